// Stand-in for the Chartboost SDK's delegate interface: the callbacks that the Chartboost
// stand-in calls.
package com.chartboost.sdk;

public interface ChartboostDelegate
{
	boolean shouldRequestInterstitial( String location );

	void didFailToLoadInterstitial( String location );

	boolean shouldRequestMoreApps();

	void didFailToLoadMoreApps();
}
