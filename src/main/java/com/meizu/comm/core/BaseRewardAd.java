/*
 * Shared base of the reward video adapters: slot config, a status code, and helpers to reach the
 * main thread and to report load failures to the AdListener.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A reward video adapter over one ad platform.
 */
public abstract class BaseRewardAd {
    /**
     * 1 loading, 3 loaded, 4 shown, 5 failed.
     */
    public volatile int status;
    public int level;
    public AdConfig adConfig = new AdConfig();

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void runOnMainThread(Runnable task) {
        // A new Handler on the main looper posts the task even when called from the main thread,
        // so the task runs later and never inline.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void notifyLoadFailed(AdListener listener, String blockId, int code, String message) {
        // A null listener is allowed; the failure is then dropped without a callback.
        if (listener != null) {
            listener.onAdLoadFailed(blockId, code, message);
        }
    }

    /**
     * Whether a loaded ad waits to be shown.
     */
    public abstract boolean isAdReady();

    public abstract void showAd(Activity act, String appKey, String blockId);

    public abstract void preload(Activity activity, String appKey, String blockId, String appId,
                                 AdListener adListener);
}
