/*
 * Back button of the bind dialog: it closes the dialog and reopens the role list, passing an empty
 * "ownermsg" so SelectRolesActivity shows no alert.
 */
package com.evsano.utils;

import android.content.Intent;
import android.view.View;

final class BindBackClickListener implements View.OnClickListener {
	private BindActivity activity;

	BindBackClickListener(BindActivity bindActivity) {
		activity = bindActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
		Intent intent = new Intent(activity, SelectRolesActivity.class);
		intent.putExtra("ownermsg", "");
		activity.startActivity(intent);
	}
}
