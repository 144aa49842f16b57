// Stand-in for the InMobi SDK's EducationType: the constants that InMobiPluginExtra names.
package com.inmobi.commons;

public enum EducationType
{
	HIGHSCHOOLORLESS, COLLEGEORGRADUATE, POSTGRADUATEORABOVE, UNKNOWN
}
