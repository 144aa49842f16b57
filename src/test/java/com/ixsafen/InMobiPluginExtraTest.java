/*
 * Checks how InMobiPluginExtra.setOptionalParams turns a JSON object of string values into InMobi
 * setter calls, read back from the lines the InMobi stub logs. Enum values match whatever their
 * case, underscores or type prefix, bad entries are skipped one by one, and device masks are
 * combined into one number.
 */
package com.ixsafen;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InMobiPluginExtraTest
{
	/** What the InMobi setters got from this JSON; the order of the keys is unspecified. */
	private static Set<String> setters( String json )
	{
		// Clearing first keeps lines from earlier tests or earlier calls here out of the result.
		ShadowLog.clear();
		InMobiPluginExtra.setOptionalParams( json );
		Set<String> calls = new HashSet<String>();
		// Collecting into a set makes the order of calls irrelevant and merges duplicate lines.
		for ( ShadowLog.LogItem item : ShadowLog.getLogsForTag( "InMobi" ) )
		{
			calls.add( item.msg );
		}
		return calls;
	}

	@Test
	public void everyKnownKeyReachesItsSetter()
	{
		// Three mask names combine to 14, and areaCode keeps its leading zero because it stays a
		// string.
		assertEquals( Set.of( "setGender(FEMALE)", "setEthnicity(AFRICANAMERICAN)", "setEducation(COLLEGEORGRADUATE)",
				"setMaritalStatus(ENGAGED)", "setSexualOrientation(BISEXUAL)", "setHasChildren(FALSE)",
				"setIncome(52000)", "setAge(34)", "setAreaCode(0472)", "setInterests(racing,music)", "setLanguage(fr)",
				"setPostalCode(69001)", "setLocationWithCityStateCountry(Lyon, Rhone, FR)", "setDeviceIDMask(14)",
				"setDateOfBirth(1990-04-15)" ),
				setters( "{\"gender\":\"Gender_Female\",\"ethnicity\":\"ethnicity_african_american\","
						+ "\"education\":\"Education_CollegeOrGraduate\",\"maritalStatus\":\"marital_status_engaged\","
						+ "\"sexualOrientation\":\"Sexual_Orientation_Bisexual\",\"hasChildren\":\"False\","
						+ "\"income\":\"52000\",\"age\":\"34\",\"areaCode\":\"0472\",\"interests\":\"racing,music\","
						+ "\"language\":\"fr\",\"postalCode\":\"69001\",\"city\":\"Lyon\",\"state\":\"Rhone\",\"country\":\"FR\","
						+ "\"deviceIdMasks\":\"EXCLUDE_ODIN1,EXCLUDE_UM5,EXCLUDE_FB_ATTR_ID\",\"dob\":\"1990-04-15\"}" ) );
	}

	@Test
	public void badInputSetsNothingForIt()
	{
		// Truncated JSON and an empty string set nothing, and no exception reaches the caller.
		assertEquals( Set.of(), setters( "{\"gender\":" ) );
		assertEquals( Set.of(), setters( "" ) );
		// A blank gender and the unknown key are dropped while age still goes through, so one bad
		// entry does not stop the rest.
		assertEquals( Set.of( "setAge(30)" ), setters( "{\"gender\":\"  \",\"nickname\":\"Ace\",\"age\":\"30\"}" ) );
		// State and country without a city give no location call.
		assertEquals( Set.of(), setters( "{\"state\":\"Rhone\",\"country\":\"FR\"}" ) );
		// An unmatched gender name still calls setGender, with null, unlike the blank value above.
		assertEquals( Set.of( "setGender(null)" ), setters( "{\"gender\":\"GENDER_OTHER\"}" ) );
		// Entries are not trimmed: " EXCLUDE_UM5" with its leading space matches nothing, leaving
		// only EXCLUDE_ODIN1's 2.
		assertEquals( Set.of( "setDeviceIDMask(2)" ), setters( "{\"deviceIdMasks\":\"EXCLUDE_ODIN1, EXCLUDE_UM5\"}" ) );
	}
}
