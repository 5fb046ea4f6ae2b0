/*
 * Second step of interstitial preloading, run as a Runnable. It gets the platform's manager for
 * the app id and channel, and fails with 100101 when none comes back. Otherwise it builds the
 * native loader for the activity, stamps the start time and asks the adapter to load.
 */
package com.meizu.comm.core;

import android.app.Activity;

/**
 * Starts the ad SDK and loads the interstitial's express ad, on the UI thread.
 */
public class InterstitialLoadTask implements Runnable {
    public final ToutiaoInterstitial ad;
    public final String appId;
    public final Activity activity;

    public InterstitialLoadTask(ToutiaoInterstitial ad, String appId, Activity activity) {
        this.ad = ad;
        this.appId = appId;
        this.activity = activity;
    }

    @Override
    public void run() {
        ad.adManager = TouTiaoSdk.getAdManager(appId, AppInfo.getChannel(ad.appContext), ad.appContext);
        if (ad.adManager == null) {
            ad.notifyFailed(ad.listener, ad.ourBlockId, 100101, "Ad platform is not available.");
            return;
        }
        ad.adNative = ad.adManager.createAdNative(activity);
        // The stamp is taken right before loading, so the time InterstitialLoadListener logs
        // covers only the load.
        ad.loadTimestamp = System.currentTimeMillis();
        ad.loadExpressAd();
    }
}
