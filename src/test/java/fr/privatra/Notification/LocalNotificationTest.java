/*
 * Checks LocalNotification against Robolectric's alarm and notification shadows. AddNotification
 * sets one RTC_WAKEUP alarm the given number of seconds ahead and returns that number. The same
 * number is the id of the notification posted when the alarm fires and the alarm's request code.
 * fireNextAlarm stands in for the system's timer, and its looper idle lets the receiver post the
 * notification before the checks. CancelNotification removes the posted notification and leaves a
 * single alarm due about one second later.
 */
package fr.privatra.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.android.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest
{
	private Activity activity;
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	@Before
	public void startGame()
	{
		activity = Robolectric.setupActivity( UnityPlayerActivity.class );
		alarms = shadowOf( (AlarmManager) activity.getSystemService( Context.ALARM_SERVICE ) );
		notifications = shadowOf( (NotificationManager) activity.getSystemService( Context.NOTIFICATION_SERVICE ) );
	}

	/** Fires the next alarm as the system would when its time comes, through the manifest's receiver. */
	private void fireNextAlarm()
	{
		alarms.fireAlarm( alarms.peekNextScheduledAlarm() );
		shadowOf( Looper.getMainLooper() ).idle();
	}

	@Test
	public void scheduledNotificationShowsWhenItsAlarmFires()
	{
		// Forty days is 40 × 86,400 = 3,456,000 seconds; in milliseconds that is 3,456,000,000,
		// above the int maximum, which is why the checks below multiply by 1000L.
		int fortyDays = 3456000;
		// The clock is read before and after the call because the trigger time is worked out from
		// the time inside it, so it can only be bracketed.
		long before = System.currentTimeMillis();
		assertEquals( fortyDays, new LocalNotification( activity ).AddNotification( "Come back", fortyDays ) );
		long after = System.currentTimeMillis();

		assertEquals( 1, alarms.getScheduledAlarms().size() );
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals( AlarmManager.RTC_WAKEUP, alarm.getType() );
		assertTrue( alarm.getTriggerAtMs() >= before + fortyDays * 1000L && alarm.getTriggerAtMs() <= after + fortyDays * 1000L );

		fireNextAlarm();
		// The notification is found under the id equal to the delay in seconds.
		Notification notification = notifications.getNotification( fortyDays );
		assertEquals( "Come back", notification.tickerText.toString() );
		assertEquals( "Come back", notification.extras.getCharSequence( Notification.EXTRA_TEXT ).toString() );
		// The title is only checked for being non-empty; its text is not fixed here.
		assertFalse( notification.extras.getCharSequence( Notification.EXTRA_TITLE ).toString().isEmpty() );
		assertEquals( R.drawable.app_icon, notification.icon );
		// Tapping opens UnityPlayerActivity through a launcher-category activity intent.
		Intent tap = shadowOf( notification.contentIntent ).getSavedIntent();
		assertTrue( shadowOf( notification.contentIntent ).isActivity() );
		assertEquals( new ComponentName( activity, UnityPlayerActivity.class ), tap.getComponent() );
		assertTrue( tap.hasCategory( Intent.CATEGORY_LAUNCHER ) );
	}

	@Test
	public void cancelRemovesTheNotificationAndReplacesItsAlarm()
	{
		LocalNotification localNotification = new LocalNotification( activity );
		localNotification.AddNotification( "Come back", 60 );
		// Fired first, so there is a posted notification for the cancel to remove.
		fireNextAlarm();
		assertEquals( 1, notifications.size() );

		// Read before the cancel, so the new alarm is expected within 100 ms of this time plus
		// 1000 ms.
		long before = System.currentTimeMillis();
		localNotification.CancelNotification( 60 );

		assertNull( notifications.getNotification( 60 ) );
		// After the cancel exactly one alarm is left, carrying request code 60.
		assertEquals( 1, alarms.getScheduledAlarms().size() );
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals( AlarmManager.RTC_WAKEUP, alarm.getType() );
		assertEquals( 60, shadowOf( alarm.operation ).getRequestCode() );
		assertEquals( before + 1000, alarm.getTriggerAtMs(), 100 );
	}

	@Test
	public void zeroSecondsShowsNothing()
	{
		new LocalNotification( activity ).AddNotification( "Come back", 0 );
		// A zero delay still leaves an alarm to fire, yet firing it posts no notification.
		fireNextAlarm();

		assertEquals( 0, notifications.size() );
	}
}
