/*
 * Hosts the Cocos2d-x Lua game and connects it to BelvaZoCore and several helper libraries.
 * onCreate hands this activity to each helper and starts the YSDK framework. Lifecycle events go
 * to IconApi, new intents go to the WeChat proxy, and every activity result goes to WBOtherLogin.
 * Each public method reads Lua's string arguments, where needed, and starts a BelvaZoCore call.
 * Calls that answer are given a LuaResultListener tagged with one of the request codes below.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQResultListener;
import com.ralrotia.otherlogin.WBOtherLogin;
import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.cloud.CloudSettingApi;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.user.impl.wx.WxUserProxy;
import com.zalrilin.lib.Helper;
import com.zalrilin.lib.SDKHelper;
import com.zalrilin.lib.SFBrightnessManager;
import com.zalrilin.lib.SFOpenApp;
import com.zalrilin.lib.SFReadSystemMemory;
import com.zalrilin.lib.SFShare;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's activity. Lua reaches it through SDKHelper and Helper; each request goes to the
 * platform SDK, and its answer goes back to Lua through the matching SDKHelper callback as JSON
 * ("code" 1 for success, 0 for failure, "msg", and the answer's fields).
 */
public class AppActivity extends Cocos2dxActivity {

	/**
	 * These codes only select the callback in LuaResultListener.deliver, so each must stay
	 * distinct. Any value that no case matches falls through to the inviter-list callback.
	 */
	private static final int INIT = 0;
	private static final int LOGIN = 1;
	private static final int PAYMENT = 2;
	private static final int EXCHANGE = 3;
	private static final int LOGOUT = 4;
	private static final int INNER_EXCHANGE = 5;
	private static final int INNER_LOGOUT = 6;
	private static final int DOUBLE_ACCOUNT = 7;
	private static final int FACEBOOK_BIND = 8;
	private static final int FACEBOOK_FRIENDS = 9;
	private static final int FACEBOOK_INVITE = 10;
	private static final int FACEBOOK_INVITERS = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Helper.init(this);
		SDKHelper.init(this);
		SFReadSystemMemory.init(this);
		SFOpenApp.init(this);
		SFShare.setActivity(this);
		SFBrightnessManager.getInstance().init(this);
		FrameworkContext.getInstance().init(this);
		// Called only for its side effect; the returned manager is discarded.
		ModuleManager.getInstance();
		CloudSettingApi.pullCloudSettings(CloudSettingApi.PULL_CLOUD_SCENE_START);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IconApi.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		IconApi.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		// IconApi is told about the destruction before the superclass tears the activity down.
		IconApi.getInstance().onDestroy(this);
		super.onDestroy();
	}

	/** WeChat's callbacks reach the game here, forwarded by the WeChat entry activity. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent instead of the one that
		// launched the activity.
		setIntent(intent);
		WxUserProxy.getInstance().parseWakeup(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on, whatever its request code; WBOtherLogin sorts out which ones
		// belong to it.
		WBOtherLogin.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/** Hands the platform's answer to one kind of request to its SDKHelper callback. */
	private class LuaResultListener implements SQResultListener {
		/**
		 * Fixed at construction, this code picks the SDKHelper callback for every answer this
		 * listener delivers.
		 */
		private final int request;

		LuaResultListener(int request) {
			this.request = request;
		}

		@Override
		public void onSuccess(Bundle bundle) {
			deliver(1, "", bundle);
		}

		@Override
		public void onFailture(int code, String msg) {
			// The SDK's own failure code is dropped. Lua only sees 0 and the message.
			deliver(0, msg, new Bundle());
		}

		private void deliver(int code, String msg, Bundle bundle) {
			JSONObject json = new JSONObject();
			try {
				json.put("code", code);
				json.put("msg", msg);
				// Each bundle value is stored in its string form. For example, a bundle with pid 2
				// gives {"code":1,"msg":"","pid":"2"}, and a null value becomes "null". A bundle
				// key named code or msg replaces the field written above it.
				for (String key : bundle.keySet()) {
					json.put(key, String.valueOf(bundle.get(key)));
				}
			} catch (JSONException e) {
				// If a put fails, the fields added before it are still sent.
				e.printStackTrace();
			}
			String result = json.toString();
			switch (request) {
			case INIT:
				// Init tells SDKHelper the outcome as a boolean before passing the JSON on.
				SDKHelper.handlerSdkInitResult(code == 1);
				SDKHelper.sdkInitCallback(result);
				break;
			case LOGIN:
				SDKHelper.sdkLoginCallback(result);
				break;
			case PAYMENT:
				SDKHelper.sdkPaymentCallback(result);
				break;
			case EXCHANGE:
				SDKHelper.sdkLuaExchangeAccountCallback(result);
				break;
			case LOGOUT:
				SDKHelper.sdkLogoutCallback(result);
				break;
			case INNER_EXCHANGE:
				SDKHelper.sdkInnerExchangeAccountCallback(result);
				break;
			case INNER_LOGOUT:
				SDKHelper.sdkInnerLogoutCallback(result);
				break;
			case DOUBLE_ACCOUNT:
				SDKHelper.doubleAccountSDKInitCallback(result);
				break;
			case FACEBOOK_BIND:
				SDKHelper.facebookBindForInviteCallback(result);
				break;
			case FACEBOOK_FRIENDS:
				SDKHelper.getFacebookFriendInfoListCallback(result);
				break;
			case FACEBOOK_INVITE:
				SDKHelper.facebookFriendInviteCallback(result);
				break;
			default:
				// Handles FACEBOOK_INVITERS and also any unknown request code.
				SDKHelper.getFacebookInviterListCallback(result);
				break;
			}
		}
	}

	private static JSONObject parse(String params) {
		try {
			// Malformed input yields an empty object, so the optString and optInt reads fall back
			// to "" and 0.
			return new JSONObject(params);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public void sdkInit(String params) {
		// The listeners for switches and logouts that the SDK starts itself are registered before
		// init. They report through the inner callbacks, not through those used for Lua's own
		// requests.
		BelvaZoCore.setSwitchAccountListener(new LuaResultListener(INNER_EXCHANGE));
		BelvaZoCore.setBackToGameLoginListener(new LuaResultListener(INNER_LOGOUT));
		BelvaZoCore.init(this, parse(params).optString("appKey"), new LuaResultListener(INIT));
	}

	public void sdkLogin(String params) {
		// params is not read for login, logout or account switching.
		BelvaZoCore.login(this, new LuaResultListener(LOGIN));
	}

	public void sdkPayment(String paymentInfo) {
		JSONObject info = parse(paymentInfo);
		// A missing field becomes "" or 0. money is read as an int.
		BelvaZoCore.pay(this, info.optString("orderId"), info.optString("productName"), info.optInt("money"),
				new LuaResultListener(PAYMENT));
	}

	public void sdkPaymentConfirm(String params) {
		// These strings are passed on as they are, without parsing.
		BelvaZoCore.paymentConfirm(params);
	}

	public void sdkExchangeAccount(String params) {
		BelvaZoCore.changeAccount(this, new LuaResultListener(EXCHANGE));
	}

	public void sdkLogout(String params) {
		BelvaZoCore.logout(this, new LuaResultListener(LOGOUT));
	}

	public void sdkSubmitRoleInfo(String roleInfo) {
		BelvaZoCore.submitRoleInfo(roleInfo);
	}

	public void doubleAccountSDKInit() {
		BelvaZoCore.doubleAccountInit(this, new LuaResultListener(DOUBLE_ACCOUNT));
	}

	public void doubleAccountRecord(String params) {
		BelvaZoCore.doubleAccountRecord(params);
	}

	public void showBBGameCustomerService() {
		BelvaZoCore.showCustomerService(this);
	}

	public void facebookBindForInvite() {
		BelvaZoCore.facebookBind(this, new LuaResultListener(FACEBOOK_BIND));
	}

	public void getFacebookFriendInfoList(String params) {
		BelvaZoCore.facebookFriendList(params, new LuaResultListener(FACEBOOK_FRIENDS));
	}

	public void facebookFriendInvite(String params) {
		BelvaZoCore.facebookInvite(params, new LuaResultListener(FACEBOOK_INVITE));
	}

	public void getFacebookInviterList(String params) {
		BelvaZoCore.facebookInviterList(params, new LuaResultListener(FACEBOOK_INVITERS));
	}

	public void sdkOpenWebView(String url) {
		// If no app handles the URI, startActivity throws ActivityNotFoundException, which is not
		// caught here.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void sdkShowRealNameVerifiedView(String name) {
		BelvaZoCore.showRealNameVerified(this, name);
	}

	public void sdkTrackEvent(String params) {
		BelvaZoCore.trackEvent(params);
	}

	public void openSocialRankView(String params) {
		BelvaZoCore.openSocialView(this, "rank", params);
	}

	public void openSocialFacebookView(String params) {
		BelvaZoCore.openSocialView(this, "facebook", params);
	}

	public void openSocialVIPView(String params) {
		BelvaZoCore.openSocialView(this, "vip", params);
	}

	public void appExit() {
		finish();
		// Ends the whole process with status 0 right after asking the activity to finish.
		System.exit(0);
	}
}
