/*
 * Runnable that puts its container on an AdContainerLoader and then asks AdManager for an ad,
 * using the loader's app key and block id.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.view.ViewGroup;

public class AdShowTask implements Runnable {
    public final ViewGroup container;
    public final Activity activity;
    public final AdContainerLoader loader;

    public AdShowTask(final AdContainerLoader source, final ViewGroup group, final Activity act) {
        loader = source;
        container = group;
        activity = act;
    }

    @Override
    public void run() {
        // Assigned before requestAd, so the loader already holds the container when the request
        // starts.
        loader.container = container;
        AdManager.getInstance().requestAd(activity, loader.getAppKey(), loader.getBlockId(),
                new ViewAdCallback(this));
    }
}
