/*
 * Runnable that displays the adapter's express ad on an activity.
 */
package com.meizu.comm.core;

import android.app.Activity;

/**
 * Shows the loaded interstitial on the activity; with none loaded it fails.
 */
public class InterstitialShowTask implements Runnable {
    public final ToutiaoInterstitial ad;
    public final Activity activity;
    public final String blockId;

    public InterstitialShowTask(ToutiaoInterstitial ad, Activity activity, String blockId) {
        this.ad = ad;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // Showing before a load has succeeded fails with 100102 through notifyFailed. The failure
        // is reported under the blockId passed to show, not the adapter's own.
        if (ad.expressAd == null) {
            ad.notifyFailed(ad.listener, blockId, 100102, "No ad is loaded.");
            return;
        }
        ad.expressAd.showInteractionExpressAd(activity);
    }
}
