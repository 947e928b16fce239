/*
 * Handles three broadcast actions. The game receiver action carries notification extras: it either
 * posts a notification directly or fetches a JSON schedule over HTTP and re-arms alarms from it.
 * The click action opens the first cached URL or brings the game activity to the front. The cancel
 * action empties the shared cache. SFNotification.doNotify fills that cache and a click or
 * dismissal here clears it, so it holds the notifications shown since the user last interacted
 * with one.
 */
package com.zalrilin.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("MyService", "SFBroadcastReceiver "+ intent.getAction());
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		if(action.equals("com.zalrilin.fytx2.game_receiver")){
			String packageName    = bundle.getString("packageName");
			String ticker    = bundle.getString("ticker");
			String title    = bundle.getString("title");
			String url    = bundle.getString("url");
			String httpUrl = bundle.getString("httpUrl");
			String text    = bundle.getString("text");
			int id         = bundle.getInt("flag");
			Log.i("cocos", "SFNotification.onReceive:" + text);
			// An httpUrl that is empty or the literal text "null" means the extras are shown as
			// they are; otherwise the notification data comes from the fetched response.
			if(!httpUrl.equals("") && !httpUrl.equals("null")){
				GetHttp httpTmp = new GetHttp(httpUrl);
				httpTmp.GetWeb();
				int flagTmp = httpTmp.getState();
				// Only a state equal to HTTP_OK is parsed; any other state drops the broadcast
				// without posting anything.
				if(flagTmp == HttpURLConnection.HTTP_OK){
					try {
						addNotify(context,httpTmp.getResult());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else{
				SFNotification.doNotify(context, packageName,
						ticker, title, text, url, id);
			}
		}else if (action.equals("notification_clicked")) {  
			
			// open the first cached url, otherwise bring the game back to front
			boolean isHaveUrl = false;
			String url = "";
			// The scan stops at the first entry whose url is non-empty and not "null"; if none
			// qualifies, url keeps the last entry's value but isHaveUrl stays false, so it is
			// ignored.
			for(Map<String, String> elemt : SFNotification.notifyCache){
				url = elemt.get("url");
				if(url!=null && url.length()>0 && !url.equals("null")){
					isHaveUrl = true;
					break;
				}
			}
			// Clearing here resets the grouping in doNotify, which switches to the inbox style
			// only while more than one entry is cached.
			SFNotification.notifyCache.clear();
			
			
			Intent intentBack = null; 
			if(isHaveUrl){
				Uri uri = Uri.parse(url);
				// FLAG_ACTIVITY_NEW_TASK is required because the start comes from a receiver
				// context rather than an activity.
				intentBack = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(uri);
			}else{
				
				try { 
						// CLEAR_TOP together with SINGLE_TOP brings an existing game activity to
						// the front instead of stacking a new one; the class is looked up by name
						// at run time.
						intentBack = new Intent(context,
								Class.forName("org.cocos2dx.lua.AppActivity"))
					       .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		           
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			context.startActivity(intentBack);
		}else if(action.equals("notification_cancelled")){
			SFNotification.notifyCache.clear();
		}  
	}
	
	/**
	 * Each array element needs time (epoch seconds) and id, and may have message; getLong or
	 * getInt failing throws out of the whole loop, while put failures are caught per entry. For
	 * example, time 1000 at current second 940 gives triggerOffset 60; times not in the future are
	 * skipped.
	 */
	public void addNotify(Context context,String jsStr) throws JSONException{
        
        Log.i("GetHttp","refresh notify alarm");
        JSONArray json = new JSONArray(jsStr);
        for(int i=0; i< json.length(); ++i){
        	JSONObject optTmp = (JSONObject) json.get(i);
        	long time = optTmp.getLong("time");
        	// Divided by 1000 so that the comparison uses seconds, like the server's time field.
        	long curTime = System.currentTimeMillis()/1000; 
        	if(time > curTime){
        		String content = optTmp.optString("message");
        		String packName = context.getPackageName();	
            	int delalt = (int)(time - curTime);
            	int key = optTmp.getInt("id");
            	
            	Log.i("GetHttp","httpAddNotify key="+key+"  delalt="+delalt+"  packName="+packName);
            	
        		try {
        			optTmp.put("ticker", content);
        			optTmp.put("text", content);
        			optTmp.put("tag", "once");
        			optTmp.put("triggerOffset", delalt);
        			optTmp.put("packageName", packName);
        			// Cancelling under the same id first keeps a repeated id from scheduling a
        			// second alarm.
        			SFAlarmManager.cancelNotify(context, key);
        			SFAlarmManager.alarmNotify(context, optTmp.toString());
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
        	}
        	
        }
        
	}
}
