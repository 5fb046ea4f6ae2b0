/*
 * One shared instance that builds the container ad URL from Config.serverUrl and hands a GET
 * request to RequestRunner.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.net.Uri;

/**
 * Asks the SDK's server for ads.
 */
public class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for the slot's ad; the reply, the ad's HTML, goes to the callback on the main thread.
     */
    public void requestAd(Activity activity, String appKey, String blockId, ViewAdCallback callback) {
        // Both values are URL-encoded, so keys containing &, = or spaces cannot break the query.
        // Config.serverUrl is read on every call, so a later change takes effect.
        String url = Config.serverUrl + "/ad?appKey=" + Uri.encode(appKey) + "&blockId=" + Uri.encode(blockId);
        RequestRunner.send(new JsonStringRequest(Request.GET, url, null, callback, callback));
    }
}
