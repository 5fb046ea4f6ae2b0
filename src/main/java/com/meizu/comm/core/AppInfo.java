/*
 * Reads the host app's channel name from its own manifest meta-data; InterstitialLoadTask passes
 * it on when getting the platform's ad manager.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppInfo {
    /**
     * The manifest meta-data that names the app's channel.
     */
    public static final String CHANNEL_KEY = "CHANNEL";

    /**
     * The app's channel from its manifest meta-data, "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                // String.valueOf keeps a numeric meta-data value usable, since the manifest may
                // store it as an Integer rather than a String.
                return String.valueOf(info.metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only logs, after which the method falls back to "".
            e.printStackTrace();
        }
        return "";
    }
}
