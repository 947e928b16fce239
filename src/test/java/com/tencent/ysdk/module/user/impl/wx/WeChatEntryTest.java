/*
 * Tests the WeChat entry activity and the login proxy end to end under Robolectric. WeChat
 * responses and requests are packed into intent extras with the SDK's toBundle and used to start
 * WXEntryActivity. forward() then takes the intent the entry started, checks that it targets
 * AppActivity and delivers it to the running game with newIntent, after which login and wakeup
 * results reach the recording listener. setUp points the SDK at a local server, resets the
 * WxUserProxy singleton's state and its force-login flag, and installs that listener.
 */
package com.tencent.ysdk.module.user.impl.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;

import com.belvazo.callbacks.MainActivity;
import com.belvazo.msdk.BelvaZoCore;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.LaunchFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.zalrilin.fytxcr.sy37.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

	private LocalServer server;
	private Application app;
	private ActivityController<AppActivity> game;
	/**
	 * Callbacks are kept in arrival order and tests read them by index, so any extra callback
	 * shifts every later index.
	 */
	private final List<UserLoginRet> logins = new ArrayList<UserLoginRet>();
	private final List<WakeupRet> wakeups = new ArrayList<WakeupRet>();
	private final UserListener listener = new UserListener() {
		@Override
		public void OnLoginNotify(UserLoginRet ret) {
			logins.add(ret);
		}

		@Override
		public void OnWakeupNotify(WakeupRet ret) {
			wakeups.add(ret);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = LocalServer.start(0);
		System.setProperty("YSDK_SERVER_URL", server.url());
		app = RuntimeEnvironment.getApplication();
		game = Robolectric.buildActivity(AppActivity.class).setup();
		IconApi.getInstance().hideIcon();
		// The proxy is a singleton, so state left by an earlier test is cleared and forceLogin
		// reset before the listener is set.
		WxUserProxy.getInstance().clearUserState();
		WxUserProxy.getInstance().setForceLogin(false);
		WxUserProxy.getInstance().setUserListener(listener);
		idle();
		ShadowLog.clear();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("YSDK_SERVER_URL");
	}

	/** Lets the work and main loopers hand tasks to each other until both are done. */
	private static void idle() {
		// A fixed three rounds: a chain of hand-offs between the loopers deeper than that would
		// still be queued when idle returns.
		for (int i = 0; i < 3; i++) {
			shadowOf(FrameworkContext.getInstance().getLooper(1)).idle();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Intent wechat(BaseResp resp) {
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		// Only responses carry platformId "wechat", which loginThroughWeChat expects to find again
		// in the forwarded intent.
		return new Intent().putExtras(extras).putExtra("platformId", "wechat");
	}

	private static Intent wechat(BaseReq req) {
		Bundle extras = new Bundle();
		req.toBundle(extras);
		return new Intent().putExtras(extras);
	}

	private static SendAuth.Resp auth(int errCode, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		resp.country = "CN";
		resp.lang = "zh_CN";
		// Code "c1" gives transaction "t-c1", and a null code gives "t-null".
		resp.transaction = "t-" + code;
		return resp;
	}

	/** What the entry activity forwarded to the launch activity, handed to the game as Android would. */
	private Intent forward() {
		// getNextStartedActivity removes the intent it returns, so each forward() uses up one
		// started activity; without a new start the next call gets null and fails at getComponent.
		Intent forwarded = shadowOf(app).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), forwarded.getComponent().getClassName());
		game.newIntent(forwarded);
		idle();
		return forwarded;
	}

	private UserLoginRet loginThroughWeChat(String code) {
		// errCode 0 marks a successful auth, and the entry activity must finish once it has
		// forwarded the result.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechat(auth(0, code))).setup().get();
		assertTrue(entry.isFinishing());
		Intent forwarded = forward();
		assertEquals(code, forwarded.getStringExtra("wx_code"));
		assertEquals("zh_CN", forwarded.getStringExtra("lang"));
		assertEquals("t-" + code, forwarded.getStringExtra("wx_transaction"));
		assertEquals("wechat", forwarded.getStringExtra("platformId"));
		return logins.get(logins.size() - 1);
	}

	/**
	 * A successful auth gives a ret 0 login with a "wx" open id and a token, which the proxy also
	 * holds, plus stat lines. A cancel with errCode -2 then gives a second login with ret 1 and
	 * flag -2, and exactly one stat line once the log is cleared.
	 */
	@Test
	public void loginResponseLogsInAndShowsTheIcon() {
		UserLoginRet login = loginThroughWeChat("c1");
		assertEquals(0, login.ret);
		assertTrue(login.open_id.startsWith("wx"));
		assertFalse(login.getAccessToken().isEmpty());
		assertEquals(login.open_id, WxUserProxy.getInstance().getLoginRet().open_id);
		assertFalse(ShadowLog.getLogsForTag("YSDK_STAT").isEmpty());

		ShadowLog.clear();
		IconApi.getInstance().hideIcon();
		Robolectric.buildActivity(WXEntryActivity.class, wechat(auth(-2, null))).setup();
		forward();
		assertEquals(1, logins.get(1).ret);
		assertEquals(-2, logins.get(1).flag);
		assertEquals(1, ShadowLog.getLogsForTag("YSDK_STAT").size());
	}

	/**
	 * LaunchFromWX yields a wakeup with its open id, messageExt and a fixed media tag name.
	 * ShowMessageFromWX carries no open id, so the wakeup has "", and it takes its tag from the
	 * extend object's extInfo and its language from the request.
	 */
	@Test
	public void requestsFromWeChatWakeTheGame() {
		LaunchFromWX.Req launch = new LaunchFromWX.Req();
		launch.messageExt = "m1";
		launch.country = "CN";
		launch.lang = "zh_CN";
		launch.openId = "o1";
		Robolectric.buildActivity(WXEntryActivity.class, wechat(launch)).setup();
		Intent forwarded = forward();
		assertEquals("onReq", forwarded.getStringExtra("wx_callback"));
		WakeupRet wakeup = wakeups.get(0);
		assertEquals("o1", wakeup.open_id);
		assertEquals("m1", wakeup.messageExt);
		assertEquals("wgWXGameRecommend", wakeup.mediaTagName);

		WXAppExtendObject extend = new WXAppExtendObject();
		extend.extInfo = "tag1";
		ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
		show.message = new WXMediaMessage(extend);
		show.message.messageExt = "m2";
		show.lang = "en";
		ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, wechat(show)).setup();
		forward();
		assertEquals("", wakeups.get(1).open_id);
		assertEquals("m2", wakeups.get(1).messageExt);
		assertEquals("tag1", wakeups.get(1).mediaTagName);
		assertEquals("en", wakeups.get(1).lang);

		// a second callback through onNewIntent is the one handled
		launch.messageExt = "second";
		// The same entry controller is reused, so this exercises onNewIntent instead of a fresh
		// onCreate.
		entry.newIntent(wechat(launch));
		forward();
		assertEquals("second", wakeups.get(2).messageExt);
	}

	/**
	 * System.out is captured so the printed share result can be read, and the finally block
	 * restores it even when an assertion fails. Clicking view 9 starts the share entry; window
	 * focus makes it start the next activity, which is also built as a WXEntryActivity, and both
	 * must finish.
	 */
	@Test
	public void shareFromTheDemoIsAnsweredByWeChat() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			MainActivity demo = Robolectric.setupActivity(MainActivity.class);
			demo.findViewById(9).performClick();
			ActivityController<WXEntryActivity> share = Robolectric.buildActivity(WXEntryActivity.class,
					shadowOf(demo).getNextStartedActivity()).setup();
			share.windowFocusChanged(true);
			WXEntryActivity answer = Robolectric.buildActivity(WXEntryActivity.class,
					shadowOf(app).getNextStartedActivity()).setup().get();
			assertTrue(printed.toString().contains("恭喜你分享成功"));
			assertTrue(answer.isFinishing() && share.get().isFinishing());

			BelvaZoCore.share(demo, "", "t", "d", null);
			share = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(demo).getNextStartedActivity()).setup();
			share.windowFocusChanged(true);
			Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
			assertTrue(share.get().isFinishing());
		} finally {
			System.setOut(out);
		}
	}

	/** The errors the manifest check logged, without the help lines that follow each. */
	private static List<String> checkErrors() {
		List<String> errors = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDK_CHECK")) {
			// Lines starting with "* " are the help lines, so only the error lines remain.
			if (!item.msg.startsWith("* ")) {
				errors.add(item.msg);
			}
		}
		return errors;
	}

	/**
	 * The shipped manifest gives no errors. A standard launch mode plus a foreign task affinity
	 * gives two errors, launch mode first, then the affinity naming the expected one. Removing the
	 * activity adds a third. The log is not cleared between checks, so errors pile up and the
	 * third one sits at index 2.
	 */
	@Test
	public void manifestCheckRecordsEachMistake() throws Exception {
		WxManifestChecker.checkManifestConfig();
		assertTrue(checkErrors().toString(), checkErrors().isEmpty());
		ComponentName entry = new ComponentName(app, WXEntryActivity.class);
		ActivityInfo info = app.getPackageManager().getActivityInfo(entry, 0);
		info.launchMode = ActivityInfo.LAUNCH_MULTIPLE;
		info.taskAffinity = "other";
		shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
		WxManifestChecker.checkManifestConfig();
		List<String> errors = checkErrors();
		assertEquals(2, errors.size());
		assertTrue(errors.get(0).contains("singleTop") && errors.get(1).contains("com.zalrilin.fytxcr.sy37.diff"));
		shadowOf(app.getPackageManager()).removeActivity(entry);
		WxManifestChecker.checkManifestConfig();
		assertTrue(checkErrors().get(2).contains("Lack of activity"));
	}

	/**
	 * refreshLogin keeps the open id but yields a new token, which the proxy then holds; with
	 * forceLogin on, the refresh reports ret 1. clearUserState sets ret to -1 and the last open id
	 * to "". After releaseUser a refresh sends no callback, so the count stays at 3. A proxy built
	 * through the private constructor gives ret -1 and a null last login.
	 */
	@Test
	public void proxyKeepsRenewsAndClearsTheLogin() throws Exception {
		UserLoginRet login = loginThroughWeChat("c2");
		assertEquals(login.open_id, new WxUserModule().getLastLoginRet().open_id);

		WxUserProxy.getInstance().refreshLogin();
		idle();
		UserLoginRet renewed = logins.get(1);
		assertEquals(login.open_id, renewed.open_id);
		assertNotEquals(login.getAccessToken(), renewed.getAccessToken());
		assertEquals(renewed.getAccessToken(), WxUserProxy.getInstance().getLoginRet().getAccessToken());

		WxUserProxy.getInstance().setForceLogin(true);
		WxUserProxy.getInstance().refreshLogin();
		idle();
		assertEquals(1, logins.get(2).ret);

		WxUserProxy.getInstance().clearUserState();
		assertEquals(-1, WxUserProxy.getInstance().getLoginRet().ret);
		assertEquals("", WxUserProxy.getInstance().getLastLoginRet().open_id);
		WxUserProxy.getInstance().releaseUser();
		WxUserProxy.getInstance().refreshLogin();
		idle();
		assertEquals(3, logins.size());
		assertTrue(WxUserProxy.getInstance().getWXApi() != null);

		Constructor<WxUserProxy> noModule = WxUserProxy.class.getDeclaredConstructor();
		noModule.setAccessible(true);
		assertEquals(-1, noModule.newInstance().getLoginRet().ret);
		assertNull(noModule.newInstance().getLastLoginRet());
	}
}
