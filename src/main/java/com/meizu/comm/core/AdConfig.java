/*
 * Plain holder of a slot's ids and interstitial express size, read by the adapters. Every field
 * starts as "", not null.
 */
package com.meizu.comm.core;

/**
 * An ad slot's config, set by the adapter's caller before preloading.
 */
public class AdConfig {
    public String appId = "";
    public String platformId = "";
    // interstitial express size: "1" square, "2" portrait, "3" landscape, else 320 x 480
    public String expressType = "";

    public String getAppId() {
        return appId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getExpressType() {
        return expressType;
    }
}
