/*
 * Reads screen size and orientation from the context's resources, as the display metrics and
 * configuration stand at call time.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {
    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        // The values follow the current orientation, so width and height swap when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 1 for portrait, 2 for landscape.
     */
    public static int getOrientation(Context context) {
        // Any orientation other than landscape, including undefined, counts as portrait (1).
        return isLandscape(context) ? 2 : 1;
    }
}
