/*
 * Static log helpers that pass tag and message straight to android.util.Log; debug with only a
 * message uses MZ_ADS_SDK as the tag.
 */
package com.meizu.comm.core;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log.
 */
public class Logger {
    public static final String TAG = Config.TAG_PREFIX + "SDK";

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
