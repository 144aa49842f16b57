// Stand-in for the InMobi SDK's EthnicityType: the constants that InMobiPluginExtra names.
package com.inmobi.commons;

public enum EthnicityType
{
	ASIAN, HISPANIC, AFRICANAMERICAN, CAUCASIAN, OTHER, UNKNOWN
}
