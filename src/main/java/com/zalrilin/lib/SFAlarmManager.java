package com.zalrilin.lib;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFAlarmManager {

   /**
    * Times in the JSON are in seconds and are converted to milliseconds here. For example,
    * triggerAtMillis 1000 with triggerOffset 60 schedules the alarm at 1,060,000 ms. The default
    * trigger is "now".
    */
   public static void alarmNotify(Context context,String paramString) {
      AlarmManager localAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      long timeSeconds = System.currentTimeMillis() / 1000;
      try {
         JSONObject localJSONObject = new JSONObject(paramString);
         String packageName = localJSONObject.optString("packageName", context.getPackageName());
         String ticker = localJSONObject.optString("ticker", "null");
         String title = localJSONObject.optString("title", "null");
         String url = localJSONObject.optString("url", "null");
         String httpUrl = localJSONObject.optString("httpUrl", "null");
         String text = localJSONObject.optString("text", "null");
         // The exact value "once", or no intervalAtMillis, schedules a single alarm. Any other
         // value, including the default, schedules a repeating alarm that uses intervalAtMillis.
         String tag = localJSONObject.optString("tag", "noonce");
         long triggerAtMillis = localJSONObject.optLong("triggerAtMillis",System.currentTimeMillis()/1000) *1000;
         long triggerOffset = localJSONObject.optLong("triggerOffset", 0) *1000;
         long intervalAtMillis = localJSONObject.optLong("intervalAtMillis", 0) *1000;
         String countTimeType = localJSONObject.optString("countTimeType", "rtc");
         // Used as the PendingIntent request code and sent as the "flag" extra. The same id
         // replaces an earlier alarm with the same id, and cancelNotify must receive this id.
         int id = localJSONObject.optInt("id",0);
         if(triggerOffset > 0)
         {
            triggerAtMillis = triggerAtMillis + triggerOffset;
         }

         Intent intent = new Intent(context, SFBroadcastReceiver.class);
         intent.setAction("com.zalrilin.fytx2.game_receiver");

         Bundle bundle = new Bundle();  
         bundle.putInt("flag",id);
         bundle.putString("packageName",packageName);
         bundle.putString("ticker",ticker);
         bundle.putString("title",title);
         bundle.putString("url",url);
         bundle.putString("httpUrl",httpUrl);
         bundle.putString("text",text);
         
         intent.putExtras(bundle);
         // The flag value equals PendingIntent.FLAG_UPDATE_CURRENT. It updates the extras of an
         // existing intent with the same id instead of creating a second one.
         PendingIntent broadcast = PendingIntent.getBroadcast(context, id, intent, 134217728);

         if (tag.equals("once") || intervalAtMillis <= 0)
         {
            // Type 0 is AlarmManager.RTC_WAKEUP, which counts wall-clock time and wakes the
            // device. countTimeType is read but not applied.
            localAlarmManager.set(0, triggerAtMillis, broadcast);
         }else
         {
            localAlarmManager.setRepeating(0, triggerAtMillis, intervalAtMillis, broadcast);
         }
            
            long window = System.currentTimeMillis() + 10*1000;
            Log.v("GalaxyWar", "3SFAlarmManager "+ triggerAtMillis/1000);

      } catch (JSONException e) {
         // Malformed JSON schedules nothing and reports nothing.
         return;
      }
   }

   //取消任务
   public static void cancelNotify(Context paramContext, int paramInt)
   {
       Log.i("cocos", "======cancelNotify(Context paramContext, int paramInt)=====" + paramInt);
       // 删除通知栏里面的图标
      NotificationManager mNotificationManager = (NotificationManager)paramContext.getSystemService("notification");
      mNotificationManager.cancel(paramInt);  
      // 取消定时任务
      // must match the intent used in alarmNotify, including the receiver component
      Intent localIntent = new Intent(paramContext, SFBroadcastReceiver.class);
      localIntent.setAction("com.zalrilin.fytx2.game_receiver");
      AlarmManager localAlarmManager = (AlarmManager)paramContext.getSystemService("alarm");
      // FLAG_NO_CREATE returns null when no alarm is registered for this id. In that case nothing
      // is cancelled, but the shown notification has already been removed.
      PendingIntent localPendingIntent = PendingIntent.getBroadcast(paramContext,paramInt, localIntent, PendingIntent.FLAG_NO_CREATE);
      if (localPendingIntent == null)
      {
          System.out.println("==localPendingIntent == null==");
          return;
      }
     // 取消定时任务
       System.out.println("==localAlarmManager.cancel(localPendingIntent)==");
       localAlarmManager.cancel(localPendingIntent);
   }

   //取消任务
   public static void cancelNotify(Context paramContext, String paramString)
   {
      System.out.println("======cancelNotify(Context paramContext, String paramString)=====" + paramString);
      AlarmManager localAlarmManager = (AlarmManager)paramContext.getSystemService("alarm");
      try {
         JSONArray piids = new JSONObject(paramString).optJSONArray("piids");
         // A missing "piids" key makes piids null, and the loop then throws NullPointerException.
         // That exception is not caught by the JSONException handler.
         for (int i=0;i<piids.length();i++)
         {
            // must match the intent used in alarmNotify, including the receiver component
            Intent localIntent = new Intent(paramContext, SFBroadcastReceiver.class);
            localIntent.setAction("com.zalrilin.fytx2.game_receiver");
            PendingIntent localPendingIntent = PendingIntent.getBroadcast(paramContext, piids.getInt(i), localIntent, PendingIntent.FLAG_NO_CREATE);
            if (localPendingIntent == null)
            {
              continue;
            }
           // 取消定时任务
            localAlarmManager.cancel(localPendingIntent);
         }
          
      } catch (JSONException e) {
         e.printStackTrace();
      }
      
   }

}
