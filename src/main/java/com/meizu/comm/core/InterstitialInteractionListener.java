/*
 * Maps the express ad's lifecycle onto the adapter. A render success marks it loaded (3), and only
 * then is the host told it loaded. A show marks it shown (4), a render failure goes through
 * notifyFailed, and a click or dismiss leaves the status unchanged. Each event except a render
 * failure sends a stats code through reportEvent before the host callback, and a null listener
 * skips only the callback.
 */
package com.meizu.comm.core;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * The express ad's render and interaction events: status, stats event and the app's callback.
 */
public class InterstitialInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final ToutiaoInterstitial ad;

    public InterstitialInteractionListener(ToutiaoInterstitial ad) {
        this.ad = ad;
    }

    @Override
    public void onRenderSuccess(View view) {
        // Loaded is reported at render time, not fetch time, so the host hears of it only once the
        // ad can be displayed.
        ad.status = 3;
        ad.reportEvent("04");
        if (ad.listener != null) {
            ad.listener.onAdLoaded(ad.ourBlockId);
        }
    }

    @Override
    public void onRenderFail(String message, int code) {
        ad.notifyFailed(ad.listener, ad.ourBlockId, 100102, "render failed, code:" + code + "   message:" + message);
    }

    @Override
    public void onAdShow() {
        ad.status = 4;
        ad.reportEvent("05");
        if (ad.listener != null) {
            ad.listener.onAdShown(ad.ourBlockId);
        }
    }

    @Override
    public void onAdClicked() {
        ad.reportEvent("06");
        if (ad.listener != null) {
            ad.listener.onAdClicked(ad.ourBlockId);
        }
    }

    @Override
    public void onAdDismiss() {
        ad.reportEvent("07");
        if (ad.listener != null) {
            ad.listener.onAdClosed(ad.ourBlockId);
        }
    }
}
