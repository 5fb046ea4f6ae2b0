/*
 * Runnable that calls the adapter's loadAd with the slot details and the time read when the task
 * runs, not when it was created.
 */
package com.meizu.comm.core;

import android.app.Activity;

/**
 * Loads a reward video on the UI thread.
 */
public class RewardLoadTask implements Runnable {
    public final ToutiaoRewardVideo adapter;
    public final String appKey;
    public final Activity activity;
    public final String blockId;

    public RewardLoadTask(ToutiaoRewardVideo adapter, String appKey, Activity activity, String blockId) {
        this.adapter = adapter;
        this.appKey = appKey;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // System.nanoTime is monotonic, so it only suits measuring elapsed time, not wall-clock
        // dates.
        adapter.loadAd(System.nanoTime(), appKey, activity, blockId);
    }
}
