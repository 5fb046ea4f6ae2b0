/*
 * Runnable that plays the adapter's reward video on an activity.
 */
package com.meizu.comm.core;

import android.app.Activity;

/**
 * Shows the loaded reward video; with none loaded the play fails.
 */
public class RewardShowTask implements Runnable {
    public final ToutiaoRewardVideo adapter;
    public final Activity activity;

    public RewardShowTask(ToutiaoRewardVideo adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no ad loaded, onPlayFailed gets the adapter's own blockId; with a null listener as
        // well, the failure goes unreported.
        if (adapter.rewardVideoAd != null) {
            adapter.rewardVideoAd.showRewardVideoAd(activity);
        } else if (adapter.listener != null) {
            adapter.listener.onPlayFailed(adapter.blockId);
        }
    }
}
