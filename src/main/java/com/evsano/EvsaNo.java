package com.evsano;

/**
 * Holds the event codes passed to EvsaNoListener.onEventDispatch.
 */
public class EvsaNo {
	/** Dispatched to the finish-login listener with open_id, token and timestamp extras. */
	public static final int LOGIN_ACTION_CODE = 1;
}
