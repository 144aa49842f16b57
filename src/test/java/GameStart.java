/*
 * Each step relies on the ones before it. The activity is created first, becoming
 * UnityPlayer.currentActivity, the activity the Chartboost init passes to the SDK. The looper is
 * idled after the Chartboost calls and after the alarm fires so that work left on the main thread
 * runs before anything is read. The notification step uses 3600 both as the delay in seconds and
 * as the notification id.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.ixsafen.InMobiPluginExtra;
import com.unity3d.player.UnityPlayerActivity;
import com.valtalor.ase.ASE_ChartBoost;

import fr.privatra.Notification.LocalNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the game's part under Robolectric, as its C# scripts would through Unity's Java
 * bridge, and prints what comes out. It asserts nothing. Run it with `mvn test -Dtest=GameStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart
{
	@Test
	public void play()
	{
		// Sends android.util.Log output to standard output, so each logged SDK call and
		// UnitySendMessage line appears as the run goes.
		ShadowLog.stream = System.out;
		UnityPlayerActivity activity = Robolectric.setupActivity( UnityPlayerActivity.class );

		InMobiPluginExtra.setOptionalParams( "{\"gender\":\"GENDER_FEMALE\",\"age\":\"31\",\"city\":\"Lyon\","
				+ "\"state\":\"Rhone\",\"country\":\"FR\",\"deviceIdMasks\":\"EXCLUDE_ODIN1,EXCLUDE_UM5\",\"dob\":\"1990-04-15\"}" );

		ASE_ChartBoost chartBoost = ASE_ChartBoost.Instance();
		chartBoost.SetGameObjectName( "ChartBoostManager" );
		chartBoost.init( "app-id", "app-signature" );
		// Runs any tasks waiting on the main looper, so work that init left there finishes before
		// the ad requests start.
		shadowOf( Looper.getMainLooper() ).idle();
		chartBoost.cacheInterstitial( "Home" );
		chartBoost.showInterstitial( "Home" );
		chartBoost.cacheMoreApps();
		// With no ad server behind the SDK stub, the requests it allows come back as load
		// failures, which show up here as UnitySendMessage lines.
		shadowOf( Looper.getMainLooper() ).idle();

		LocalNotification notifications = new LocalNotification( activity );
		notifications.AddNotification( "Come back and play", 3600 );
		ShadowAlarmManager alarms = shadowOf( (AlarmManager) activity.getSystemService( Context.ALARM_SERVICE ) );
		// Exactly one alarm exists at this point, the one AddNotification just set.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The extras come from the intent held in the alarm's PendingIntent, the data the receiver
		// gets when the alarm fires.
		System.out.println( "Scheduled alarm: type " + alarm.getType() + " at " + alarm.getTriggerAtMs() + " ms, " + shadowOf( alarm.operation ).getSavedIntent().getExtras() );
		// Firing delivers that intent as the system would at trigger time; the idle that follows
		// lets the receiver post the notification.
		alarms.fireAlarm( alarm );
		shadowOf( Looper.getMainLooper() ).idle();

		NotificationManager manager = (NotificationManager) activity.getSystemService( Context.NOTIFICATION_SERVICE );
		Notification posted = shadowOf( manager ).getNotification( 3600 );
		System.out.println( "Posted notification 3600: " + posted + " ticker=" + posted.tickerText + " extras=" + posted.extras );
		notifications.CancelNotification( 3600 );
		System.out.println( "Notifications left after cancel: " + shadowOf( manager ).size() );
	}
}
