/*
 * Checks the saved-account list adapter and the WBOtherLogin flow on a real AppActivity. Recorder
 * records each answer in the results list, a success as sorted key=value text and a failure as its
 * code and message, so assertions can compare answers in order. setUp saves three accounts through
 * AccountTools. Each Weibo answer is delivered as the result of the request WBOtherLogin started,
 * which reaches it through AppActivity.onActivityResult.
 */
package com.ralrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvazo.msdk.api.SQResultListener;
import com.ralrotia.accounts.AccountAdapter;
import com.ralrotia.bean.UserInfo;
import com.ralrotia.otherlogin.WBOtherLogin;
import com.ralrotia.otherlogin.otherLoginCallback;
import com.ralrotia.utils.AccountTools;
import com.ralrotia.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountsAndWeiboTest {

	private AppActivity activity;
	private final List<String> results = new ArrayList<String>();

	private class Recorder implements SQResultListener, otherLoginCallback {
		@Override
		public void onSuccess(Bundle bundle) {
			List<String> keys = new ArrayList<String>(bundle.keySet());
			// Sorting the keys makes the text independent of the bundle's key order.
			java.util.Collections.sort(keys);
			StringBuilder text = new StringBuilder();
			for (String key : keys) {
				// getString gives null for a value that is not a string, which then prints as
				// "null".
				text.append(key).append('=').append(bundle.getString(key)).append(' ');
			}
			results.add(text.toString().trim());
		}

		@Override
		public void onFailture(int code, String msg) {
			results.add(code + " " + msg);
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(AppActivity.class);
		AccountTools.addAccountToFile(activity, "alice", "a1");
		AccountTools.addAccountToFile(activity, "bob", "b2");
		// Rows follow the save order: alice, bob, carol.
		AccountTools.addAccountToFile(activity, "carol", "c3");
	}

	private ListView showAccounts(SQResultListener callback, Dialog dialog) {
		ListView list = new ListView(activity);
		list.setAdapter(new AccountAdapter(activity, AccountTools.getAccountsFromFile(activity), callback, dialog));
		dialog.setContentView(list);
		dialog.show();
		list.measure(0, 0);
		// Gives the list a fixed 600 by 800 layout inside the shown dialog.
		list.layout(0, 0, 600, 800);
		return list;
	}

	private static View row(ListView list, int position) {
		// Builds a new row view for the position; clicks on it go through the adapter's own
		// listeners.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void tappingARowLogsInWithIt() {
		Dialog dialog = new Dialog(activity);
		ListView list = showAccounts(new Recorder(), dialog);
		View bob = row(list, 1);
		assertEquals("bob", ((TextView) bob.findViewById(activity.getResources().getIdentifier("account_name", "id",
				activity.getPackageName()))).getText().toString());
		bob.performClick();
		// Tapping a row passes its name and password as uname and upwd, then dismisses the dialog.
		assertEquals("[uname=bob upwd=b2]", results.toString());
		assertFalse(dialog.isShowing());

		Dialog noCallback = new Dialog(activity);
		// With a null callback, tapping a row leaves the dialog open.
		row(showAccounts(null, noCallback), 0).performClick();
		assertTrue(noCallback.isShowing());
	}

	private void delete(ListView list, int position) {
		row(list, position).findViewById(activity.getResources().getIdentifier("account_delete", "id",
				activity.getPackageName())).performClick();
	}

	@Test
	public void deletingTheSavedLoginClearsIt() {
		Util.setUsername(activity, "bob");
		ListView list = showAccounts(new Recorder(), new Dialog(activity));
		// Deleting carol, who is not the saved login, keeps the saved name and reports nothing.
		delete(list, 2);
		assertEquals("bob", Util.getUsername(activity));
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(results.isEmpty());

		// Deleting bob, the saved login, clears the saved name and reports failure -1 with his
		// name.
		delete(list, 1);
		assertEquals("", Util.getUsername(activity));
		assertEquals("[-1 bob]", results.toString());
		// Only alice is left in the file after both deletions.
		List<UserInfo> left = AccountTools.getAccountsFromFile(activity);
		assertEquals(1, left.size());
		assertEquals("alice", left.get(0).getUname());
		assertEquals(1, list.getAdapter().getCount());
	}

	private void weiboResult(int resultCode, Intent data) {
		ShadowActivity shadow = shadowOf(activity);
		// Takes the pending request started by weiBoLogin and answers it with that request's own
		// intent.
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(request.intent, resultCode, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent token(String expiresIn) {
		// These are the extras of a successful authorisation; only expires_in changes between the
		// cases below.
		return new Intent().putExtra("uid", "u42").putExtra("access_token", "tok").putExtra("refresh_token", "ref")
				.putExtra("expires_in", expiresIn);
	}

	@Test
	public void weiboLoginThroughTheGameActivity() {
		WBOtherLogin weibo = WBOtherLogin.getInstance();
		// The key given here comes back as appid in the success bundle.
		weibo.initWeiBo(activity, "wbkey");
		weibo.weiBoLogin(new Recorder());
		weiboResult(Activity.RESULT_OK, token("3600"));
		// uid is reported as openid, and type wb marks the login source.
		assertEquals("[access_token=tok appid=wbkey openid=u42 refresh_token=ref type=wb]", results.toString());

		weibo.weiBoLogin(new Recorder());
		weiboResult(Activity.RESULT_CANCELED, null);
		weibo.weiBoLogin(new Recorder());
		weiboResult(Activity.RESULT_OK, new Intent().putExtra("error_code", "21327").putExtra("error", "expired_token"));
		weibo.weiBoLogin(new Recorder());
		// An expires_in of -1 is rejected as an invalid authorisation.
		weiboResult(Activity.RESULT_OK, token("-1"));
		// Every failure here uses code 203: cancelled, error returned, and invalid token.
		assertEquals("203 取消登录", results.get(1));
		assertEquals("203 登录失败 : 21327 expired_token", results.get(2));
		assertEquals("203 登录失败 : 授权无效", results.get(3));
		assertEquals(4, results.size());

		// the pending login took its one result; a later one is not passed on
		activity.startActivityForResult(new Intent("x"), 32973);
		weiboResult(Activity.RESULT_CANCELED, null);
		assertEquals(4, results.size());
	}
}
