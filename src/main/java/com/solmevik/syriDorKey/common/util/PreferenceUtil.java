/*
 * Reads and writes strings in the default shared preferences of the application context, so values
 * last across restarts.
 */
package com.solmevik.syriDorKey.common.util;

import android.preference.PreferenceManager;

import com.solmevik.syriDorKey.AppContext;

/**
 * Values kept in the app's default shared preferences.
 */
public class PreferenceUtil {

    public static String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.context()).getString(key, defValue);
    }

    public static void commitString(String key, String value) {
        // commit writes to disk synchronously on the calling thread; its result, whether the write
        // succeeded, is ignored.
        PreferenceManager.getDefaultSharedPreferences(AppContext.context()).edit().putString(key, value).commit();
    }
}
