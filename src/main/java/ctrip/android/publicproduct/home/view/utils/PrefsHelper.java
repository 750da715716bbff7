/*
 * Reads and writes boolean, string, long and int values in the private preferences file named by
 * PREFS_NAME, opened through the application context of CtripBaseApplication. Each call looks the
 * file up again with getPrefs. Every write uses apply(), which updates the in-memory values at
 * once and saves to disk later, so a read right after a put in the same process already sees the
 * new value.
 */
package ctrip.android.publicproduct.home.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.base.component.CtripBaseApplication;

/**
 * 首页本地偏好存储
 */
public class PrefsHelper {

    public static final String PREFS_NAME = "CtripHomePrefs";

    private static SharedPreferences getPrefs() {
        return CtripBaseApplication.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPref(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void putBooleanPref(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static String getStringPref(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void putStringPref(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static long getLongPref(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static void putLongPref(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void putIntPref(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }
}
