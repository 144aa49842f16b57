package com.valtalor.ase;

/**
 * Receives each event that ASE_PluginBase.SendMessage sends, with the raw event id and message.
 * The caller hands the implementation in through SetCallback.
 */
public interface ASE_Callback
{
	void SendMessage( int eventId, String sMessage );
}
