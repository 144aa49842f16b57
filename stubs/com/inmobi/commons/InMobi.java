// Stand-in for the InMobi ad SDK: the static targeting setters, each logging what it gets.
package com.inmobi.commons;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InMobi
{
	private static final String TAG = "InMobi";

	/**
	 * Nothing is stored: each setter here only writes a log line, unlike the real SDK, which keeps
	 * these values for its later ad requests.
	 */
	public static void setGender( GenderType gender )
	{
		Log.i( TAG, "setGender(" + gender + ")" );
	}

	public static void setIncome( int income )
	{
		Log.i( TAG, "setIncome(" + income + ")" );
	}

	public static void setAreaCode( String areaCode )
	{
		Log.i( TAG, "setAreaCode(" + areaCode + ")" );
	}

	public static void setInterests( String interests )
	{
		Log.i( TAG, "setInterests(" + interests + ")" );
	}

	public static void setEthnicity( EthnicityType ethnicity )
	{
		Log.i( TAG, "setEthnicity(" + ethnicity + ")" );
	}

	public static void setEducation( EducationType education )
	{
		Log.i( TAG, "setEducation(" + education + ")" );
	}

	public static void setAge( int age )
	{
		Log.i( TAG, "setAge(" + age + ")" );
	}

	public static void setLanguage( String language )
	{
		Log.i( TAG, "setLanguage(" + language + ")" );
	}

	public static void setMaritalStatus( MaritalStatus maritalStatus )
	{
		Log.i( TAG, "setMaritalStatus(" + maritalStatus + ")" );
	}

	public static void setPostalCode( String postalCode )
	{
		Log.i( TAG, "setPostalCode(" + postalCode + ")" );
	}

	public static void setSexualOrientation( SexualOrientation sexualOrientation )
	{
		Log.i( TAG, "setSexualOrientation(" + sexualOrientation + ")" );
	}

	public static void setHasChildren( HasChildren hasChildren )
	{
		Log.i( TAG, "setHasChildren(" + hasChildren + ")" );
	}

	public static void setLocationWithCityStateCountry( String city, String state, String country )
	{
		Log.i( TAG, "setLocationWithCityStateCountry(" + city + ", " + state + ", " + country + ")" );
	}

	public static void setDeviceIDMask( int deviceIdMask )
	{
		Log.i( TAG, "setDeviceIDMask(" + deviceIdMask + ")" );
	}

	public static void setDateOfBirth( Calendar dateOfBirth )
	{
		Log.i( TAG, "setDateOfBirth(" + new SimpleDateFormat( "yyyy-MM-dd" ).format( dateOfBirth.getTime() ) + ")" );
	}
}
