// Stand-in for the Unity engine's UnityPlayer: the game's current activity, and the message call
// into the game's scripts, which here only logs what it gets.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage( String gameObject, String methodName, String message )
	{
		Log.i( "Unity", "UnitySendMessage(" + gameObject + ", " + methodName + ", " + message + ")" );
	}
}
