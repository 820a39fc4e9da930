/*
 * Stores and reads string values in the app's default SharedPreferences, and resets the stored
 * login and profile keys on sign-out. All writes go through setValuePrefrence, so
 * getValuePrefrence returns the last string written there or the caller's default when the key was
 * never set.
 */
package com.zallevik.UtilityZallevik;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zallevik.MainHomeNavigation;

public class UtilityPreference {

    static public void setValuePrefrence(Context context, String key, String value) {
        SharedPreferences setPref = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes synchronously, so a read right after this call sees the new value.
        setPref.edit().putString(key, value).commit();
    }

    public static String getValuePrefrence(Context context, String key, String defaultvalue) {
        SharedPreferences setPref = PreferenceManager.getDefaultSharedPreferences(context);
        return setPref.getString(key, defaultvalue);
    }

    public static void clearPrefrence(Context context) {
        setValuePrefrence(context, ZallevikConstants.PHONE_NUMBER, "");
        setValuePrefrence(context, ZallevikConstants.USER_LOGEDIN, "no");
        setValuePrefrence(context, ZallevikConstants.REMEMBER, "no");
        setValuePrefrence(context, ZallevikConstants.USER_ID, "");
        setValuePrefrence(context, ZallevikConstants.USER_TYPE, "");
        setValuePrefrence(context, ZallevikConstants.FIRST_NAME, "");
        setValuePrefrence(context, ZallevikConstants.LAST_NAME, "");
        setValuePrefrence(context, ZallevikConstants.EMAIL, "");
        setValuePrefrence(context, "lastUpdated", "" + System.currentTimeMillis());
        setValuePrefrence(context, "category", "");
        setValuePrefrence(context, ZallevikConstants.REGISTRATION_COMPLETE, "");
        // The cart count is a static field, not a preference, so it has to be reset here
        // separately.
        MainHomeNavigation.myCartCount = 0;
    }

}
