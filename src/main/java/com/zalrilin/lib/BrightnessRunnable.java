package com.zalrilin.lib;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Sets the window brightness (0 to 1) of the activity; posted to its UI thread.
 */
class BrightnessRunnable implements Runnable {
	private final Activity activity;
	private final float brightness;

	BrightnessRunnable(Activity activity, float brightness) {
		this.activity = activity;
		this.brightness = brightness;
	}

	@Override
	public void run() {
		// The params are changed and then written back, because editing lp alone does not update
		// the window.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = brightness;
		activity.getWindow().setAttributes(lp);
	}
}
