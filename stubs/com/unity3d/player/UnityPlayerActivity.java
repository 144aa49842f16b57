// Stand-in for the Unity engine's UnityPlayerActivity: the game's activity, which makes itself
// UnityPlayer.currentActivity when created, as the engine does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayerActivity extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		UnityPlayer.currentActivity = this;
		Log.i( "Unity", "onCreate(" + this + ")" );
	}
}
