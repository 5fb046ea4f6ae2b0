package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Toutiao ad SDK (not served by any registry): the started SDK.
 */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
