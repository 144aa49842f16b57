// Stand-in for the Chartboost ad SDK: one shared instance that keeps its delegate and logs every
// call. There is no ad server here, so a cache or show request that the delegate allows reports a
// load failure for its location.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost
{
	private static final String TAG = "Chartboost";
	private static final String DEFAULT_LOCATION = "Default";
	private static Chartboost sharedInstance;

	private ChartboostDelegate delegate;

	public static Chartboost sharedChartboost()
	{
		if ( sharedInstance == null )
		{
			sharedInstance = new Chartboost();
		}
		return sharedInstance;
	}

	public void onCreate( Activity activity, String appId, String appSignature, ChartboostDelegate delegate )
	{
		Log.i( TAG, "onCreate(" + activity + ", " + appId + ", " + appSignature + ", " + delegate + ")" );
		this.delegate = delegate;
	}

	public void setImpressionsUseActivities( boolean impressionsUseActivities )
	{
		Log.i( TAG, "setImpressionsUseActivities(" + impressionsUseActivities + ")" );
	}

	public void startSession()
	{
		Log.i( TAG, "startSession()" );
	}

	public void onStart( Activity activity )
	{
		Log.i( TAG, "onStart(" + activity + ")" );
	}

	public void onStop( Activity activity )
	{
		Log.i( TAG, "onStop(" + activity + ")" );
	}

	public void onDestroy( Activity activity )
	{
		Log.i( TAG, "onDestroy(" + activity + ")" );
	}

	public void onBackPressed()
	{
		Log.i( TAG, "onBackPressed()" );
	}

	public void cacheInterstitial()
	{
		cacheInterstitial( DEFAULT_LOCATION );
	}

	public void cacheInterstitial( String location )
	{
		Log.i( TAG, "cacheInterstitial(" + location + ")" );
		requestInterstitial( location );
	}

	public void showInterstitial()
	{
		showInterstitial( DEFAULT_LOCATION );
	}

	public void showInterstitial( String location )
	{
		Log.i( TAG, "showInterstitial(" + location + ")" );
		requestInterstitial( location );
	}

	public void cacheMoreApps()
	{
		Log.i( TAG, "cacheMoreApps()" );
		requestMoreApps();
	}

	public void showMoreApps()
	{
		Log.i( TAG, "showMoreApps()" );
		requestMoreApps();
	}

	private void requestInterstitial( String location )
	{
		// The delegate is answered synchronously, inside the cache or show call and before it
		// returns, whereas the real SDK answers only after its network request completes.
		if ( delegate != null && delegate.shouldRequestInterstitial( location ) )
		{
			delegate.didFailToLoadInterstitial( location );
		}
	}

	private void requestMoreApps()
	{
		if ( delegate != null && delegate.shouldRequestMoreApps() )
		{
			delegate.didFailToLoadMoreApps();
		}
	}
}
