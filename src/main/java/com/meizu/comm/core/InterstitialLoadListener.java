/*
 * Receives the ad platform's load result. An error goes to notifyFailed with code 100102. A
 * success logs the load time, keeps the first ad, binds its listeners and starts rendering.
 */
package com.meizu.comm.core;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Takes the first loaded express ad and renders it.
 */
public class InterstitialLoadListener implements TTAdNative.NativeExpressAdListener {
    public final ToutiaoInterstitial ad;

    public InterstitialLoadListener(ToutiaoInterstitial ad) {
        this.ad = ad;
    }

    @Override
    public void onError(int code, String message) {
        ad.notifyFailed(ad.listener, ad.ourBlockId, 100102, "code:" + code + "   message:" + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        Logger.info(ToutiaoInterstitial.TAG, "loaded in "
                + (System.currentTimeMillis() - ad.loadTimestamp) + " ms");
        // ads.get(0) needs a non-empty list; on an empty one it throws.
        ad.expressAd = ads.get(0);
        // Listeners are bound before render, so the render outcome reaches
        // InterstitialInteractionListener.
        ad.bindListeners(ad.expressAd);
        ad.expressAd.render();
    }
}
