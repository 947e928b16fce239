/*
 * Bridges calls from the Lua game scripts to the SDK methods on AppActivity and sends their
 * results back to Lua. Each request method stores the Lua function handle it is given in a static
 * field, then posts the matching AppActivity call to the UI thread. The matching ...Callback
 * method later posts to the GL thread and calls the stored handle with the result string. All
 * state is static, so init must run first, and only one handle per kind of request is held at a
 * time. Most result handlers are one-shot and clear their handle after calling it; the logout,
 * inner logout and inner account exchange handlers keep theirs so they can fire more than once.
 */
package com.zalrilin.lib;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class SDKHelper
{
	/**
	 * Must be set through init before any request or callback method runs; those methods
	 * dereference it to post work, so an earlier call throws NullPointerException.
	 */
	public static AppActivity s_activity = null;

	/**
	 * Each callback id holds a Lua function handle from Cocos2dxLuaJavaBridge, and 0 means no
	 * handle is held. A request method releases any held handle before storing the new one, and a
	 * one-shot callback releases the handle and zeroes it after calling it.
	 */
	private static int s_init_callback_id = 0;
	private static int s_login_callback_id = 0;

	private static int s_payment_callback_id = 0;

	/**
	 * Filled by both sdkLogin and sdkLogout; whichever of them ran last owns the handle that
	 * sdkLogoutCallback calls.
	 */
	private static int s_logout_callback_id = 0;
	/**
	 * Set only through sdkLogin; sdkInnerLogoutCallback calls it without releasing it, so it stays
	 * live until the next successful sdkLogin replaces it.
	 */
	private static int s_inner_logout_callback_id = 0;
	private static int s_inner_account_exchange_callback_id = 0;
	/**
	 * Kept apart from the inner exchange handle: sdkExchangeAccount sets it, and it is cleared
	 * after its single result.
	 */
	private static int s_lua_account_exchange_callback_id = 0;

	private static int s_double_account_sdk_callback_id = 0;

	private static int s_obb_file_check_callback_id = 0;
	private static int s_obb_download_callback_id = 0;


	private static int s_facebook_bind_for_invite_callback_id = 0;
	private static int s_get_facebook_friend_info_list_callback_id = 0;
	private static int s_facebook_friend_invite_callback_id = 0;
	private static int s_get_facebook_inviter_callback_id = 0;

	
	/**
	 * Read only by sdkLogin. It stays false until handlerSdkInitResult(true), so login requests
	 * made before a successful init are refused.
	 */
	private static boolean s_sdk_init_result = false;

	/**
	 * Calling this again only replaces the activity reference; handles that are already stored are
	 * kept.
	 */
	public static void init (AppActivity activity)
	{
		s_activity = activity;
	}

	/**
	 * A later call with false turns the login gate off again.
	 */
	public static void handlerSdkInitResult(boolean ret) {
		s_sdk_init_result = ret;
	}


	/**
	 * A pending init handle is released before the new one is stored.
	 */
	public static void sdkInit(final String params, int initCallbackId)
	{
		Log.d("Java","===>>> params:" + params);
		if (s_init_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_init_callback_id);
		s_init_callback_id = initCallbackId;
		// The handle is stored before the SDK call is posted, so a result from sdkInitCallback
		// that arrives as soon as the UI-thread call runs still finds it.
		s_activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
				s_activity.sdkInit(params);
			}
		});
	}
	/**
	 * Replaces four handles at once. Each old handle is released before the new id is stored, so
	 * calling login again does not leak Lua references. When init has not succeeded, the early
	 * return keeps the old handles and releases the new ids unstored.
	 */
	public static void sdkLogin(final String params, int loginCallbackId, int logoutCallbackId, int logoutInnerCallbackId,int accountExchangeCallbackId)
	{
		if (!s_sdk_init_result) {
			Log.d("Java", "===>>> sdkLogin: the sdk is not init success");
			// Ids of 0 are skipped, since 0 marks no handle.
			for (int id : new int[] { loginCallbackId, logoutCallbackId, logoutInnerCallbackId, accountExchangeCallbackId })
				if (id != 0)
					Cocos2dxLuaJavaBridge.releaseLuaFunction(id);
			return;
		}

		if (s_login_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_login_callback_id);
		s_login_callback_id = loginCallbackId;

		if (s_logout_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_logout_callback_id);
		s_logout_callback_id = logoutCallbackId;

		if (s_inner_logout_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_inner_logout_callback_id);
		s_inner_logout_callback_id = logoutInnerCallbackId;

		if (s_inner_account_exchange_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_inner_account_exchange_callback_id);
		s_inner_account_exchange_callback_id = accountExchangeCallbackId;

		// All four handles are in place before the SDK call is posted, so any of the four result
		// paths can fire once login starts.
		s_activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
				s_activity.sdkLogin(params);
			}
		});
	}

	/**
	 * Only one payment can be pending. A second call releases and replaces the id before the first
	 * result arrives, so the first result is delivered to the second callback.
	 */
	public static void sdkPayment(final String paymentInfo, int paymentCallbackId)
	{
		if (s_payment_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_payment_callback_id);
		s_payment_callback_id = paymentCallbackId;
		s_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				s_activity.sdkPayment(paymentInfo);
			}
		});
	}

	/**
	 * Carries no Lua handle, so nothing is reported back through this class for a confirm.
	 */
	public static void sdkPaymentConfirm(final String p_param) {
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.sdkPaymentConfirm(p_param);
			}
		});
	}

	/**
	 * Uses the one-shot Lua exchange handle, not the inner one set by sdkLogin; its result comes
	 * back through sdkLuaExchangeAccountCallback.
	 */
	public static void sdkExchangeAccount(final String param, int exchangeCallbackId)
	{
		if (s_lua_account_exchange_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_lua_account_exchange_callback_id);
		s_lua_account_exchange_callback_id = exchangeCallbackId;
		s_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				s_activity.sdkExchangeAccount(param);
			}
		});
	}

	/**
	 * This shares s_logout_callback_id with sdkLogin. The old handle is released before it is
	 * replaced here.
	 */
	public static void sdkLogout(final String param, int logoutCallbackId)
	{
		if (s_logout_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_logout_callback_id);
		s_logout_callback_id = logoutCallbackId;
		s_activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
				s_activity.sdkLogout(param);
			}
		});
	}

	/**
	 * Fire-and-forget like sdkPaymentConfirm; roleInfo is handed to the activity unchanged.
	 */
	public static void sdkSubmitRoleInfo(final String roleInfo)
	{
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.sdkSubmitRoleInfo(roleInfo);
			}
		});
	}

	/**
	 * Runs on the GL thread. The != 0 test drops a result that has no pending request, and zeroing
	 * after the release turns a repeated result into a no-op. Example: sdkInit stores 7; the first
	 * callback calls 7, releases it and sets 0, so a second callback does nothing.
	 */
	public static void sdkInitCallback(final String _params) {
		s_activity.runOnGLThread(new Runnable() {
		@Override
		public void run ()
			{
				if (s_init_callback_id != 0)
				{
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_init_callback_id, _params);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(s_init_callback_id);
					s_init_callback_id = 0;
				}
			}
		});
	}
	public static void sdkLoginCallback(final String _params) {
		s_activity.runOnGLThread(new Runnable() {
		@Override
		public void run ()
			{
				if (s_login_callback_id != 0)
				{
					// The handle is called before it is released; the reverse order would call a
					// handle that has already been freed.
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_login_callback_id, _params);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(s_login_callback_id);
					s_login_callback_id = 0;
				}
			}
		});
	}

	/**
	 * Unlike the one-shot callbacks, this does not release or zero the handle, so the handler
	 * registered at login can receive any number of account switches.
	 */
	public static void sdkInnerExchangeAccountCallback(final String _params) {
		s_activity.runOnGLThread(new Runnable() {
		@Override
		public void run ()
			{
				if (s_inner_account_exchange_callback_id != 0)
				{
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_inner_account_exchange_callback_id, _params);
				}

			}
		});
	}

	/**
	 * One-shot counterpart to sdkExchangeAccount; a second result without a new request is
	 * dropped.
	 */
	public static void sdkLuaExchangeAccountCallback(final String param) {
		s_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (s_lua_account_exchange_callback_id != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_lua_account_exchange_callback_id, param);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(s_lua_account_exchange_callback_id);
					s_lua_account_exchange_callback_id = 0;
				}
			}
		});
	}


	/**
	 * Pairs with sdkPayment. Because only one payment handle exists, this delivers to whichever
	 * callback sdkPayment stored last.
	 */
	public static void sdkPaymentCallback(final String _params) {
		s_activity.runOnGLThread(new Runnable() {
		@Override
		public void run ()
			{
				if (s_payment_callback_id != 0)
				{
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_payment_callback_id, _params);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(s_payment_callback_id);
					s_payment_callback_id = 0;
				}
			}
		});
	}
	/**
	 * Persistent like the inner handlers: every logout result goes to the function stored by the
	 * most recent sdkLogin or sdkLogout.
	 */
	public static void sdkLogoutCallback(final String result) {
		s_activity.runOnGLThread(new Runnable() {
		@Override
		public void run ()
			{
				if (s_logout_callback_id != 0)
				{
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_logout_callback_id, result);
				}
			}
		});
	}

	/**
	 * Persistent handle set at login; it is replaced only by the next successful sdkLogin.
	 */
	public static void sdkInnerLogoutCallback(final String _params) {
		s_activity.runOnGLThread(new Runnable() {
		@Override
		public void run ()
			{
				if (s_inner_logout_callback_id != 0)
				{
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_inner_logout_callback_id, _params);
				}
			}
		});
	}

	/**
	 * Uses the same release, store and post order as the other request methods; the result returns
	 * through doubleAccountSDKInitCallback.
	 */
	public static void doubleAccountSDKInit(final String param, int callback_id) {
		if (s_double_account_sdk_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_double_account_sdk_callback_id);
		s_double_account_sdk_callback_id = callback_id;
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.doubleAccountSDKInit();
			}
		});
	}

	public static void doubleAccountSDKInitCallback(final String param) {
		s_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (s_double_account_sdk_callback_id != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_double_account_sdk_callback_id, param);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(s_double_account_sdk_callback_id);
					s_double_account_sdk_callback_id = 0;
				}
			}
		});
	}

	/**
	 * Fire-and-forget: no handle is stored and no result is routed back.
	 */
	public static void doubleAccountRecord(final String param) {
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.doubleAccountRecord(param);
			}
		});
	}

	public static void showBBGameCustomerService() {
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.showBBGameCustomerService();
			}
		});
	}

	/**
	 * This method and the three Facebook request methods below each own a separate handle.
	 * Overlapping requests of different kinds do not disturb each other, while a repeat of the
	 * same kind releases the earlier handle.
	 */
	public static void facebookBindForInvite(String params, int callback_id) {
		if (s_facebook_bind_for_invite_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_facebook_bind_for_invite_callback_id);
		s_facebook_bind_for_invite_callback_id = callback_id;
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.facebookBindForInvite();
			}
		});
	}
	public static void facebookBindForInviteCallback(final String param) {
		s_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (s_facebook_bind_for_invite_callback_id != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_facebook_bind_for_invite_callback_id, param);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(s_facebook_bind_for_invite_callback_id);
					s_facebook_bind_for_invite_callback_id = 0;
				}
			}
		});
	}

	public static void getFacebookFriendInfoList(final String param, int callback_id) {
		if (s_get_facebook_friend_info_list_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_get_facebook_friend_info_list_callback_id);
		s_get_facebook_friend_info_list_callback_id = callback_id;
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.getFacebookFriendInfoList(param);
			}
		});
	}

	public static void getFacebookFriendInfoListCallback(final String param) {
		s_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (s_get_facebook_friend_info_list_callback_id != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_get_facebook_friend_info_list_callback_id, param);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(s_get_facebook_friend_info_list_callback_id);
					s_get_facebook_friend_info_list_callback_id = 0;
				}
			}
		});
	}

	public static void facebookFriendInvite(final String param, int callback_id) {
		if (s_facebook_friend_invite_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_facebook_friend_invite_callback_id);
		s_facebook_friend_invite_callback_id = callback_id;
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.facebookFriendInvite(param);
			}
		});
	}

	public static void facebookFriendInviteCallback(final String param) {
		s_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (s_facebook_friend_invite_callback_id != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_facebook_friend_invite_callback_id, param);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(s_facebook_friend_invite_callback_id);
					s_facebook_friend_invite_callback_id = 0;
				}
			}
		});
	}

	public static void getFacebookInviterList(final String param, int callback_id) {
		if (s_get_facebook_inviter_callback_id != 0)
			Cocos2dxLuaJavaBridge.releaseLuaFunction(s_get_facebook_inviter_callback_id);
		s_get_facebook_inviter_callback_id = callback_id;
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.getFacebookInviterList(param);
			}
		});
	}

	/**
	 * One-shot like the other Facebook callbacks; it matches the handle stored by
	 * getFacebookInviterList.
	 */
	public static void getFacebookInviterListCallback(final String param) {
		s_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (s_get_facebook_inviter_callback_id != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_get_facebook_inviter_callback_id, param);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(s_get_facebook_inviter_callback_id);
					s_get_facebook_inviter_callback_id = 0;
				}
			}
		});
	}

	/**
	 * The remaining request methods carry no handle; they only pass their string to the activity
	 * on the UI thread.
	 */
	public static void sdkOpenWebView(final String url) {
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.sdkOpenWebView(url);
			}
		});
	}

	public static void sdkShowRealNameVerifiedView(final String name) {
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.sdkShowRealNameVerifiedView(name);
			}
		});
	}

	public static void trackEvent(final String param) {
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.sdkTrackEvent(param);
			}
		});
	}

	public static void openSocialRankView(final String param) {
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.openSocialRankView(param);
			}
		});
	}

	public static void openSocialFacebookView(final String param) {
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.openSocialFacebookView(param);
			}
		});
	}


	public static void openSocialVIPView(final String param) {
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_activity.openSocialVIPView(param);
			}
		});
	}


	/**
	 * Codes numbered in sequence from 0 to 11, one for each kind of event in the names.
	 */
	public static int SUBMIT_TYPE_NONE = 0;
	public static int SUBMIT_TYPE_CREATE_ROLE = 1;
	public static int SUBMIT_TYPE_ENTER_GAME = 2;
	public static int SUBMIT_TYPE_ROLE_UPGRADE = 3;
	public static int SUBMIT_TYPE_UPDATE_START = 4;
	public static int SUBMIT_TYPE_UPDATE_END = 5;
	public static int SUBMIT_TYPE_NEW_GUIDE_START = 6;
	public static int SUBMIT_TYPE_NEW_GUIDE_END = 7;
	public static int SUBMIT_TYPE_FIRST_ENTER_GAME = 8;
	public static int SUBMIT_TYPE_VIP_UPGRADE = 9;
	public static int SUBMIT_TYPE_FINISH_PURCHASE = 10;
	public static int SUBMIT_TYPE_ENTER_NATION_WAR = 11;

}
