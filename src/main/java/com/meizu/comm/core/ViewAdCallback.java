/*
 * Takes the HTML of a requested ad and shows it in the loader's container as a WebView filling the
 * container. An error only logs the block id, so whatever the container held before stays in
 * place, as the container tests expect.
 */
package com.meizu.comm.core;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Puts a requested ad into the loader's container as a view, in place of what was there; an error
 * is only logged.
 */
public class ViewAdCallback implements Response.ResponseListener<String>, Response.ErrorListener {
    public static final String TAG = Config.TAG_PREFIX + "ViewAd";
    public final AdShowTask task;

    public ViewAdCallback(AdShowTask task) {
        this.task = task;
    }

    @Override
    public void setResult(String html) {
        WebView view = new WebView(task.activity);
        view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        ViewGroup container = task.loader.container;
        // Clearing first leaves the ad view as the only child, which the container test checks
        // with a child count of 1.
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Logger.info(TAG, "ad shown for " + task.loader.getBlockId());
    }

    @Override
    public void setError(RequestError error) {
        Logger.error(TAG, "ad request failed for " + task.loader.getBlockId() + ": " + error);
    }
}
