/*
 * Thin static wrapper over one private SharedPreferences file named mz_ads_cache.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's SharedPreferences. AdSDK.init hands it the context.
 */
public class CacheStore {
    public static final String NAME = "mz_ads_cache";
    public static Context context;

    public static String get(String key) {
        // Gives null for an absent key.
        return preferences().getString(key, null);
    }

    public static void put(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after already sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public static SharedPreferences preferences() {
        // context must have been set by AdSDK.init; before that, this throws NullPointerException.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
