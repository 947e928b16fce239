/*
 * Runs the EvsaNo role-list, bind and result screens end to end against a LocalServer, with the
 * ServerConfig endpoints pointed at it. setUp saves two roles through RoleRepository, opens the
 * game activity and registers a listener that keeps the login intent. Each test follows the
 * screens in order through next, which waits for the activity just started and builds it. Shared
 * preferences bindsucid and owner_sdk are seeded to set up bound roles and a saved login key.
 */
package com.evsano.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evsano.EvsaNo;
import com.evsano.EvsaNoListener;
import com.evsano.middleware.EvsaNoHelper;
import com.evsano.middleware.ServerConfig;

import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class RoleScreensTest {

	private LocalServer server;
	private Application app;
	private Activity game;
	private Intent dispatched;

	@Before
	public void setUp() throws Exception {
		server = LocalServer.start(0);
		// All three endpoints point at the local server before the helper or any screen is
		// created.
		ServerConfig.bindUrl = server.url() + "/evsano/bind";
		ServerConfig.roleLoginUrl = server.url() + "/evsano/rolelogin";
		ServerConfig.loginUrl = server.url() + "/evsano/login";
		app = RuntimeEnvironment.getApplication();
		EvsaNoHelper.init(app, new EvsaNoListener() {
			@Override
			public void onEventDispatch(int code, Intent data) {
				// Any event other than login fails this assertion.
				assertEquals(EvsaNo.LOGIN_ACTION_CODE, code);
				dispatched = data;
			}
		});
		game = Robolectric.setupActivity(AppActivity.class);
		// Both roles are on server s1: open1 starts unbound, and open2 is marked bound in one
		// test.
		saveRole("open1", "u1", "剑客", "9");
		saveRole("open2", "u2", "法师", "20");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void saveRole(String openId, String userId, String name, String level) {
		UserInfo role = new UserInfo();
		role.setOpenId(openId);
		role.setUserId(userId);
		role.setServerId("s1");
		role.setUserName(name);
		role.setUserType("1");
		role.setLevel(level);
		new RoleRepository().saveRole(game, role);
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		boolean finished = done.call();
		// Polls up to 500 times at 10 ms intervals, about five seconds, running the main looper
		// each time so results posted from the network work are delivered.
		for (int i = 0; i < 500 && !finished; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			finished = done.call();
		}
		assertTrue(finished);
	}

	/** Opens the activity that was started last, as the system would. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T next(Class<T> expected) throws Exception {
		final Intent[] started = new Intent[1];
		// The lambda stores the intent as it checks it, because getNextStartedActivity removes it
		// from the queue.
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		// Builds the activity with the started intent so its extras arrive, and runs it through to
		// resumed.
		return Robolectric.buildActivity(expected, started[0]).setup().get();
	}

	private static String row(SelectRolesActivity roles, int position) {
		ListView list = roles.findViewById(roles.getResources().getIdentifier("enter_role_listview", "id", roles.getPackageName()));
		// Reads a row straight from the adapter, so the list does not have to be laid out.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	private static void tap(SelectRolesActivity roles, int position) {
		ListView list = roles.findViewById(roles.getResources().getIdentifier("enter_role_listview", "id", roles.getPackageName()));
		// Clicks with the id equal to the position; no row view is needed.
		list.performItemClick(null, position, position);
	}

	private static View view(Activity activity, String id) {
		return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	private BindActivity bindFirstRole(String account, String password) throws Exception {
		EvsaNoHelper.login();
		final SelectRolesActivity roles = next(SelectRolesActivity.class);
		tap(roles, 0);
		// The role list has to close before the bind screen is looked for.
		waitFor(() -> roles.isFinishing());
		BindActivity bind = next(BindActivity.class);
		// The bind screen receives the openId of the role that was tapped.
		assertEquals("open1", bind.openId);
		bind.idInput.setText(account);
		bind.keyInput.setText(password);
		view(bind, "account_ensure").performClick();
		return bind;
	}

	@Test
	public void loginWithNothingSavedListsTheRoles() throws Exception {
		// Marks open2 as bound, so the list shows one unbound row and one bound row.
		app.getSharedPreferences("bindsucid", Context.MODE_PRIVATE).edit().putString("open2", "suc").commit();
		EvsaNoHelper.login();
		SelectRolesActivity roles = next(SelectRolesActivity.class);
		// With no saved login key, no dialog appears over the list.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, roles.roles.size());
		assertEquals("s1 剑客 9 未绑定", row(roles, 0));
		assertEquals("s1 法师 20 已绑定", row(roles, 1));
	}

	@Test
	public void bindingARoleLogsIn() throws Exception {
		bindFirstRole("player", "secret");
		ResultActivity result = next(ResultActivity.class);
		// After two blank lines, the result screen shows the account and the password that were
		// entered.
		assertEquals("\n\nplayer\nsecret", ((TextView) view(result, "result_title")).getText().toString());
		view(result, "result_bt").performClick();
		// The result button dispatches the login and saves open_id in owner_sdk.
		assertEquals("open1", dispatched.getStringExtra("open_id"));
		assertFalse(dispatched.getStringExtra("token").isEmpty());
		assertTrue(Long.parseLong(dispatched.getStringExtra("timestamp")) > 0);
		assertEquals("open1", app.getSharedPreferences("owner_sdk", Context.MODE_PRIVATE).getString("open_id", null));

		// The bound role logs in again through the role list and the saved key.
		app.getSharedPreferences("owner_sdk", Context.MODE_PRIVATE).edit().remove("open_id").commit();
		// Cleared so that the poll below only sees the second login.
		dispatched = null;
		EvsaNoHelper.login();
		final SelectRolesActivity roles = next(SelectRolesActivity.class);
		// The earlier bind has marked this role as bound.
		assertEquals("s1 剑客 9 已绑定", row(roles, 0));
		tap(roles, 0);
		ResultActivity loggedIn = next(ResultActivity.class);
		// A bound role skips the bind screen and goes straight to a result with code 1.
		assertEquals(1, loggedIn.resultCode);
		view(loggedIn, "result_bt").performClick();
		// This dispatch arrives later, so it is polled for rather than checked at once.
		waitFor(() -> dispatched != null);
		assertEquals("open1", dispatched.getStringExtra("open_id"));
	}

	@Test
	public void refusedBindShowsTheMessageAndKeepsTheBindScreen() throws Exception {
		// An empty account is refused with the message shown below.
		BindActivity bind = bindFirstRole("", "secret");
		ResultActivity result = next(ResultActivity.class);
		assertEquals("账号或密码不能为空", ((TextView) view(result, "result_title")).getText().toString());
		view(result, "result_bt").performClick();
		// Closing the result returns to the bind screen with its spinner hidden, ready for another
		// try.
		assertTrue(result.isFinishing());
		assertFalse(bind.isFinishing());
		assertEquals(View.GONE, bind.progressBar.getVisibility());

		// Going back from binding reopens the role list, without the saved-key dialog.
		view(bind, "account_back").performClick();
		assertTrue(bind.isFinishing());
		next(SelectRolesActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void refusedLoginKeyShowsTheServerMessage() throws Exception {
		// A saved open_id with a stale key makes login try that key first. The refusal shows a
		// dialog and dispatches nothing.
		app.getSharedPreferences("owner_sdk", Context.MODE_PRIVATE).edit().putString("open_id", "open1")
				.putString("login_key", "stale").commit();
		EvsaNoHelper.login();
		next(SelectRolesActivity.class);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(dispatched);
	}

	@Test
	public void stoppedServiceShowsTheNetworkError() throws Exception {
		EvsaNoHelper.login();
		final SelectRolesActivity roles = next(SelectRolesActivity.class);
		// Stopping the server before the tap makes the role request fail with a connection error.
		server.stop();
		tap(roles, 0);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接错误："));
		// The role list stays open after the error.
		assertFalse(roles.isFinishing());

		// Opens the bind screen directly with open1's openid extra.
		BindActivity bind = Robolectric.buildActivity(BindActivity.class,
				new Intent(app, BindActivity.class).putExtra("openid", "open1")).setup().get();
		// Clears earlier toasts so the wait below only sees this error.
		ShadowToast.reset();
		view(bind, "account_ensure").performClick();
		// The spinner shows while the request runs and hides again when it fails.
		assertEquals(View.VISIBLE, bind.progressBar.getVisibility());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(View.GONE, bind.progressBar.getVisibility());
	}

	@Test
	public void savingARoleAgainReplacesItsRow() {
		// Uses the same openId as the first saved role, with a new name and level.
		saveRole("open1", "u1", "剑圣", "10");
		List roles = new RoleRepository().loadRoles(game);
		// Still two roles: the open1 row is replaced, not added.
		assertEquals(2, roles.size());
		// replace deletes the old row and appends the new one
		assertEquals("open2", ((UserInfo) roles.get(0)).getOpenId());
		assertEquals("剑圣", ((UserInfo) roles.get(1)).getUserName());
		assertEquals("10", ((UserInfo) roles.get(1)).getLevel());
	}
}
