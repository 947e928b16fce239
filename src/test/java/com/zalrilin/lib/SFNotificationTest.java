/*
 * Robolectric tests for the game's local notifications. SFAlarmManager.alarmNotify turns a JSON
 * request into an alarm. Firing that alarm sends its PendingIntent to the manifest's receiver,
 * which is expected to post a notification. Broadcasts with an action stand for the user tapping
 * or dismissing one. SFNotification.notifyCache is static and outlives each activity, so setUp
 * empties it; otherwise notifications counted in one test would change the grouping asserted in
 * the next. Scheduled alarms are read through the shadow alarm manager, and posted notifications
 * through the shadow notification manager.
 */
package com.zalrilin.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SFNotificationTest {

	private AppActivity activity;
	private ShadowAlarmManager alarms;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(AppActivity.class);
		// The shadow records every alarm set on the real AlarmManager, so tests can inspect and
		// fire alarms without waiting for their trigger time.
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		SFNotification.notifyCache.clear();
	}

	/** The alarm goes off: its broadcast reaches the manifest's receiver. */
	private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
		alarm.operation.send();
		// Robolectric delivers broadcasts through the main looper, so idling it runs the receiver
		// before the caller asserts anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void broadcast(String action) {
		// An explicit intent to SFBroadcastReceiver that carries only an action, such as
		// notification_clicked or notification_cancelled below.
		activity.sendBroadcast(new Intent(activity, SFBroadcastReceiver.class).setAction(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alarmsShowSingleThenGroupedNotifications() throws Exception {
		// JSON times are in seconds: triggerAtMillis 1000 plus triggerOffset 60 gives 1060 s,
		// which is asserted as 1060000 ms.
		SFAlarmManager.alarmNotify(activity, "{\"id\":5,\"tag\":\"once\",\"triggerAtMillis\":1000,\"triggerOffset\":60,"
				+ "\"title\":\"体力\",\"text\":\"体力已满\",\"ticker\":\"t\"}");
		// getNextScheduledAlarm removes the alarm it returns from the shadow's list, so the next
		// call finds the daily alarm.
		ShadowAlarmManager.ScheduledAlarm once = alarms.getNextScheduledAlarm();
		assertEquals(1060000L, once.triggerAtTime);
		// With no intervalAtMillis the alarm is one-shot, so its interval is 0.
		assertEquals(0L, once.interval);
		SFAlarmManager.alarmNotify(activity, "{\"id\":6,\"triggerAtMillis\":2000,\"intervalAtMillis\":3600,\"text\":\"每日任务\"}");
		ShadowAlarmManager.ScheduledAlarm daily = alarms.getNextScheduledAlarm();
		// 2000 s becomes 2000000 ms, and the interval of 3600 becomes 3600000 ms, despite the
		// Millis in the key.
		assertEquals(2000000L, daily.triggerAtTime);
		assertEquals(3600000L, daily.interval);

		fire(once);
		Notification first = shadowOf(notifications).getNotification(5);
		assertEquals("体力", first.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("体力已满", first.extras.getString(Notification.EXTRA_TEXT));
		fire(daily);
		// With two entries in the cache, the second notification is expected to be grouped: a
		// fixed title, a number of 2 and one text line per cached entry.
		Notification grouped = shadowOf(notifications).getNotification(6);
		assertEquals("新消息", grouped.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(2, grouped.number);
		assertEquals(2, grouped.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);

		// A dismissal is expected to empty the cache, so the next notification starts single
		// again.
		broadcast("notification_cancelled");
		assertEquals(0, SFNotification.notifyCache.size());
	}

	@Test
	public void tapOpensTheUrlOrReturnsToTheGame() {
		// The url argument is the literal string "null", which is expected to take the tap back to
		// AppActivity.
		SFNotification.doNotify(activity, "p", "t", "title", "text", "null", 1);
		broadcast("notification_clicked");
		Intent back = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(0, SFNotification.notifyCache.size());

		// With a real url, the tap is expected to start an activity whose data is that url.
		SFNotification.doNotify(activity, "p", "t", "title", "text", "http://127.0.0.1/news", 1);
		broadcast("notification_clicked");
		assertEquals("http://127.0.0.1/news", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void httpAlarmSchedulesTheFutureEntries() throws Exception {
		EchoServer server = new EchoServer();
		long now = System.currentTimeMillis() / 1000;
		// Times are in seconds since the epoch: one entry lies 100 s ahead and the other 100 s in
		// the past.
		server.body = "[{\"id\":7,\"time\":" + (now + 100) + ",\"message\":\"明天活动\"},{\"id\":8,\"time\":" + (now - 100)
				+ ",\"message\":\"已过\"}]";
		SFAlarmManager.alarmNotify(activity, "{\"id\":9,\"tag\":\"once\",\"httpUrl\":\"" + server.url("/body") + "\"}");
		// Firing the alarm fetches the list; only the future entry is expected to be scheduled.
		fire(alarms.getNextScheduledAlarm());
		server.server.stop(0);
		ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
		// A 2-second tolerance absorbs the time that passes between computing now and scheduling.
		assertTrue(Math.abs(next.triggerAtTime / 1000 - (now + 100)) <= 2);
		// The past entry gets no alarm.
		assertNull(alarms.getNextScheduledAlarm());
		// The alarm with httpUrl posts no notification of its own under id 9.
		assertNull(shadowOf(notifications).getNotification(9));
	}

	@Test
	public void cancelRemovesNotificationsAndAlarms() throws Exception {
		SFAlarmManager.alarmNotify(activity, "{\"id\":11,\"tag\":\"once\",\"text\":\"a\"}");
		SFAlarmManager.alarmNotify(activity, "{\"id\":12,\"tag\":\"once\",\"text\":\"b\"}");
		SFAlarmManager.alarmNotify(activity, "{\"id\":13,\"tag\":\"once\",\"text\":\"c\"}");
		// peek leaves the alarm in the shadow's list, so all three alarms stay scheduled after one
		// of them fires.
		fire(alarms.peekNextScheduledAlarm());
		assertEquals(1, shadowOf(notifications).size());

		// Cancelling by id is expected to remove both the posted notification 11 and its alarm,
		// leaving alarms 12 and 13.
		SFAlarmManager.cancelNotify(activity, 11);
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(2, alarms.getScheduledAlarms().size());
		// The JSON form cancels every id in piids at once.
		SFAlarmManager.cancelNotify(activity, "{\"piids\":[12,13]}");
		assertEquals(0, alarms.getScheduledAlarms().size());

		// Truncated JSON must schedule nothing; the test also fails if the call throws.
		SFAlarmManager.alarmNotify(activity, "{\"id\":14,");
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
