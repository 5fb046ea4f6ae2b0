/*
 * Logs network failures under the MZ_ADS_Network tag; Locale.US keeps number formatting the same
 * on every device.
 */
package com.meizu.comm.core;

import android.util.Log;

import java.util.Locale;

public class ErrorLogger {
    public static final String TAG = Config.TAG_PREFIX + "Network";

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }
}
