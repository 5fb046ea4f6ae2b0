/*
 * Starts the third-party ad SDK lazily and caches its manager in static fields. getAdManager first
 * checks by reflection that the SDK's classes are on the classpath, then starts the SDK again only
 * when the app key and channel differ from the last successful start. All access to the cache goes
 * through that synchronized method.
 */
package com.meizu.comm.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Toutiao ad SDK and keeps its manager.
 */
public class TouTiaoSdk {
    public static final String TAG = Config.TAG_PREFIX + "TouTiaoSdk";
    public static TTAdManager adManager;
    // the app key and channel that the SDK was started for
    public static String startedFor;

    /**
     * Whether the ad SDK's classes are there.
     */
    public static boolean isAvailable() {
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the ad SDK once for this app key and channel; null where it can't start.
     */
    public static synchronized TTAdManager getAdManager(String appKey, String channel, Context context) {
        if (!isAvailable()) {
            return null;
        }
        // The cache key joins both values with a slash; for example key1 and a null channel give
        // "key1/null", so a null channel is still cached and compared.
        String key = appKey + "/" + channel;
        if (adManager == null || !key.equals(startedFor)) {
            try {
                adManager = TTAdSdk.init(context, appKey, channel);
                startedFor = key;
            } catch (Throwable e) {
                Logger.error(TAG, "The ad SDK could not start: " + e);
                adManager = null;
            }
        }
        return adManager;
    }
}
