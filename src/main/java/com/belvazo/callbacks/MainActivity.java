/*
 * Builds a scrollable column holding an app-key field and one button per SDK call, and sends each
 * click to the matching BelvaZoCore call with a new listener from this package. Each button's id
 * is its array index plus one, so the cases in onClick must follow the order of BUTTONS. The first
 * button registers the account-switch, back-to-login and recharge-request listeners and then calls
 * init with the key currently typed in the field.
 */
package com.belvazo.callbacks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belvazo.msdk.BelvaZoCore;

/**
 * 平台SDK接入演示：每个按钮调用一个SDK接口，结果由本包的回调处理
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Position i gives the view id i + 1; for example the third label, 充值, gets id 3 and reaches
	 * case 3.
	 */
	private static final String[] BUTTONS = { "初始化", "切换账号", "充值", "登出", "登出并退出", "语音初始化", "进入房间",
			"退出房间", "分享" };

	EditText appKeyInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		appKeyInput = new EditText(this);
		appKeyInput.setText("belvazo_demo_key");
		layout.addView(appKeyInput);
		for (int i = 0; i < BUTTONS.length; i++) {
			Button button = new Button(this);
			// Ids start at 1 to match the cases below, and an id with no case falls to default and
			// does nothing.
			button.setId(i + 1);
			button.setText(BUTTONS[i]);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1:
			BelvaZoCore.setSwitchAccountListener(new FloatSwitchAccountListener(this));
			BelvaZoCore.setBackToGameLoginListener(new ResetGameListener(this));
			BelvaZoCore.setRechargeRequestListener(new RechargeRequestListener(this));
			BelvaZoCore.init(this, appKeyInput.getText().toString(), new InitListener(this));
			break;
		case 2:
			BelvaZoCore.changeAccount(this, new SwitchAccountListener(this));
			break;
		case 3:
			// The order id is made per click from the current millisecond time, so two clicks in
			// the same millisecond would share it.
			BelvaZoCore.pay(this, "order" + System.currentTimeMillis(), "60元宝", 6, new RechargeListener(this));
			break;
		case 4:
			BelvaZoCore.logout(this, new LogoutListener(this));
			break;
		case 5:
			BelvaZoCore.logoutAndExit(this, new LogoutAndExitListener(this));
			break;
		case 6:
			BelvaZoCore.voiceInit(this, new VoiceInitListener(this));
			break;
		case 7:
			BelvaZoCore.enterRoom(this, "demo_room", "10001", "demo_anchor", 30, new EnterRoomListener(this));
			break;
		case 8:
			BelvaZoCore.exitRoom(this, new ExitRoomListener(this));
			break;
		case 9:
			BelvaZoCore.share(this, "http://127.0.0.1:8760/game", "一起来玩", "邀请你加入游戏", new ShareListener(this));
			break;
		default:
			break;
		}
	}
}
