/*
 * Shares a web page to WeChat in three steps that must run in order. onCreate keeps the launching
 * activity and its bundle and shows the title, description and URL. onWindowFocusChanged builds a
 * webpage message from that kept bundle and sends it with the app id read from
 * assets/ysdkconf.ini. onResp reports the result code to the listener set by setShareListener,
 * then finishes both the responding activity and the kept one. All state is static, so a later
 * onCreate replaces the kept activity and bundle.
 */
package com.belvazo.msdk.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvazo.msdk.api.SQResultListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 微信分享：WXEntryActivity 带 shareUrl 启动时显示分享界面，获得焦点后发起分享，微信回调后通知分享监听
 */
public class ShareUtil {

	/**
	 * Static so that onResp, which receives its own activity, can still reach the listener, the
	 * data and the share screen kept by onCreate.
	 */
	private static SQResultListener shareListener;
	private static Bundle shareData;
	private static Activity shareActivity;

	/** The listener that hears the result of the next share. */
	public static void setShareListener(SQResultListener listener) {
		shareListener = listener;
	}

	public static View onCreate(Activity activity, Bundle bundle) {
		shareActivity = activity;
		shareData = bundle;
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		String[] lines = { bundle.getString("title", "分享到微信"), bundle.getString("description", ""),
				bundle.getString("shareUrl") };
		for (String line : lines) {
			TextView text = new TextView(activity);
			text.setText(line);
			layout.addView(text);
		}
		return layout;
	}

	private static String wxAppId(Activity activity) {
		Properties props = new Properties();
		try {
			InputStream in = activity.getAssets().open("ysdkconf.ini");
			props.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the file can't be read the properties stay empty, and the id falls back to the empty
		// string.
		return props.getProperty("WX_APP_ID", "").trim();
	}

	public static void onWindowFocusChanged(Activity activity) {
		// Needs onCreate to have run first, because shareData only comes from there.
		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(shareData.getString("shareUrl")));
		message.title = shareData.getString("title");
		message.description = shareData.getString("description");
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction carries the current millisecond time, so each request gets its own tag.
		req.transaction = "share" + System.currentTimeMillis();
		req.message = message;
		String appId = wxAppId(activity);
		IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
		api.registerApp(appId);
		api.sendReq(req);
	}

	public static void onResp(int errCode, Activity activity) {
		if (shareListener != null) {
			// Only code 0 counts as success; any other code goes to onFailture with the code in
			// the message, so -2 gives 分享失败: -2.
			if (errCode == 0) {
				Bundle data = new Bundle();
				data.putString("shareUrl", shareData == null ? "" : shareData.getString("shareUrl"));
				shareListener.onSuccess(data);
			} else {
				shareListener.onFailture(errCode, "分享失败: " + errCode);
			}
		}
		activity.finish();
		// Clearing the field after finishing stops a later onResp from finishing the same screen a
		// second time.
		if (shareActivity != null) {
			shareActivity.finish();
			shareActivity = null;
		}
	}
}
