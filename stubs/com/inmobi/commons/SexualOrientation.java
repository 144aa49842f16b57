// Stand-in for the InMobi SDK's SexualOrientation: the constants that InMobiPluginExtra names.
package com.inmobi.commons;

public enum SexualOrientation
{
	STRAIGHT, BISEXUAL, GAY, UNKNOWN
}
