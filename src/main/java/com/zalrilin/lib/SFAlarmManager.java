/*
 * Schedules and cancels local alarms that send a broadcast to SFBroadcastReceiver, with the
 * settings read from JSON strings. alarmNotify reads times in seconds, converts them to
 * milliseconds and registers a one-time or repeating RTC_WAKEUP alarm under an integer id; the
 * notification text travels in the intent extras. The cancel methods rebuild an intent with the
 * same receiver and action and pass the id as the request code, which finds the PendingIntent that
 * alarmNotify created with that id, since extras play no part in the match.
 */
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
    * Malformed params make the JSONObject constructor throw, and the method then returns without
    * scheduling anything.
    */
   public static void alarmNotify(Context context,String params) {
      AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      try {
         JSONObject json = new JSONObject(params);
         // packageName defaults to the app's own package; missing text fields become the literal
         // four-character string "null".
         String packageName = json.optString("packageName", context.getPackageName());
         String ticker = json.optString("ticker", "null");
         String title = json.optString("title", "null");
         String url = json.optString("url", "null");
         String httpUrl = json.optString("httpUrl", "null");
         String text = json.optString("text", "null");
         // The exact value "once", or no intervalAtMillis, schedules a single alarm. Any other
         // value, including the default, schedules a repeating alarm that uses intervalAtMillis.
         String tag = json.optString("tag", "noonce");
         // Despite the key names, values are multiplied by 1000, so they are read as seconds. A
         // missing triggerAtMillis means now. Example: triggerAtMillis 100 and triggerOffset 30
         // give 100000 + 30000 = 130000 ms.
         long triggerAtMillis = json.optLong("triggerAtMillis",System.currentTimeMillis()/1000) *1000;
         long triggerOffset = json.optLong("triggerOffset", 0) *1000;
         long intervalAtMillis = json.optLong("intervalAtMillis", 0) *1000;
         String countTimeType = json.optString("countTimeType", "rtc");
         // The id serves as the PendingIntent request code and as the "flag" extra, so it is the
         // key that the cancel methods must pass back.
         int id = json.optInt("id",0);
         // Zero or negative offsets are ignored.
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
         // Updates the extras of an existing intent with the same id instead of creating a second
         // one.
         PendingIntent broadcast = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

         if (tag.equals("once") || intervalAtMillis <= 0)
         {
            // RTC_WAKEUP counts wall-clock time and wakes the device. countTimeType is read but
            // not applied.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, broadcast);
         }else
         {
            // First fires at triggerAtMillis, then every intervalAtMillis; for example, an
            // interval of 3600 becomes 3600000 ms.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalAtMillis, broadcast);
         }
            
            // Logs the trigger time converted back to seconds.
            Log.v("GalaxyWar", "3SFAlarmManager "+ triggerAtMillis/1000);

      } catch (JSONException e) {
         return;
      }
   }

   //取消任务
   public static void cancelNotify(Context context, int id)
   {
       Log.i("cocos", "======cancelNotify(Context context, int id)=====" + id);
       // 删除通知栏里面的图标
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancel(id);  
      // 取消定时任务
      // must match the intent used in alarmNotify, including the receiver component
      Intent intent = new Intent(context, SFBroadcastReceiver.class);
      intent.setAction("com.zalrilin.fytx2.game_receiver");
      AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      // FLAG_NO_CREATE returns the existing PendingIntent or null and never creates one; null
      // means no alarm with this id is registered.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context,id, intent, PendingIntent.FLAG_NO_CREATE);
      if (pendingIntent == null)
      {
          System.out.println("==pendingIntent == null==");
          return;
      }
     // 取消定时任务
       System.out.println("==alarmManager.cancel(pendingIntent)==");
       alarmManager.cancel(pendingIntent);
   }

   //取消任务
   public static void cancelNotify(Context context, String params)
   {
      System.out.println("======cancelNotify(Context context, String params)=====" + params);
      AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      try {
         JSONArray piids = new JSONObject(params).optJSONArray("piids");
         for (int i=0;i<piids.length();i++)
         {
            // must match the intent used in alarmNotify, including the receiver component
            Intent intent = new Intent(context, SFBroadcastReceiver.class);
            intent.setAction("com.zalrilin.fytx2.game_receiver");
            // getInt throws for an entry that is not an integer, and because the catch is outside
            // the loop, the ids after it are not processed.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, piids.getInt(i), intent, PendingIntent.FLAG_NO_CREATE);
            if (pendingIntent == null)
            {
              // An id with no pending alarm is skipped.
              continue;
            }
           // 取消定时任务
            alarmManager.cancel(pendingIntent);
         }
          
      } catch (JSONException e) {
         e.printStackTrace();
      }
      
   }

}
