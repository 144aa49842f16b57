/*
 * Tests the ASE_ChartBoost bridge through the stubs' logs: "Chartboost" lines are calls into the
 * SDK, and "Unity" lines are UnitySendMessage calls to the named game object. Each SDK event
 * reaches Unity on ChartBoostEvent as one letter, followed by the location for the interstitial
 * events A to D. Instance() hands every test the same bridge, so startGame resets its name,
 * callback and rules before each one.
 */
package com.valtalor.ase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ASE_ChartBoostTest
{
	private Activity activity;
	private ASE_ChartBoost bridge;

	@Before
	public void startGame()
	{
		// Creating the activity first makes it the one that init and the lifecycle calls pass to
		// the SDK.
		activity = Robolectric.setupActivity( UnityPlayerActivity.class );
		bridge = ASE_ChartBoost.Instance();
		bridge.SetGameObjectName( "Ads" );
		bridge.SetCallback( null );
		bridge.setInterstitialRules( null, true, true );
		bridge.setMoreAppsRules( true, true );
		// UnityPlayerActivity logs its own onCreate under the "Unity" tag, so without this clear
		// every Unity list below would start with that line.
		ShadowLog.clear();
	}

	private static List<String> logs( String tag )
	{
		// Idles the main looper before reading, so calls the bridge leaves on the main thread are
		// counted.
		shadowOf( Looper.getMainLooper() ).idle();
		List<String> messages = new ArrayList<String>();
		for ( ShadowLog.LogItem item : ShadowLog.getLogsForTag( tag ) )
		{
			messages.add( item.msg );
		}
		return messages;
	}

	private static List<String> unity( String... messages )
	{
		List<String> calls = new ArrayList<String>();
		for ( String message : messages )
		{
			calls.add( "UnitySendMessage(Ads, ChartBoostEvent, " + message + ")" );
		}
		return calls;
	}

	@Test
	public void initStartsTheSdkOnTheSharedBridge()
	{
		assertSame( bridge, ASE_ChartBoost.Instance() );
		bridge.init( "app-id", "app-signature" );

		// Init passes the activity, both ids and the bridge itself as delegate, then sets
		// impressions, starts the session and starts the activity, in that order.
		assertEquals( List.of( "onCreate(" + activity + ", app-id, app-signature, " + bridge + ")",
				"setImpressionsUseActivities(true)", "startSession()", "onStart(" + activity + ")" ), logs( "Chartboost" ) );
	}

	@Test
	public void adRequestsReachTheSdkAndItsLoadFailuresReachUnity()
	{
		bridge.init( "app-id", "app-signature" );
		// Clears the init lines so only the requests' own lines remain.
		ShadowLog.clear();

		bridge.cacheInterstitial( "Home" );
		bridge.showInterstitial( "" );
		bridge.cacheMoreApps();
		bridge.showMoreApps();

		// An empty location is sent to the SDK as "Default".
		assertEquals( List.of( "cacheInterstitial(Home)", "showInterstitial(Default)", "cacheMoreApps()", "showMoreApps()" ),
				logs( "Chartboost" ) );
		// Each allowed request fails to load in the stub: interstitial failures carry their
		// location after D, and both more-apps requests give a bare H.
		assertEquals( unity( "DHome", "DDefault", "H", "H" ), logs( "Unity" ) );
	}

	@Test
	public void beforeInitAdRequestsDoNothing()
	{
		// A bridge made directly and never initialized reaches neither the SDK nor Unity.
		ASE_ChartBoost fresh = new ASE_ChartBoost();
		fresh.cacheInterstitial( "Home" );
		fresh.showInterstitial( "Home" );

		assertEquals( List.of(), logs( "Chartboost" ) );
		assertEquals( List.of(), logs( "Unity" ) );
	}

	@Test
	public void delegateEventsReachUnityAsLetteredMessages()
	{
		bridge.didDismissInterstitial( "L1" );
		bridge.didCloseInterstitial( "L2" );
		bridge.didClickInterstitial( "L3" );
		bridge.didFailToLoadInterstitial( "L4" );
		bridge.didCacheInterstitial( "L5" );
		bridge.didShowInterstitial( "L6" );
		bridge.didDismissMoreApps();
		bridge.didCloseMoreApps();
		bridge.didClickMoreApps();
		bridge.didFailToLoadMoreApps();

		// Cache and show events (E, F) drop their location, and of the four more-apps events only
		// two reach Unity, with H for a load failure.
		assertEquals( unity( "AL1", "BL2", "CL3", "DL4", "E", "F", "G", "H" ), logs( "Unity" ) );
	}

	@Test
	public void callbackGetsTheRawIdAndLocation()
	{
		final List<String> received = new ArrayList<String>();
		bridge.SetCallback( new ASE_Callback()
		{
			public void SendMessage( int eventId, String sMessage )
			{
				received.add( eventId + ":" + sMessage );
			}
		});

		bridge.didClickInterstitial( "Home" );

		// The callback gets the numeric id, 2 for a click, and the bare location, while Unity
		// still gets the lettered message.
		assertEquals( List.of( "2:Home" ), received );
		assertEquals( unity( "CHome" ), logs( "Unity" ) );
	}

	@Test
	public void rulesAnswerTheSdk()
	{
		bridge.init( "app-id", "app-signature" );
		ShadowLog.clear();

		bridge.setInterstitialRules( "Home", false, true );
		bridge.setMoreAppsRules( false, false );
		bridge.cacheInterstitial( "Home" );
		bridge.cacheMoreApps();

		// The requests still reach the SDK, but its shouldRequest checks are refused under these
		// rules, so no load failure reaches Unity.
		assertEquals( List.of( "cacheInterstitial(Home)", "cacheMoreApps()" ), logs( "Chartboost" ) );
		assertEquals( List.of(), logs( "Unity" ) );
		assertTrue( bridge.shouldDisplayInterstitial( "Home" ) );
		assertFalse( bridge.shouldDisplayMoreApps() );
	}

	@Test
	public void lifecycleReachesTheSdkWithTheActivity()
	{
		bridge.init( "app-id", "app-signature" );
		ShadowLog.clear();

		bridge.onStop();
		bridge.onDestroy();
		bridge.onBackPressed();

		// Stop and destroy pass the activity given at init; back press takes none.
		assertEquals( List.of( "onStop(" + activity + ")", "onDestroy(" + activity + ")", "onBackPressed()" ), logs( "Chartboost" ) );
	}
}
