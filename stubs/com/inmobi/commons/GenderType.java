// Stand-in for the InMobi SDK's GenderType: the constants that InMobiPluginExtra names.
package com.inmobi.commons;

public enum GenderType
{
	MALE, FEMALE, UNKNOWN
}
