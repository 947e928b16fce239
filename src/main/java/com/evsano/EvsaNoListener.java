package com.evsano;

import android.content.Intent;

/**
 * Receives the events of the account screens, such as EvsaNo.LOGIN_ACTION_CODE.
 */
public interface EvsaNoListener {
	/**
	 * When called from EvsaNoHelper.login, this runs on the main thread.
	 */
	void onEventDispatch(int code, Intent data);
}
