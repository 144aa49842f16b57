// Stand-in for the InMobi SDK's HasChildren: the constants that InMobiPluginExtra names.
package com.inmobi.commons;

public enum HasChildren
{
	TRUE, FALSE, UNKNOWN
}
