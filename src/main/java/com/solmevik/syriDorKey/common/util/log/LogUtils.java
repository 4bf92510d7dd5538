package com.solmevik.syriDorKey.common.util.log;

import android.util.Log;

/**
 * The app's log calls, written to the Android log.
 */
public class LogUtils {

    /**
     * Messages go straight to Log, in every build.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
