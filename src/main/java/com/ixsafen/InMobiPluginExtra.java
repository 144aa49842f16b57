/*
 * Turns a JSON object of user profile settings into calls on the InMobi SDK's static setters.
 * setOptionalParams is the only public entry point. fromJSON flattens the JSON into a string map.
 * Then each recognised key's value is passed on as a string, parsed to an int or a Calendar,
 * mapped to an InMobi enum by a case-insensitive lookup, or, for device ID masks, folded into an
 * int bit set. Apart from the log tag, the class keeps no state between calls.
 */
package com.ixsafen;

import android.util.Log;

import com.inmobi.commons.EducationType;
import com.inmobi.commons.EthnicityType;
import com.inmobi.commons.GenderType;
import com.inmobi.commons.HasChildren;
import com.inmobi.commons.InMobi;
import com.inmobi.commons.MaritalStatus;
import com.inmobi.commons.SexualOrientation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiPluginExtra {
    /**
     * Log tag used by every method; each method logs its own name at debug level on entry.
     */
    private static String TAG = "Prime31.InMobiPluginExtra";

    /**
     * Returns null when the input is null, empty or not parseable as a JSON object. Otherwise it
     * returns a map from each top-level key to the value read with getString. A key whose value
     * getString rejects is logged and left out, and the rest of the map is still built. Example:
     * {"age":" 25","gender":"GENDER_MALE"} gives age=" 25" and gender="GENDER_MALE".
     */
    private static Map<String, String> fromJSON(String userInfoJSON) {
        Log.d(TAG, "fromJSON method called");
        Map<String, String> userInfo = null;
        if (userInfoJSON != null && userInfoJSON.length() != 0) {
            userInfo = new HashMap<String, String>();
            JSONObject userInfoJSONObject;
            try {
                userInfoJSONObject = new JSONObject(userInfoJSON);
            } catch (JSONException e) {
                Log.i(TAG, "failed to parse userInfoJSON: " + e.getMessage());
                return null;
            }

            Iterator<String> keyIterator = userInfoJSONObject.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                try {
                    String value = userInfoJSONObject.getString(key);
                    userInfo.put(key, value);
                } catch (JSONException e) {
                    Log.i(TAG, "failed to extract userInfo paramter for key: "
                            + key + ", error: " + e.getMessage());
                }
            }
        }
        return userInfo;
    }

    /**
     * Parses dob strictly as yyyy-MM-dd, e.g. "1990-04-15". If parsing fails, the stack trace is
     * printed and null is returned.
     */
    private static Calendar getCalendarDate(String dob) {
        Log.d(TAG, "getCalendarDate method called");
        // The returned Calendar uses the default time zone and locale, and parse sets it to
        // midnight of the parsed day in that zone.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Strict parsing rejects out-of-range fields such as "1990-02-30" or "1990-13-01" instead
        // of rolling them into a later month, so such input takes the ParseException path.
        originalFormat.setLenient(false);
        try {
            cal.setTime(originalFormat.parse(dob));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return cal;
    }

    /**
     * Combines the mask names with bitwise OR, so order and duplicates do not matter, and a null
     * or unrecognised entry adds nothing. Example: {"EXCLUDE_ODIN1","EXCLUDE_UM5"} gives 2 | 8 =
     * 10, and an empty array gives 0.
     */
    private static int getDeviceID(String[] values) {
        Log.d(TAG, "getDeviceID method called");
        int type = 0;
        for (int loop = 0; loop < values.length; loop++) {
            if (values[loop] != null) {
                type |= getDeviceIdValue(values[loop]);
            }
        }
        return type;
    }

    /**
     * Matches case-insensitively against exactly three names and returns a single-bit value for
     * each. Anything else returns 0, including a known name with surrounding spaces.
     */
    private static int getDeviceIdValue(String value) {
        Log.d(TAG, "getDeviceIdValue method called");
        int type = 0;
        if (value.equalsIgnoreCase("EXCLUDE_ODIN1")) {
            type = 2;
        } else if (value.equalsIgnoreCase("EXCLUDE_UM5")) {
            type = 8;
        } else if (value.equalsIgnoreCase("EXCLUDE_FB_ATTR_ID")) {
            type = 4;
        }
        return type;
    }

    /**
     * Every enum lookup below works the same way: a case-insensitive match on the whole string,
     * returning null when nothing matches. setOptionalParams then hands that null to the InMobi
     * setter. Example: "education_unknown" gives EducationType.UNKNOWN, while plain "UNKNOWN"
     * gives null.
     */
    private static EducationType getEducationtype(String value) {
        Log.d(TAG, "getEducationtype method called");
        EducationType type = null;
        if (value.equalsIgnoreCase("EDUCATION_HIGHSCHOOLORLESS")) {
            type = EducationType.HIGHSCHOOLORLESS;
        } else if (value.equalsIgnoreCase("EDUCATION_COLLEGEORGRADUATE")) {
            type = EducationType.COLLEGEORGRADUATE;
        } else if (value.equalsIgnoreCase("EDUCATION_POSTGRADUATEORABOVE")) {
            type = EducationType.POSTGRADUATEORABOVE;
        } else if (value.equalsIgnoreCase("EDUCATION_UNKNOWN")) {
            type = EducationType.UNKNOWN;
        }
        return type;
    }

    /**
     * The accepted names carry the ETHNICITY_ prefix, and "ETHNICITY_AFRICAN_AMERICAN" with an
     * underscore maps to AFRICANAMERICAN without one.
     */
    private static EthnicityType getEthnictype(String value) {
        Log.d(TAG, "getEthnictype method called");
        EthnicityType type = null;
        if (value.equalsIgnoreCase("ETHNICITY_ASIAN")) {
            type = EthnicityType.ASIAN;
        } else if (value.equalsIgnoreCase("ETHNICITY_HISPANIC")) {
            type = EthnicityType.HISPANIC;
        } else if (value.equalsIgnoreCase("ETHNICITY_AFRICAN_AMERICAN")) {
            type = EthnicityType.AFRICANAMERICAN;
        } else if (value.equalsIgnoreCase("ETHNICITY_CAUCASIAN")) {
            type = EthnicityType.CAUCASIAN;
        } else if (value.equalsIgnoreCase("ETHNICITY_OTHER")) {
            type = EthnicityType.OTHER;
        } else if (value.equalsIgnoreCase("ETHNICITY_UNKNOWN")) {
            type = EthnicityType.UNKNOWN;
        }
        return type;
    }

    private static GenderType getGenderType(String value) {
        Log.d(TAG, "getGenderType method called");
        GenderType type = null;
        if (value.equalsIgnoreCase("GENDER_MALE")) {
            type = GenderType.MALE;
        } else if (value.equalsIgnoreCase("GENDER_FEMALE")) {
            type = GenderType.FEMALE;
        } else if (value.equalsIgnoreCase("GENDER_UNKNOWN")) {
            type = GenderType.UNKNOWN;
        }
        return type;
    }

    /**
     * Unlike the other lookups, the accepted names have no prefix: "true", "False" and "UNKNOWN"
     * match in any case, while "yes" or "1" give null.
     */
    private static HasChildren getHasChildren(String value) {
        Log.d(TAG, "getHasChildren method called");
        HasChildren type = null;
        if (value.equalsIgnoreCase("TRUE")) {
            type = HasChildren.TRUE;
        } else if (value.equalsIgnoreCase("FALSE")) {
            type = HasChildren.FALSE;
        } else if (value.equalsIgnoreCase("UNKNOWN")) {
            type = HasChildren.UNKNOWN;
        }
        return type;
    }

    /**
     * Only the five MARITAL_STATUS_ names are accepted; other text, such as "MARRIED", gives null.
     */
    private static MaritalStatus getMartialStatus(String value) {
        Log.d(TAG, "getMartialStatus method called");
        MaritalStatus type = null;
        if (value.equalsIgnoreCase("MARITAL_STATUS_SINGLE")) {
            type = MaritalStatus.SINGLE;
        } else if (value.equalsIgnoreCase("MARITAL_STATUS_ENGAGED")) {
            type = MaritalStatus.ENGAGED;
        } else if (value.equalsIgnoreCase("MARITAL_STATUS_RELATIONSHIP")) {
            type = MaritalStatus.RELATIONSHIP;
        } else if (value.equalsIgnoreCase("MARITAL_STATUS_DIVORCED")) {
            type = MaritalStatus.DIVORCED;
        } else if (value.equalsIgnoreCase("MARITAL_STATUS_UNKNOWN")) {
            type = MaritalStatus.UNKNOWN;
        }
        return type;
    }

    private static SexualOrientation getSexualOrientation(String value) {
        Log.d(TAG, "getSexualOrientation method called");
        SexualOrientation type = null;
        if (value.equalsIgnoreCase("SEXUAL_ORIENTATION_STRAIGHT")) {
            type = SexualOrientation.STRAIGHT;
        } else if (value.equalsIgnoreCase("SEXUAL_ORIENTATION_BISEXUAL")) {
            type = SexualOrientation.BISEXUAL;
        } else if (value.equalsIgnoreCase("SEXUAL_ORIENTATION_GAY")) {
            type = SexualOrientation.GAY;
        } else if (value.equalsIgnoreCase("SEXUAL_ORIENTATION_UNKNOWN")) {
            type = SexualOrientation.UNKNOWN;
        }
        return type;
    }

    /**
     * Invalid or empty JSON sets nothing. Keys are visited in HashMap order, which is unspecified,
     * so the setters run in no fixed order. Unknown keys are ignored. Values that are blank after
     * trimming are skipped. Income and age are trimmed; other values are passed on untrimmed.
     */
    public static void setOptionalParams(String params) {
        Log.d(TAG, "setOptionalParams method called");
        Map<String, String> map = fromJSON(params);
        if (map != null) {
            // Each key is visited once, and only the blocks that test that key name run for it.
            // The location block is the exception: it also reads "state" and "country" straight
            // from the map. A key matching none of the names falls through every test.
            for (String key : map.keySet()) {
                // The blank test looks at the trimmed value, but the enum lookup gets the raw one.
                // So " GENDER_MALE" passes the test and then maps to null; the same holds for
                // every enum-valued key.
                if ("gender".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    InMobi.setGender(getGenderType(map.get(key).toString()));
                }

                if ("income".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    // Income and age are parsed as trimmed base-10 ints, e.g. " 25". A value that
                    // is not an int is skipped and the other keys are still applied.
                    try {
                        // parseInt accepts a leading sign, so "-5" is passed through. A value
                        // beyond int range, such as "3000000000", throws NumberFormatException and
                        // is only logged.
                        InMobi.setIncome(Integer.parseInt(map.get(key).toString().trim()));
                    } catch (NumberFormatException e) {
                        Log.i(TAG, "failed to parse income: " + e.getMessage());
                    }
                }

                if ("areaCode".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    InMobi.setAreaCode(map.get(key).toString());
                }

                if ("interests".equals(key)
                        && !(map.get(key).toString().trim().equals(""))
                        && null != map.get(key)) {
                    InMobi.setInterests(map.get(key).toString());
                }

                if ("ethnicity".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    InMobi.setEthnicity(getEthnictype(map.get(key).toString()));
                }

                if ("education".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    InMobi.setEducation(getEducationtype(map.get(key).toString()));
                }
                if ("age".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    try {
                        InMobi.setAge(Integer.parseInt(map.get(key).toString().trim()));
                    } catch (NumberFormatException e) {
                        Log.i(TAG, "failed to parse age: " + e.getMessage());
                    }
                }

                if ("language".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    InMobi.setLanguage(map.get(key).toString());
                }

                if ("maritalStatus".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    InMobi.setMaritalStatus(getMartialStatus(map.get(key).toString()));
                }

                if ("postalCode".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    InMobi.setPostalCode(map.get(key).toString());
                }

                if ("sexualOrientation".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    InMobi.setSexualOrientation(getSexualOrientation(map.get(key).toString()));
                }

                if ("hasChildren".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    InMobi.setHasChildren(getHasChildren(map.get(key).toString()));
                }

                // location is set once, when the "city" key is visited, using all three values
                if ("city".equals(key) && null != map.get("city")
                        && !map.get("city").toString().trim().equals("")
                        && null != map.get("state")
                        && !map.get("state").toString().trim().equals("")
                        && null != map.get("country")
                        && !map.get("country").toString().trim().equals("")) {
                    // If state or country is absent or blank, no location is set at all; for
                    // example, {"city":"Paris","state":"IDF"} sets nothing. State and country
                    // without a city never reach this call.
                    InMobi.setLocationWithCityStateCountry(map.get("city")
                                    .toString(), map.get("state").toString(),
                            map.get("country").toString());
                }

                if ("education".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    InMobi.setEducation(getEducationtype(map.get(key).toString()));
                }

                if ("deviceIdMasks".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    // split works on the raw string. So "EXCLUDE_ODIN1,EXCLUDE_UM5" gives 10, but
                    // "EXCLUDE_ODIN1, EXCLUDE_UM5" gives 2, because the second entry keeps its
                    // leading space and matches nothing.
                    String[] array = map.get(key).split(",");
                    // A string that names no known mask still calls setDeviceIDMask, with 0.
                    InMobi.setDeviceIDMask(getDeviceID(array));
                }

                if ("dob".equals(key) && null != map.get(key)
                        && !map.get(key).toString().trim().equals("")) {
                    // A dob that is not yyyy-MM-dd sets nothing.
                    Calendar dob = getCalendarDate(map.get(key).toString());
                    if (dob != null) {
                        InMobi.setDateOfBirth(dob);
                    }
                }
            }
        }
    }
}
