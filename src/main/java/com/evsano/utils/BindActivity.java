/*
 * Runs the account-binding dialog. onCreate sizes the window, reads the role's usertype and openid
 * from the launching intent, wires the two buttons and fills the labels from StringResources.
 * BindEnsureClickListener copies the two inputs into userName and password and sends the bind
 * request. BindResultCallback then calls parseBindResult, which stores resultMsg, and uses
 * bindEditor to mark the openid as bound in the "bindsucid" preferences. These package-private
 * fields are the state shared with the listeners, so onCreate must finish before either button can
 * act.
 */
package com.evsano.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class BindActivity extends Activity {
	private TextView backButton;
	private TextView ensureButton;
	EditText idInput;
	EditText keyInput;
	ProgressBar progressBar;

	String userType; // 用户类型参数
	String openId; // 用户open_id参数

	String userName; // 用户名
	String password; // 用户密码
	String resultMsg;

	private SharedPreferences bindPrefs;
	SharedPreferences.Editor bindEditor;

	private TextView titleView;
	private TextView infoView;
	private TextView noticeView;
	private TextView bindMsgView;

	public BindActivity() { // 构造函数
		new RoleRepository();
		new NoopRunnable(this);
	}

	/**
	 * Returns true only when the JSON holds integer code 1. "msg" is read into resultMsg first,
	 * for the failure screen. Because it is read before "code", a reply without "msg" throws
	 * JSONException and gives false even when code is 1. Text that is not JSON also gives false.
	 */
	final boolean parseBindResult(String bindResult) {
		boolean result = false;
		try {
			JSONObject jsonObject = new JSONObject(bindResult);
			try {
				resultMsg = new String(jsonObject.getString("msg").getBytes("UTF-8"), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (1 == jsonObject.getInt("code")) {
				result = true;
			}
		} catch (JSONException e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are found by name through getIdentifier, so the host app must ship
		// these layout and id names.
		setContentView(getResources().getIdentifier("fanyou_bind", "layout", getPackageName()));

		setFinishOnTouchOutside(false);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		Display dm = getWindowManager().getDefaultDisplay();
		// Width and height are fractions of the display: on a 1080×1920 display the window is
		// sized 972×1536 pixels.
		lp.width = (int) (dm.getWidth() * 0.9);
		lp.height = (int) (dm.getHeight() * 0.8);

		// Both extras come from LoginRoleCallback's intent; openid later becomes the preference
		// key written after a successful bind.
		userType = getIntent().getStringExtra("usertype");
		openId = getIntent().getStringExtra("openid");

		idInput = (EditText) findViewById(getResources().getIdentifier("ed_id", "id", getPackageName()));
		keyInput = (EditText) findViewById(getResources().getIdentifier("ed_key", "id", getPackageName()));
		backButton = (TextView) findViewById(getResources().getIdentifier("account_back", "id", getPackageName()));
		ensureButton = (TextView) findViewById(getResources().getIdentifier("account_ensure", "id", getPackageName()));
		progressBar = (ProgressBar) findViewById(getResources().getIdentifier("progressBar", "id", getPackageName()));

		backButton.setOnClickListener(new BindBackClickListener(this));
		ensureButton.setOnClickListener(new BindEnsureClickListener(this));

		// The same preference file that RoleAdapter reads to label each role as bound or unbound.
		bindPrefs = getSharedPreferences("bindsucid", Context.MODE_PRIVATE);
		bindEditor = bindPrefs.edit();

		titleView = (TextView) findViewById(getResources().getIdentifier("textView_bt", "id", getPackageName()));
		titleView.setText(StringResources.lookup("bt"));
		infoView = (TextView) findViewById(getResources().getIdentifier("textView_bi", "id", getPackageName()));
		// lookup returns "" for any key that was not loaded, so StringResources.loadStrings must
		// have run earlier for these labels to show text.
		infoView.setText(StringResources.lookup("bi1") + "\n" + StringResources.lookup("bi2") + "\n\n" + StringResources.lookup("bi3"));
		noticeView = (TextView) findViewById(getResources().getIdentifier("textView_bz", "id", getPackageName()));
		noticeView.setText(StringResources.lookup("bz"));
		bindMsgView = (TextView) findViewById(getResources().getIdentifier("textView_bm", "id", getPackageName()));
		bindMsgView.setText(StringResources.lookup("bm"));
		backButton.setText(StringResources.lookup("fh"));
		ensureButton.setText(StringResources.lookup("qr"));
	}

}
