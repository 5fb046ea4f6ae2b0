/*
 * Entry point a host calls once to hand the SDK a context, which CacheStore then uses for its
 * preferences.
 */
package com.meizu.ads;

import android.content.Context;

import com.meizu.comm.core.CacheStore;

/**
 * The SDK's start: a host app calls init once with its context.
 */
public class AdSDK {
    public static final String SDK_VERSION = "1.0.0";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Hands the application context to the SDK's store.
     */
    public static void init(Context context) {
        // The application context is kept rather than the caller's, so the store does not hold on
        // to an activity passed here.
        CacheStore.context = context.getApplicationContext();
    }
}
