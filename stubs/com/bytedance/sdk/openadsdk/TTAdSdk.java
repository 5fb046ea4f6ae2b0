package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Toutiao ad SDK (not served by any registry): its start.
 */
public class TTAdSdk {
    /**
     * Starts the SDK for an app id; a blank app id can't start it.
     */
    public static TTAdManager init(Context context, String appId, String channel) {
        if (appId == null || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        return new TTAdManager();
    }
}
