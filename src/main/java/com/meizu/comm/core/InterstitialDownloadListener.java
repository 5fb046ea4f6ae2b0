/*
 * Receives the ad platform's download callbacks for an app-download interstitial and writes each
 * one to the debug log under the interstitial's tag. Progress events carry the total size, the
 * bytes so far, the file name and the app name. No event changes the adapter's status, reports a
 * stats event or calls the host's listener, so download progress is never visible to the app.
 */
package com.meizu.comm.core;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Logs the download of a download-type interstitial.
 */
public class InterstitialDownloadListener implements TTAppDownloadListener {
    public final ToutiaoInterstitial ad;

    public InterstitialDownloadListener(ToutiaoInterstitial ad) {
        this.ad = ad;
    }

    @Override
    public void onIdle() {
        Logger.debug(ToutiaoInterstitial.TAG, "onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long bytes, String fileName, String appName) {
        Logger.debug(ToutiaoInterstitial.TAG, "onDownloadActive: " + totalBytes + ", " + bytes + ", " + fileName + ", " + appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long bytes, String fileName, String appName) {
        Logger.debug(ToutiaoInterstitial.TAG, "onDownloadPaused: " + totalBytes + ", " + bytes + ", " + fileName + ", " + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long bytes, String fileName, String appName) {
        Logger.debug(ToutiaoInterstitial.TAG, "onDownloadFailed: " + totalBytes + ", " + bytes + ", " + fileName + ", " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // The finished event carries only the total size, with no separate current byte count.
        Logger.debug(ToutiaoInterstitial.TAG, "onDownloadFinished: " + totalBytes + ", " + fileName + ", " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Logger.debug(ToutiaoInterstitial.TAG, "onInstalled: " + fileName + ", " + appName);
    }
}
