/*
 * Schedules and cancels delayed local notifications by setting wake-up alarms that broadcast to
 * NotificationAlarm. The constructor must run first, because it stores the activity in a static
 * field that both methods use to reach system services. A later construction replaces that
 * activity for every instance. AddNotification packs the package name, text and ID into the alarm
 * intent. CancelNotification removes a shown notification and overwrites the pending alarm that
 * has the same request code.
 */
package fr.privatra.Notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LocalNotification
{
	private String mAppName;
	public static int mIDNotif;
	private static NotificationManager notificationManager;
	private static Activity mActivity;

	public LocalNotification(final Activity activity)
	{
		Log.i("JavaClass", "Constructor called with currentActivity = "	+ activity);
		mActivity = activity;
	}

	/**
	 * pDelaySeconds is also the alarm request code and the notification ID; 0 fires at once and
	 * shows nothing.
	 */
	public int AddNotification(String pText, int pDelaySeconds)
	{
		Log.i("JavaClass", "Add Notification");
		AlarmManager alarms = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(mActivity,NotificationAlarm.class);

		intent.putExtra("PackageName", mActivity.getApplicationContext().getPackageName());
		intent.putExtra("ToSay", pText);
		intent.putExtra("ID", pDelaySeconds);

		// FLAG_CANCEL_CURRENT drops any earlier alarm with the same request code, so two calls
		// with the same delay keep only the latest text.
		PendingIntent sender = PendingIntent.getBroadcast(mActivity, pDelaySeconds, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// The 1000L keeps the multiplication in long; for example, a delay of 60 fires at now plus
		// 60000 ms.
		alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + pDelaySeconds * 1000L, sender);

		Log.i("JavaClass", "Add Notification Done!" + pDelaySeconds);
		return pDelaySeconds;
	}

	public void CancelNotification(int pDelaySeconds)
	{
		Log.i("JavaClass", "Cancel All" + pDelaySeconds);
		NotificationManager mNotificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(pDelaySeconds);

		// Replaces the pending alarm with one carrying no ID, so the receiver shows nothing
		Intent myIntent = new Intent(mActivity, NotificationAlarm.class);
		// The same component and request code match AddNotification's intent, so
		// FLAG_UPDATE_CURRENT swaps its extras for none, and the set below replaces the earlier
		// trigger time.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, pDelaySeconds, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		// The replacement fires after one second, and the receiver reads the ID as 0.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, pendingIntent);

		Log.i("JavaClass", "Cancel All Done!!");
	}
}
