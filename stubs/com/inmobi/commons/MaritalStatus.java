// Stand-in for the InMobi SDK's MaritalStatus: the constants that InMobiPluginExtra names.
package com.inmobi.commons;

public enum MaritalStatus
{
	SINGLE, ENGAGED, RELATIONSHIP, DIVORCED, UNKNOWN
}
