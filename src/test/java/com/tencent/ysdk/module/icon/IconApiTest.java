/*
 * Robolectric tests that drive the floating icon module through simulated logins, then check which
 * views sit in the activity's window manager, what they show and which stat lines were logged.
 * Each test starts a local HTTP server, passes its URL to the SDK through the YSDK_SERVER_URL
 * system property, builds the game activity, hides the icon on the IconApi singleton and clears
 * the log. SDK work runs on framework looper 1 and on the main looper, so each step that starts
 * such work is followed by idle() before anything is checked. tearDown destroys the activity
 * unless a test already did, stops the server and clears both properties.
 */
package com.tencent.ysdk.module.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.libware.ui.ScreenUtil;
import com.tencent.ysdk.module.cloud.CloudSettingApi;
import com.tencent.ysdk.module.icon.impl.IconModule;
import com.tencent.ysdk.module.icon.impl.floatingviews.FloatMenuView;
import com.tencent.ysdk.module.icon.impl.floatingviews.ForcePopView;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconView;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class IconApiTest {

	private LocalServer server;
	private ActivityController<AppActivity> game;

	@Before
	public void setUp() throws Exception {
		server = LocalServer.start(0);
		System.setProperty("YSDK_SERVER_URL", server.url());
		game = Robolectric.buildActivity(AppActivity.class).setup();
		// IconApi is a singleton shared by every test, so its icon is hidden and the queued work
		// drained before the log is cleared; after that, stats() sees only lines caused by the
		// current test.
		IconApi.getInstance().hideIcon();
		idle();
		ShadowLog.clear();
	}

	@After
	public void tearDown() {
		// Some tests destroy the activity themselves, and this check keeps the controller from
		// running the lifecycle a second time.
		if (!game.get().isDestroyed()) {
			game.pause().stop().destroy();
		}
		server.stop();
		System.clearProperty("YSDK_SERVER_URL");
		System.clearProperty("YSDK_ICON_SWITCH");
	}

	/**
	 * One pass each, looper 1 first: work that the main looper posts back to looper 1 during this
	 * call stays queued.
	 */
	private static void idle() {
		shadowOf(FrameworkContext.getInstance().getLooper(1)).idle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only ret, open id and token vary; the tests use ret 0 for a success and 1 for a failed
	 * login, and badResponseShowsNothing passes an empty token. The loopers are drained so the
	 * icon work started by the login has run before the caller looks at views.
	 */
	private static void login(int ret, String openId, String token) {
		UserLoginRet login = new UserLoginRet();
		login.ret = ret;
		login.flag = 0;
		login.platform = 2;
		login.login_type = 1;
		login.open_id = openId;
		login.access_token = token;
		UserApi.getInstance().notifyInnerLogin(login);
		idle();
	}

	/** The views of a class that stand shown in the game's window manager. */
	@SuppressWarnings("unchecked")
	private <T extends View> List<T> shown(Class<T> type) {
		List<T> views = new ArrayList<T>();
		WindowManager wm = (WindowManager) game.get().getSystemService(AppActivity.WINDOW_SERVICE);
		// Views still attached but not VISIBLE are skipped, so a hidden icon counts as not shown;
		// lifecycleAndFailedLoginHideTheViews counts attached views directly to tell hidden from
		// removed.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
				views.add((T) view);
			}
		}
		return views;
	}

	/**
	 * Reads the window x from the view's WindowManager layout params, which only views added as
	 * windows carry.
	 */
	private static int x(View view) {
		return ((WindowManager.LayoutParams) view.getLayoutParams()).x;
	}

	private static String text(ViewGroup group, int child) {
		return ((TextView) group.getChildAt(child)).getText().toString();
	}

	/**
	 * Joins every YSDK_STAT message with newlines so assertions can test for a substring in any of
	 * them.
	 */
	private static String stats() {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDK_STAT")) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	/**
	 * Open id "a" puts the icon at x 0, while "abcdefgh" in the menu test puts it at the right
	 * edge. A repeated identical login must still leave exactly one icon.
	 */
	@Test
	public void loginShowsTheIconOnceWithTheInitPop() {
		login(0, "a", "token1");
		List<IconView> icons = shown(IconView.class);
		assertEquals(1, icons.size());
		assertEquals(0, x(icons.get(0)));
		assertEquals("欢迎回来 a", text(shown(ForcePopView.class).get(0), 1));
		assertTrue(stats().contains("YSDK_Icon_SHOW_ICON"));
		assertTrue(stats().contains("icon_version=YSDK_1"));
		assertTrue(stats().contains("YSDK_Icon_POP") && stats().contains("pushId="));

		login(0, "a", "token1");
		assertEquals(1, shown(IconView.class).size());
	}

	@Test
	public void badResponseShowsNothing() {
		login(0, "a", "");
		assertTrue(shown(IconView.class).isEmpty());
	}

	/**
	 * Clicking the icon swaps it for the menu; menu child 1 opens no dialog, and child 0 opens a
	 * page dialog, hides the menu and loads the server's /gift URL with the open id, icon version
	 * and package name. The page layout's first child closes the dialog and brings the menu back.
	 */
	@Test
	public void menuOpensItsPageAndClosingReturnsToTheMenu() {
		login(0, "abcdefgh", "token1");
		int width = ScreenUtil.getScreenWidth(game.get());
		IconView icon = shown(IconView.class).get(0);
		assertEquals(width - IconView.ICON_WIDTH, x(icon));
		icon.performClick();
		FloatMenuView menu = shown(FloatMenuView.class).get(0);
		// The menu's right edge meets the screen's: for a 480-pixel screen where dip2px turns 140
		// into 210, x is 480 - 210 = 270.
		assertEquals(width - ScreenUtil.dip2px(game.get(), 140.0F), x(menu));
		assertTrue(shown(IconView.class).isEmpty());

		menu.getChildAt(1).performClick();
		// A null latest dialog shows that no dialog has been created in this test up to here.
		assertTrue(ShadowDialog.getLatestDialog() == null);
		menu.getChildAt(0).performClick();
		Dialog page = ShadowDialog.getLatestDialog();
		assertTrue(page.isShowing());
		assertTrue(shown(FloatMenuView.class).isEmpty());
		ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		assertEquals(server.url() + "/gift?openid=abcdefgh&version=YSDK_1&pkgname=com.zalrilin.fytxcr.sy37"
				+ "&gameScreenDir=1&scene=20180701&YSDKVersion=1.0", shadowOf((WebView) layout.getChildAt(2)).getLastLoadedUrl());

		layout.getChildAt(0).performClick();
		assertFalse(page.isShowing());
		assertEquals(1, shown(FloatMenuView.class).size());
	}

	@Test
	public void popViewsShowAndClose() {
		login(0, "a", "token1");
		ForcePopView pop = shown(ForcePopView.class).get(0);
		// Runs what is still queued on the main looper, such as layout, before view sizes are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 3; i++) {
			TextView part = (TextView) pop.getChildAt(i);
			// Each of the first three children must be as tall as the pop and have a text size no
			// larger than that height.
			assertTrue(part.getWidth() > 0 && part.getHeight() == pop.getHeight() && part.getTextSize() <= pop.getHeight());
		}
		// the window is as tall as the message, and centred
		TextView content = (TextView) pop.getChildAt(1);
		assertTrue(content.getLayout().getHeight() <= content.getHeight());
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) pop.getLayoutParams();
		// The pop is centred vertically: a screen 800 high and a pop 200 high give y = 600 >> 1 =
		// 300.
		assertEquals((ScreenUtil.getScreenHeight(game.get()) - pop.getHeight()) >> 1, params.y);
		pop.getChildAt(2).performClick();
		assertTrue(shown(ForcePopView.class).isEmpty());
		IconApi.getInstance().showPopView(IconApi.ALERT_SCENE_EXIST);
		idle();
		assertEquals("活动", text(shown(ForcePopView.class).get(0), 0));
		// Only the count of 1 is checked, so it holds whether scene 9 replaces the shown pop or is
		// ignored.
		IconApi.getInstance().showPopView(9);
		idle();
		assertEquals(1, shown(ForcePopView.class).size());
	}

	/**
	 * Pause hides the icon and the pop and resume shows both again. A failed login hides both and
	 * logs a remove stat, and destroying the activity leaves no pop shown.
	 */
	@Test
	public void lifecycleAndFailedLoginHideTheViews() {
		login(0, "a", "token1");
		game.pause();
		assertTrue(shown(IconView.class).isEmpty() && shown(ForcePopView.class).isEmpty());
		game.resume();
		assertEquals(1, shown(IconView.class).size());
		assertEquals(1, shown(ForcePopView.class).size());

		login(1, "a", "token1");
		assertTrue(shown(IconView.class).isEmpty() && shown(ForcePopView.class).isEmpty());
		assertTrue(stats().contains("YSDK_Icon_REMOVE_ICON"));

		login(0, "a", "token1");
		// the removed icon left the window manager: only the new one stands there
		WindowManager wm = (WindowManager) game.get().getSystemService(AppActivity.WINDOW_SERVICE);
		int icons = 0;
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			icons += view instanceof IconView ? 1 : 0;
		}
		assertEquals(1, icons);
		// Destroyed here on purpose; tearDown's isDestroyed check then skips its own destroy.
		game.pause().stop().destroy();
		assertTrue(shown(ForcePopView.class).isEmpty());
	}

	/**
	 * The test expects exactly six WARN entries in the log since setUp cleared it, covering the
	 * six calls made on a module built while the switch property is "false".
	 */
	@Test
	public void switchOffOnlyWarns() {
		System.setProperty("YSDK_ICON_SWITCH", "false");
		IconModule module = new IconModule();
		module.init();
		module.loadIcon();
		module.showPopView(1);
		module.hideIcon();
		module.onResume();
		assertEquals("", module.getIconVersion());
		int warnings = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			warnings += item.type == android.util.Log.WARN ? 1 : 0;
		}
		assertEquals(6, warnings);
		// Cleared before the singleton is queried, so that call runs with the switch back on and
		// reports YSDK_1.
		System.clearProperty("YSDK_ICON_SWITCH");
		assertEquals("YSDK_1", IconApi.getInstance().getIconVersion());
	}

	@Test
	public void cloudSettingsComeFromTheService() throws Exception {
		CloudSettingApi.pullCloudSettings(CloudSettingApi.PULL_CLOUD_SCENE_LOGIN);
		idle();
		java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
		// %032x keeps leading zeros that BigInteger drops: a digest that starts with byte 0x0a
		// would otherwise print as 31 hex digits.
		assertEquals(String.format("%032x", new java.math.BigInteger(1, md5.digest("libgame.so/1".getBytes()))),
				CloudSettingApi.getSoMd5());
	}
}
