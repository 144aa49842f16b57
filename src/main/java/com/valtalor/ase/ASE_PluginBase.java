/*
 * Base for plugins that report events to Unity. SendMessage prefixes each event with a letter and
 * sends it to a configured game object and method, then passes it to an optional Java callback.
 */
package com.valtalor.ase;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class ASE_PluginBase
{
	protected static final String		PRE_TAG			= "ASE";
	
	private String sGameObjectName;
	private String sMethodName;
	protected Activity pActivity;
	
	private ASE_Callback pCbk;
	
	public ASE_PluginBase()
	{
		this.sGameObjectName = "";
		this.sMethodName = "";
		this.pActivity = null;
		this.pCbk = null;
	}
	
	public ASE_PluginBase( Activity activity )
	{
		this.pActivity = activity;
		this.pCbk = null;
	}
	
	/**
	 * Returns Unity's current activity, not the pActivity field set by the constructor or
	 * SetActivity.
	 */
	public Activity GetActivity()
	{
		return UnityPlayer.currentActivity;
	}
	
	public void SendMessage( int eventId, String sMessage )
	{
		// event id is encoded as a leading letter: 0 -> 'A', 1 -> 'B', ...
		char cEventId = (char)('A' + eventId);
		
		String sUnityMessage = cEventId + sMessage;
		
		UnityPlayer.UnitySendMessage( sGameObjectName, sMethodName, sUnityMessage );
		
		if ( this.pCbk != null )
		{
			// The callback gets the numeric id and the message without the letter prefix.
			this.pCbk.SendMessage(eventId, sMessage);
		}
	}
	
	public void SetActivity( Activity activity )
	{
		this.pActivity = activity;
	}
	
	public void SetCallback( ASE_Callback cbk )
	{
		this.pCbk = cbk;
	}
	
	public void SetGameObjectName( String gameObj )
	{
		sGameObjectName = gameObj;
	}
	
	public void SetMethodName( String methodName )
	{
		sMethodName = methodName;
	}
}
