/*
 * Controls the game window's brightness and sends it to zero after a delay. A lazily created
 * singleton holds the activity, a main-looper Handler and the last game brightness on a 0-255
 * scale. init must run before setBrightness or startSleepTask, since both use the activity and the
 * handler. startSleepTask restores the game brightness and restarts a delayed task that posts
 * BrightnessRunnable with 0 after DenyTime milliseconds, so calling it again postpones the
 * dimming.
 */
package com.zalrilin.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

public class SFBrightnessManager  {

	private Activity context; 
	private static SFBrightnessManager instance;
	int gameBrightness;
	/**
	 * Delay in milliseconds before the sleep task runs; the default is 5000.
	 */
	int DenyTime = 5000;
	Handler handler;
	public static  SFBrightnessManager getInstance(){
		if(instance == null)
		{
			instance = new SFBrightnessManager();
		}
		return instance;
	}
	
	//设置亮度 0-255
	public static void setBrightness(int index){
		getInstance().setLight(index);
	}

	//设置休眠时间，如果该时间内没有操作 屏幕就变成最低亮度
	public static void setSleepTime(int lTime){
		getInstance()._setSleepTime(lTime);
	}
	//启动休眠设置
	public static void startSleepTask()
	{
		getInstance()._startSleepTask();
	}

	/**
	 * Takes effect at the next startSleepTask; a task that is already posted keeps its old delay.
	 */
	public void _setSleepTime(int lTime){
		DenyTime = lTime;
	}

	//初始化
	public void init(Activity activity){
		context = activity;
		handler = new Handler(Looper.getMainLooper());
		// screenBrightness is a fraction from 0 to 1, or negative when the window follows the
		// system setting, so the stored value can be negative.
		gameBrightness = getLightness(context);
	}

	int getLightness(Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float f = lp.screenBrightness;
        // Truncates; for example 0.5 * 255 = 127.5 becomes 127.
        return (int) (f * 255.0F);
	}
	
	//设置亮度 0-255
	void setLight(int index){
		gameBrightness = index;
		// Float division gives the 0-1 fraction; for example, 128 becomes about 0.502. Integer
		// division would give 0 for any value below 255.
		final float gameB = (float)index/255;
		context.runOnUiThread(new BrightnessRunnable(context, gameB));
	}

	public void _startSleepTask()
	{
		//开始前重置一次亮度
		setLight(gameBrightness);
		 // Removing first keeps at most one sleep task pending, so each call restarts the full
		 // delay.
		 handler.removeCallbacks(sleepWindowTask);
		 handler.postDelayed(sleepWindowTask, DenyTime);
		 Log.i("cocos", "_startSleepTask DenyTime="+DenyTime);
	}
	 Runnable sleepWindowTask = new Runnable() {
	    public void run() {
	    	// Runs from the main-looper handler, so runOnUiThread runs the runnable at once on the
	    	// same thread.
	    	context.runOnUiThread(new BrightnessRunnable(context, 0f));//使屏幕亮度最低
	    }
	};
	
	//取消休眠
	void stopSleepTask()
	{
		 // Cancels a pending dim without restoring the brightness.
		 handler.removeCallbacks(sleepWindowTask); 
	}
}
