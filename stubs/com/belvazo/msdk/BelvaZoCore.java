package com.belvazo.msdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the platform SDK core. Its sign-in, billing, share and voice services are not
 * rebuilt here: each call answers its listener from the input it is given and from this class's
 * own state (the app key of init, an account number that grows with each switch, the room entered).
 * Billing always answers unpaid. Calls that only open the platform's own views or send it data are
 * logged.
 */
public class BelvaZoCore {

	private static final String TAG = "BelvaZoCore";

	private static String appKey;
	private static int account;
	private static boolean voiceReady;
	private static String room;

	private static final List<String> invited = new ArrayList<String>();
	private static final List<String> doubleAccounts = new ArrayList<String>();

	private static SQResultListener switchAccountListener;
	private static SQResultListener resetGameListener;
	private static SQResultListener rechargeRequestListener;

	public static void sendLog(String msg) {
		Log.i(TAG, msg);
	}

	public static void init(Context context, String key, SQResultListener listener) {
		if (key == null || key.length() == 0) {
			listener.onFailture(-1, "appkey is empty");
			return;
		}
		appKey = key;
		account = 1;
		listener.onSuccess(new Bundle());
	}

	/** The platform's floating window switched the account. */
	public static void setSwitchAccountListener(SQResultListener listener) {
		switchAccountListener = listener;
	}

	/** The platform reset the session to the game's login screen. */
	public static void setBackToGameLoginListener(SQResultListener listener) {
		resetGameListener = listener;
	}

	/** Raised each time a recharge request starts. */
	public static void setRechargeRequestListener(SQResultListener listener) {
		rechargeRequestListener = listener;
	}

	private static Bundle accountBundle() {
		Bundle data = new Bundle();
		data.putString("token", UUID.nameUUIDFromBytes((appKey + ":" + account).getBytes()).toString());
		data.putString("gid", appKey);
		data.putString("pid", String.valueOf(account));
		return data;
	}

	private static boolean initialised(SQResultListener listener) {
		if (appKey == null) {
			listener.onFailture(-1, "sdk not init");
		}
		return appKey != null;
	}

	public static void login(Context context, SQResultListener listener) {
		if (initialised(listener)) {
			listener.onSuccess(accountBundle());
		}
	}

	private static void record(String name, String param) {
		sendLog(name + ": " + param);
	}

	public static void paymentConfirm(String param) {
		record("paymentConfirm", param);
	}

	public static void submitRoleInfo(String roleInfo) {
		record("submitRoleInfo", roleInfo);
	}

	public static void trackEvent(String param) {
		record("trackEvent", param);
	}

	public static void showCustomerService(Context context) {
		record("customerService", "");
	}

	public static void showRealNameVerified(Context context, String name) {
		record("realNameVerified", name);
	}

	public static void openSocialView(Context context, String view, String param) {
		record("social_" + view, param);
	}

	public static void doubleAccountRecord(String param) {
		record("doubleAccountRecord", param);
		doubleAccounts.add(param);
	}

	public static void doubleAccountInit(Context context, SQResultListener listener) {
		if (initialised(listener)) {
			Bundle data = new Bundle();
			data.putString("records", doubleAccounts.toString());
			listener.onSuccess(data);
		}
	}

	public static void facebookBind(Context context, SQResultListener listener) {
		if (initialised(listener)) {
			Bundle data = new Bundle();
			data.putString("fbid", "fb" + account);
			listener.onSuccess(data);
		}
	}

	public static void facebookInvite(String friends, SQResultListener listener) {
		invited.add(friends);
		Bundle data = new Bundle();
		data.putString("invited", friends);
		listener.onSuccess(data);
	}

	/** The friends known here are the ones invited through facebookInvite. */
	public static void facebookFriendList(String param, SQResultListener listener) {
		Bundle data = new Bundle();
		data.putString("friends", invited.toString());
		listener.onSuccess(data);
	}

	public static void facebookInviterList(String param, SQResultListener listener) {
		Bundle data = new Bundle();
		data.putString("inviters", invited.toString());
		listener.onSuccess(data);
	}

	public static void changeAccount(Context context, SQResultListener listener) {
		if (initialised(listener)) {
			account++;
			listener.onSuccess(accountBundle());
		}
	}

	public static void pay(Context context, String orderId, String productName, int money, SQResultListener listener) {
		if (!initialised(listener)) {
			return;
		}
		Bundle order = new Bundle();
		order.putString("orderid", orderId);
		order.putString("productname", productName);
		order.putInt("money", money);
		if (rechargeRequestListener != null) {
			rechargeRequestListener.onSuccess(order);
		}
		listener.onFailture(-1, "未支付: " + productName + " " + money + "元 (" + orderId + ")");
	}

	public static void logout(Context context, SQResultListener listener) {
		askLogout(context, "确定要登出当前账号吗？", listener);
	}

	public static void logoutAndExit(Context context, SQResultListener listener) {
		askLogout(context, "确定要登出并退出游戏吗？", listener);
	}

	private static void askLogout(Context context, String message, final SQResultListener listener) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onSuccess(accountBundle());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onFailture(0, "cancel");
					}
				}).show();
	}

	/** Opens the app's WeChat entry activity with the share screen; the result reaches listener. */
	public static void share(Context context, String url, String title, String description, SQResultListener listener) {
		ShareUtil.setShareListener(listener);
		String packageName = context.getPackageName();
		context.startActivity(new Intent().setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
				.putExtra("shareUrl", url).putExtra("title", title).putExtra("description", description));
	}

	public static void voiceInit(Context context, SQResultListener listener) {
		if (initialised(listener)) {
			voiceReady = true;
			listener.onSuccess(new Bundle());
		}
	}

	public static void enterRoom(Context context, String roomName, String memberId, String anchorName, int timeout,
			SQResultListener listener) {
		if (!voiceReady) {
			listener.onFailture(-1, "voice not init");
			return;
		}
		room = roomName;
		Bundle data = new Bundle();
		data.putString("roomname", roomName);
		data.putString("memberid", memberId);
		data.putString("anchorname", anchorName);
		data.putString("timeout", String.valueOf(timeout));
		listener.onSuccess(data);
	}

	public static void exitRoom(Context context, SQResultListener listener) {
		if (room == null) {
			listener.onFailture(-1, "not in a room");
			return;
		}
		Bundle data = new Bundle();
		data.putString("roomname", room);
		room = null;
		listener.onSuccess(data);
	}

	/** The platform's part: its floating window switches to the next account. */
	public static void switchAccountFromFloatWindow() {
		account++;
		if (switchAccountListener != null) {
			switchAccountListener.onSuccess(accountBundle());
		}
	}

	/** The platform's part: the session is reset and the game must log in again. */
	public static void resetSession() {
		if (resetGameListener != null) {
			resetGameListener.onSuccess(new Bundle());
		}
	}
}
