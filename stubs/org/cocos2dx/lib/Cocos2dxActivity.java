package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the cocos2d-x engine's activity. The engine and its GL renderer are not rebuilt:
 * this keeps the activity as the engine's context and runs GL-thread tasks, in order, on one
 * thread named "GLThread".
 */
public class Cocos2dxActivity extends Activity {

	private static Context sContext = null;
	private static Handler sGLHandler = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public void runOnGLThread(Runnable pRunnable) {
		synchronized (Cocos2dxActivity.class) {
			if (sGLHandler == null) {
				HandlerThread thread = new HandlerThread("GLThread");
				thread.start();
				sGLHandler = new Handler(thread.getLooper());
			}
		}
		sGLHandler.post(pRunnable);
	}
}
