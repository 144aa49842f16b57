/*
 * Connects the Chartboost ad SDK to a Unity game. Calls from the game reach the SDK through
 * Activity.runOnUiThread, and the SDK calls back into the delegate methods here. Load failures,
 * dismissals, closes and clicks become event messages sent through the base class. Rule flags set
 * by the game are returned when the SDK asks whether to request or show an ad. init must run
 * first, because the other SDK calls use the Chartboost object it stores.
 */
package com.valtalor.ase;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

public class ASE_ChartBoost extends ASE_PluginBase implements ChartboostDelegate
{
	static final String		TAG				= "_ChartBoost";
	
	/**
	 * Instance() creates this lazily on its first call and returns the same object afterwards.
	 */
	static private ASE_ChartBoost pInstance = null;
	
	// request/display rules reported to the Chartboost delegate callbacks
	private boolean bInterstitalShouldRequest = true;
	private boolean bInterstitalShouldDisplay = true;
	private boolean bMoreAppsShouldRequest = true;
	private boolean bMoreAppsShouldDisplay = true;
	
	
	/**
	 * Null until the runnable posted by init runs on the UI thread. The cache and show methods
	 * test it and do nothing while it is null.
	 */
	private Chartboost pChartboost = null;
	
	/**
	 * The method name set here is the Unity method that receives every event this class sends.
	 */
	public ASE_ChartBoost()
	{
		pInstance = null;
		SetMethodName("ChartBoostEvent");
	}

	static public ASE_ChartBoost Instance()
	{
		if ( pInstance == null )
		{
			pInstance = new ASE_ChartBoost();
		}
		
		return pInstance;
	}
	
	/**
	 * Chartboost delegate methods
	 */
	public boolean shouldRequestInterstitialsInFirstSession()
	{
		return true;
	}

	public boolean shouldRequestInterstitial(String sLocation)
	{
		return bInterstitalShouldRequest;
	}

	public boolean shouldDisplayInterstitial(String sLocation)
	{
		return bInterstitalShouldDisplay;
	}

	public void didCacheInterstitial(String sLocation)
	{
	}

	public void didFailToLoadInterstitial(String sLocation)
	{
		// A failed load at location "Home" reaches Unity as "DHome", because index 3 becomes the
		// letter D.
		SendMessage( ChartBoostEvent.CBEVENT_INTERSTITIAL_LOADFAIL.index(), sLocation );
	}

	public void didDismissInterstitial(String sLocation)
	{
		SendMessage( ChartBoostEvent.CBEVENT_INTERSTITIAL_DISMISS.index(), sLocation );
	}

	public void didCloseInterstitial(String sLocation)
	{
		SendMessage( ChartBoostEvent.CBEVENT_INTERSTITIAL_CLOSE.index(), sLocation );
	}

	public void didClickInterstitial(String sLocation)
	{
		SendMessage( ChartBoostEvent.CBEVENT_INTERSTITIAL_CLICK.index(), sLocation );
	}

	public void didShowInterstitial(String sLocation)
	{
		
	}

	public boolean shouldRequestMoreApps()
	{
		return bMoreAppsShouldRequest;
	}

	public boolean shouldDisplayMoreApps()
	{
		return bMoreAppsShouldDisplay;
	}

	public void didFailToLoadMoreApps()
	{
		// More-apps events carry no location, so Unity receives only the letter, for example "H"
		// for this load failure (index 7).
		SendMessage( ChartBoostEvent.CBEVENT_MOREAPPS_LOADFAIL.index(), "" );
	}

	public void didCacheMoreApps()
	{
	}

	public void didDismissMoreApps()
	{
		SendMessage( ChartBoostEvent.CBEVENT_MOREAPPS_DISMISS.index(), "" );
	}

	public void didCloseMoreApps()
	{
		SendMessage( ChartBoostEvent.CBEVENT_MOREAPPS_CLOSE.index(), "" );
	}

	public void didClickMoreApps()
	{
		SendMessage( ChartBoostEvent.CBEVENT_MOREAPPS_CLICK.index(), "" );
	}

	public boolean shouldDisplayLoadingViewForMoreApps()
	{
		return true;
	}

	public void didShowMoreApps()
	{
		
	}

	public void didFailToLoadUrl(String sUrl)
	{
	}
	
	/**
	 * sLocation is not used. One pair of flags covers every location, and both pairs start as
	 * true.
	 */
	public void setInterstitialRules( String sLocation, boolean bShouldRequest, boolean bShouldDisplay )
	{
		bInterstitalShouldRequest = bShouldRequest;
		bInterstitalShouldDisplay = bShouldDisplay;
	}
	
	public void setMoreAppsRules( boolean bShouldRequest, boolean bShouldDisplay )
	{
		bMoreAppsShouldRequest = bShouldRequest;
		bMoreAppsShouldDisplay = bShouldDisplay;
	}
	
	public void init( final String sAppId, final String sAppSignature )
	{
		this.GetActivity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				pChartboost = Chartboost.sharedChartboost();
				pChartboost.onCreate( ASE_ChartBoost.this.GetActivity(), sAppId, sAppSignature, ASE_ChartBoost.this );
				
				pChartboost.setImpressionsUseActivities( true );
				
				pChartboost.startSession();
			}
		});
		
		// runOnUiThread either runs the task at once on the UI thread or queues it in posting
		// order. So the init runnable above runs before the one onStart posts, and pChartboost is
		// set by the time onStart uses it.
		onStart();
	}
	
	/**
	 * Unlike the cache and show methods, the lifecycle forwarders do not test pChartboost, so init
	 * must have run before they are called.
	 */
	public void onBackPressed()
	{
		this.GetActivity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				pChartboost.onBackPressed();
			}
		});
	}
	
	public void onDestroy()
	{
		this.GetActivity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				pChartboost.onDestroy( ASE_ChartBoost.this.GetActivity() );
			}
		});
	}
	
	public void onStart()
	{
		this.GetActivity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				pChartboost.onStart( ASE_ChartBoost.this.GetActivity() );
			}
		});
	}
	
	public void onStop()
	{
		this.GetActivity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				pChartboost.onStop( ASE_ChartBoost.this.GetActivity() );
			}
		});
	}
	
	public void cacheInterstitial( final String sLocation )
	{
		if ( pChartboost != null )
		{
			this.GetActivity().runOnUiThread( new Runnable()
			{
				public void run()
				{
					// A null or empty location falls back to the SDK overload that takes no
					// location.
					if ( sLocation != null && sLocation.length() > 0 )
					{
						pChartboost.cacheInterstitial( sLocation );
					}
					else
					{
						pChartboost.cacheInterstitial();
					}
				}
			});
		}
	}
	
	public void showInterstitial( final String sLocation )
	{
		if ( pChartboost != null )
		{
			this.GetActivity().runOnUiThread( new Runnable()
			{
				public void run()
				{
					if ( sLocation != null && sLocation.length() > 0 )
					{
						pChartboost.showInterstitial(sLocation);
					}
					else
					{
						pChartboost.showInterstitial();
					}
				}
			});
		}
	}
	
	public void cacheMoreApps()
	{
		if ( pChartboost != null )
		{
			this.GetActivity().runOnUiThread( new Runnable()
			{
				public void run()
				{
					pChartboost.cacheMoreApps();
				}
			});
		}
	}
	
	public void showMoreApps()
	{
		if ( pChartboost != null )
		{
			this.GetActivity().runOnUiThread( new Runnable()
			{
				public void run()
				{
					pChartboost.showMoreApps();
				}
			});
		}
	}
	
	// eventargs enum
    public enum ChartBoostEvent
    {
    	/**
    	 * Indices 0 to 7 become the letters A to H in the message sent to Unity, so changing an
    	 * index changes what the game receives.
    	 */
    	CBEVENT_INTERSTITIAL_DISMISS(0),
    	CBEVENT_INTERSTITIAL_CLOSE(1),
    	CBEVENT_INTERSTITIAL_CLICK(2),
    	CBEVENT_INTERSTITIAL_LOADFAIL(3),
    	
    	CBEVENT_MOREAPPS_DISMISS(4),
    	CBEVENT_MOREAPPS_CLOSE(5),
    	CBEVENT_MOREAPPS_CLICK(6),
    	CBEVENT_MOREAPPS_LOADFAIL(7);
        
        private ChartBoostEvent(int i) { index = i; }
        public int index() { return index; }
        private final int index;
    }
}
