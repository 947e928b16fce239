/*
 * Robolectric tests that drive SDKHelper's Lua-facing calls on a real AppActivity and check what
 * reached Lua. Results are read from log lines under the Cocos2dxLuaJavaBridge tag, of the form
 * "call id: payload" or "release id". Platform requests are read from lines under the BelvaZoCore
 * tag, which is why setUp clears ShadowLog. lua drains the main looper, then waits for a marker
 * task on the GL thread, so that results posted ahead of the marker are logged before it looks.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.belvazo.msdk.BelvaZoCore;
import com.zalrilin.lib.SDKHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private AppActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(AppActivity.class);
		// Clearing the log keeps earlier tests' call and release lines out of these lookups.
		ShadowLog.clear();
	}

	/** The messages logged under the tag, such as the Lua bridge's calls and releases. */
	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What Lua received for the function id, once the GL thread has run every task before. */
	private String lua(int id) throws InterruptedException {
		// Callbacks may first be posted to the main looper, so it is drained before the marker is
		// queued on the GL thread.
		shadowOf(Looper.getMainLooper()).idle();
		final CountDownLatch done = new CountDownLatch(1);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		// The 5-second bound makes a stalled GL thread fail the test instead of hanging it.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		String found = null;
		for (String message : logged("Cocos2dxLuaJavaBridge")) {
			// The loop keeps the last match, so a repeated id yields its latest payload; null
			// means no call reached that id.
			if (message.startsWith("call " + id + ": ")) {
				found = message.substring(message.indexOf(": ") + 2);
			}
		}
		return found;
	}

	@Test
	public void refusedInitDropsLogin() throws Exception {
		SDKHelper.sdkInit("{}", 11);
		// An init without appKey is expected to answer code 0, and the callback is then released.
		assertEquals("{\"code\":0,\"msg\":\"appkey is empty\"}", lua(11));
		assertTrue(logged("Cocos2dxLuaJavaBridge").contains("release 11"));
		SDKHelper.sdkLogin("", 21, 22, 23, 24);
		// After a refused init, login delivers nothing to Lua for id 21.
		assertEquals(null, lua(21));
	}

	@Test
	public void accountRequestsReachTheirCallbacks() throws Exception {
		SDKHelper.sdkInit("{\"appKey\":\"game7\"}", 11);
		assertEquals("{\"code\":1,\"msg\":\"\"}", lua(11));
		SDKHelper.sdkLogin("", 21, 22, 23, 24);
		// The login payload is expected to carry the init's appKey as gid and the first account
		// number, 1, as pid.
		assertTrue(lua(21), lua(21).contains("\"gid\":\"game7\"") && lua(21).contains("\"pid\":\"1\""));
		assertTrue(logged("Cocos2dxLuaJavaBridge").contains("release 21"));

		SDKHelper.sdkPayment("{\"orderId\":\"o1\",\"productName\":\"gem\",\"money\":6}", 31);
		// Payment is expected to answer code 0, with the product, price and order id in its
		// message.
		assertEquals("{\"code\":0,\"msg\":\"未支付: gem 6元 (o1)\"}", lua(31));
		SDKHelper.sdkExchangeAccount("", 41);
		// Exchanging the account moves pid on to 2.
		assertTrue(lua(41).contains("\"pid\":\"2\""));

		// The platform-side switch reaches listener 24 and the session reset reaches 23, both
		// registered by sdkLogin. They are not released because the platform can raise them again.
		BelvaZoCore.switchAccountFromFloatWindow();
		assertTrue(lua(24).contains("\"pid\":\"3\""));
		BelvaZoCore.resetSession();
		assertEquals("{\"code\":1,\"msg\":\"\"}", lua(23));
		assertFalse(logged("Cocos2dxLuaJavaBridge").contains("release 23") || logged("Cocos2dxLuaJavaBridge").contains("release 24"));

		SDKHelper.sdkLogout("", 51);
		// The logout answer waits for a confirm dialog, so the looper is drained to show it before
		// the positive button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(lua(51).contains("\"code\":1"));
		assertFalse(logged("Cocos2dxLuaJavaBridge").contains("release 51"));
	}

	@Test
	public void platformCallsAndSocialRequests() throws Exception {
		SDKHelper.sdkInit("{\"appKey\":\"game7\"}", 11);
		SDKHelper.doubleAccountRecord("{\"role\":\"r1\"}");
		SDKHelper.doubleAccountSDKInit("", 61);
		// The recorded role JSON is expected inside the payload with its quotes escaped, that is,
		// embedded as a string value.
		assertTrue(lua(61).contains("{\\\"role\\\":\\\"r1\\\"}"));
		SDKHelper.facebookBindForInvite("", 71);
		SDKHelper.facebookFriendInvite("f9", 72);
		SDKHelper.getFacebookFriendInfoList("", 73);
		SDKHelper.getFacebookInviterList("", 74);
		for (int id = 71; id <= 74; id++) {
			assertTrue(lua(id).contains("\"code\":1"));
		}

		SDKHelper.sdkSubmitRoleInfo("role");
		SDKHelper.sdkPaymentConfirm("pay");
		SDKHelper.showBBGameCustomerService();
		SDKHelper.sdkShowRealNameVerifiedView("name");
		SDKHelper.trackEvent("ev");
		SDKHelper.openSocialRankView("a");
		SDKHelper.openSocialFacebookView("b");
		SDKHelper.openSocialVIPView("c");
		// These calls give Lua no answer, so they are checked only through the lines logged under
		// the BelvaZoCore tag.
		List<String> requests = logged("BelvaZoCore");
		assertTrue(requests.toString(), requests.containsAll(Arrays.asList(
				"submitRoleInfo: role", "paymentConfirm: pay", "customerService: ", "realNameVerified: name",
				"trackEvent: ev", "social_rank: a", "social_facebook: b", "social_vip: c")));

		SDKHelper.sdkOpenWebView("http://127.0.0.1/page");
		Intent view = shadowOf(activity).getNextStartedActivity();
		// Opening a web view is expected to start a plain ACTION_VIEW intent for the url.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/page", view.getDataString());
	}
}
