/*
 * Reports the result of entering a room as a long toast on the given activity: the roomname,
 * memberid, anchorname and timeout strings from the success bundle, or the failure message with
 * its code dropped.
 */
package com.belvazo.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

class EnterRoomListener implements SQResultListener {
	final MainActivity activity;

	EnterRoomListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bundle data) {
		// Keys missing from the bundle come back from getString as null and appear in the toast as
		// the text "null".
		Toast.makeText(
				this.activity,
				"进入房间成功:\n roomname:"
						+ data.getString("roomname") + "\n memberid:"
						+ data.getString("memberid") + "\n anchorname:"
						+ data.getString("anchorname") + "\n timeout:"
						+ data.getString("timeout"), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailture(int code, String msg) {
		Toast.makeText(this.activity,
				"进入房间失败:\n msg=" + msg,
				Toast.LENGTH_LONG).show();
	}

}
