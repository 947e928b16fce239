/*
 * Posts a system notification and records each posted entry's text and url in the shared
 * notifyCache until SFBroadcastReceiver clears it on click or dismissal. With one cached entry it
 * shows the given title and text. With more, it switches to an inbox style that lists every cached
 * text under a fixed string resource title and shows the count as the badge number. Both click and
 * delete are routed back to SFBroadcastReceiver as broadcasts.
 */
package com.zalrilin.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.gzyouai.mango.lib.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class SFNotification {
	
	/**
	 * Shared with SFBroadcastReceiver; Vector synchronizes each single call, but not the
	 * size-then-get sequences.
	 */
	public static Vector<Map<String, String>> notifyCache   = new Vector<Map<String, String>>();
	
	//packageName 游戏包名
    //text: 显示text
    //url:打开url
    public static void doNotify(Context context, String packageName,
        String ticker, String title, String text, String url, int id)
    {
    	Map<String,String> mapTemp = new HashMap<String,String>();
    	mapTemp.put("text", text);
    	mapTemp.put("url", url);
    	// Added before the size check so the current entry counts: a second call sees size 2 and
    	// builds an inbox with two lines.
    	notifyCache.add(mapTemp);
    	
    	int icon = context.getApplicationInfo().icon; 
    	NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(icon);
        builder.setTicker(ticker);
        builder.setAutoCancel(true);
        if(notifyCache.size()>1){
        	builder.setContentTitle(context.getString(R.string.mangoLib_Notification_title));
        	// The collapsed text shows the oldest cached entry, not the newest.
        	builder.setContentText(notifyCache.get(0).get("text"));
        	builder.setNumber(notifyCache.size());

            NotificationCompat.InboxStyle inBoxStyle = new NotificationCompat.InboxStyle();
            inBoxStyle.setBigContentTitle(context.getString(R.string.mangoLib_Notification_title));

            for(int i=0 ; i < notifyCache.size(); ++i){
                inBoxStyle.addLine(notifyCache.get(i).get("text"));
            }
            builder.setStyle(inBoxStyle);
        }else{
        	builder.setContentTitle(title);
            builder.setContentText(text);
        }
        
        try {
            setIntent(builder,context,packageName,url);
            notification = builder.build();

            // Plain assignment replaces any builder defaults, then the OR steps add sound and
            // vibration.
            notification.defaults = Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;

            // Posting with an id already in use replaces that notification rather than adding
            // another.
            notificationManager.notify(id, notification);
        } catch (java.lang.ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    private static void setIntent(NotificationCompat.Builder builder,
    		Context context, String packageName, String url)throws ClassNotFoundException
    {
    	Intent intentClick = new Intent(context,SFBroadcastReceiver.class);
    	intentClick.setAction("notification_clicked");  
    	// Both PendingIntents use request code 0, but their actions differ, so they stay distinct;
    	// FLAG_ONE_SHOT lets each fire only once.
    	PendingIntent pendingIntentClick = PendingIntent.getBroadcast(context.getApplicationContext(),
    			0, intentClick, PendingIntent.FLAG_ONE_SHOT);
    	builder.setContentIntent(pendingIntentClick);
    	
    	Intent intentCancel = new Intent(context,SFBroadcastReceiver.class);
    	intentCancel.setAction("notification_cancelled");  
    	PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(context.getApplicationContext(),
    			0, intentCancel, PendingIntent.FLAG_ONE_SHOT);
    	builder.setDeleteIntent(pendingIntentCancel);
    }
    
    
}
