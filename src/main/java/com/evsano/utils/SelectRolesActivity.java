/*
 * Shows the stored roles for the player to pick. onCreate sizes the window, shows an alert when
 * "ownermsg" is not empty, loads roles through RoleRepository into a RoleAdapter and sets
 * RoleItemClickListener on the list. roles and roleEditor are package-private because
 * LoginRoleCallback reads the picked role and marks it bound through them. isSuccess is the JSON
 * check that callback uses.
 */
package com.evsano.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectRolesActivity extends Activity {
	private TextView statusTitleView;
	private TextView statusInfoView;

	private ListView roleListView;
	private RoleAdapter roleAdapter;
	List roles;
	private RoleRepository roleRepository = new RoleRepository();

	private SharedPreferences rolePrefs;
	SharedPreferences.Editor roleEditor;
	private String ownerMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("fanyou_select_roles", "layout", getPackageName()));

		setFinishOnTouchOutside(false);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		Display displayMetrics = getWindowManager().getDefaultDisplay();
		params.width = (int) (displayMetrics.getWidth() * 0.9);
		params.height = (int) (displayMetrics.getHeight() * 0.8);

		ownerMsg = getIntent().getStringExtra("ownermsg");
		// The "ownermsg" extra is required: BindBackClickListener passes "" to skip the alert, and
		// a launch without the extra throws on equals.
		if (!ownerMsg.equals("")) {
			new AlertDialog.Builder(this).setMessage(ownerMsg).setPositiveButton("确定", null).show();
		}

		// The same "bindsucid" file that the adapter and the bind flow use.
		rolePrefs = getSharedPreferences("bindsucid", Context.MODE_PRIVATE);
		roleEditor = rolePrefs.edit();

		roleListView = ((ListView) findViewById(getResources().getIdentifier("enter_role_listview", "id", getPackageName())));

		roles = roleRepository.loadRoles(this);
		roleAdapter = new RoleAdapter(this, roles);
		roleListView.setAdapter(roleAdapter);
		roleAdapter.notifyDataSetChanged();
		roleListView.setOnItemClickListener(new RoleItemClickListener(this));
		statusTitleView = (TextView) findViewById(getResources().getIdentifier("textView_st", "id", getPackageName()));
		statusTitleView.setText(StringResources.lookup("st"));
		statusInfoView = (TextView) findViewById(getResources().getIdentifier("textView_si", "id", getPackageName()));
		statusInfoView.setText(StringResources.lookup("si1") + "\n" + StringResources.lookup("si2"));
	}

	/**
	 * Returns true only for JSON whose integer "code" is 1; text that is not JSON, or that lacks
	 * code, gives false.
	 */
	static boolean isSuccess(String result) {
		boolean isSuccess = false;
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (1 == jsonObject.getInt("code")) {
				isSuccess = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
}
