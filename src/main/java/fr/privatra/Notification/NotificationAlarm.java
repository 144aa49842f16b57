/*
 * Receives the alarm broadcasts and posts a status-bar notification with the carried text, which
 * opens the package's launch activity when tapped. An ID of 0, whether the extra is missing or the
 * broadcast comes from a cancel, posts nothing.
 */
package fr.privatra.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.android.R;

public class NotificationAlarm extends BroadcastReceiver
{
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String pkgName = intent.getStringExtra("PackageName");
		String ToSay = intent.getStringExtra("ToSay");
		int notificationID = intent.getIntExtra("ID", 0);

		Intent toLaunch = context.getPackageManager().getLaunchIntentForPackage(pkgName);

		Log.i("JavaClass","throw Notification" + notificationID);
		if(notificationID != 0)
		{
			// Using notificationID as the request code gives each scheduled notification its own
			// PendingIntent.
			PendingIntent intentBack = PendingIntent.getActivity(context, notificationID, toLaunch, 0);

			NotificationManager notifManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			Notification notification = new Notification();
			notification.icon = R.drawable.app_icon;
			notification.tickerText = ToSay;
			notification.setLatestEventInfo(context, "Garfield Kart", ToSay, intentBack);

			// Posting with an ID already shown replaces that notification, and CancelNotification
			// removes it by the same ID.
			notifManager.notify(notificationID, notification);
	  	}
	}
}
