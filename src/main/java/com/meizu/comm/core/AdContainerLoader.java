/*
 * Binds an app key and slot id to a host container, and starts the showing work as an AdShowTask
 * on the UI thread.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Shows an ad slot's ad in a host's ViewGroup.
 */
public class AdContainerLoader {
    public final String appKey;
    public final String blockId;
    public ViewGroup container;

    public AdContainerLoader(String appKey, String blockId) {
        this.appKey = appKey;
        this.blockId = blockId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getBlockId() {
        return blockId;
    }

    /**
     * Requests the slot's ad and shows it in the container, which keeps what it holds until the
     * ad is there.
     */
    public void show(Activity activity, ViewGroup container) {
        // runOnUiThread runs the task at once when called on the UI thread and posts it otherwise,
        // so show may be called from any thread.
        activity.runOnUiThread(new AdShowTask(this, container, activity));
    }
}
