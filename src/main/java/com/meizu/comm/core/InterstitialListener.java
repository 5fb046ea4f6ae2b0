/*
 * Callbacks a host implements for one interstitial, each given the SDK's slot id; failures also
 * carry a code and a message.
 */
package com.meizu.comm.core;

/**
 * The app's interstitial callbacks.
 */
public interface InterstitialListener {
    void onAdLoaded(String blockId);

    void onAdFailed(String blockId, int code, String message);

    void onAdShown(String blockId);

    void onAdClicked(String blockId);

    void onAdClosed(String blockId);
}
