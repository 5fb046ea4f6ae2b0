/*
 * Shared base of the interstitial adapters: it holds the slot config and a status code, and
 * provides the checks that report failures to the host's InterstitialListener. The checks give
 * true when they failed, so a subclass can return at once, with the failure already logged, marked
 * and reported.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.text.TextUtils;

/**
 * An interstitial adapter over one ad platform.
 */
public abstract class BaseInterstitialAd {
    public static final String TAG = Config.TAG_PREFIX + "Interstitial";
    /**
     * 1 loading, 3 loaded, 4 shown, 5 failed.
     */
    public volatile int status;
    public AdConfig adConfig = new AdConfig();

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * which: 1 the app id, 2 this SDK's slot id, 3 the platform's code id. An empty value fails
     * with 4001 and gives true.
     */
    public boolean isInvalidParam(InterstitialListener listener, String blockId, int which, String value) {
        if (!TextUtils.isEmpty(value)) {
            return false;
        }
        // Any which other than 1 or 2 names codeId. For example, which 3 with an empty value
        // reports "Invalid parameter: codeId is empty." with code 4001.
        String name = which == 1 ? "appId" : which == 2 ? "blockId" : "codeId";
        return notifyFailed(listener, blockId, 4001, ErrorMessages.emptyParam(name));
    }

    public boolean isInvalidActivity(InterstitialListener listener, String blockId, Activity activity) {
        // The && short-circuits, so notifyFailed runs only for a null activity, and its true
        // becomes the result.
        return activity == null && notifyFailed(listener, blockId, 4001, ErrorMessages.emptyParam("activity"));
    }

    /**
     * Marks the ad failed and tells the listener; gives true.
     */
    public boolean notifyFailed(InterstitialListener listener, String blockId, int code, String message) {
        Logger.error(TAG, code + " " + message);
        // Status 5 is set before the callback, so the status is already final when the host is
        // told.
        status = 5;
        if (listener != null) {
            listener.onAdFailed(blockId, code, message);
        }
        return true;
    }

    /**
     * Whether a loaded ad waits to be shown.
     */
    public abstract boolean isAdReady();

    public abstract void showAd(Activity act, String appKey, String blockId);

    public abstract void preload(Activity act, String appId, String blockId, String appKey,
                                 String tId, InterstitialListener listener);
}
