/*
 * Shows the outcome screen reached from role login or binding. The "bindResultCode" extra picks
 * the mode. "2" (role already bound) sets resultCode 1. "1" (bind succeeded) sets 2, shows the
 * name and password, and keeps the raw reply in loginMsg. "0" (bind failed) sets 3 and shows the
 * server message. ResultButtonClickListener reads resultCode, loginMsg, openId and the "owner_sdk"
 * preferences to act on the button.
 */
package com.evsano.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.evsano.NewsSession;
import com.evsano.middleware.EvsaNoHelper;

public class ResultActivity extends Activity {
	private TextView titleView;
	private TextView buttonView;
	private String userName;
	private String password;
	String loginMsg;
	String openId;
	int resultCode = 0; // resultCode: 1.选择帐号 2.绑定成功 3.绑定失败
	SharedPreferences resultPrefs;
	SharedPreferences.Editor resultEditor;

	public ResultActivity() {
		new NewsSession();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("fanyou_result", "layout", getPackageName()));

		setFinishOnTouchOutside(false);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		Display displayMetrics = getWindowManager().getDefaultDisplay();
		params.width = (int) (displayMetrics.getWidth() * 0.9);
		// Width is 90% of the display, so a 720 px wide display gives 648; the height wraps the
		// content.
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Reads EvsaNoHelper.context, so that field must be set before this screen opens.
		resultPrefs = EvsaNoHelper.context.getSharedPreferences("owner_sdk", Context.MODE_PRIVATE);
		resultEditor = resultPrefs.edit();

		userName = getIntent().getStringExtra("username");
		password = getIntent().getStringExtra("password");
		openId = getIntent().getStringExtra("openid");

		titleView = (TextView) findViewById(getResources().getIdentifier("result_title", "id", getPackageName()));
		buttonView = (TextView) findViewById(getResources().getIdentifier("result_bt", "id", getPackageName()));
		buttonView.setOnClickListener(new ResultButtonClickListener(this));

		// The extra is required: a launch without "bindResultCode" throws here. An unknown value
		// leaves resultCode at 0, which makes the button just close the screen.
		if (getIntent().getStringExtra("bindResultCode").equals("2")) {
			resultCode = 1;
			titleView.setText(StringResources.lookup("ryb"));
			buttonView.setText(StringResources.lookup("jr"));
		} else if (getIntent().getStringExtra("bindResultCode").equals("1")) {
			resultCode = 2;
			titleView.setText(StringResources.lookup("rybi") + "\n" + "\n" + StringResources.lookup("bz") + userName + "\n" + StringResources.lookup("bm") + password);
			buttonView.setText(StringResources.lookup("jr"));
			loginMsg = getIntent().getStringExtra("loginmsg");
		} else if (getIntent().getStringExtra("bindResultCode").equals("0")) {
			resultCode = 3;
			titleView.setText(StringResources.lookup("rbsb") + getIntent().getStringExtra("bindResultErrorMsg"));
			buttonView.setText(StringResources.lookup("fh"));
		}
	}
}
