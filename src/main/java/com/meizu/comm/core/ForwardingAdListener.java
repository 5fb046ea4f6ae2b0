/*
 * Wraps a BaseRewardAd's callbacks: each one is logged under a tag built from Config.TAG_PREFIX
 * plus the adapter's class name, then passed to the delegate when one is set. The two failure
 * callbacks also set the adapter's status to 5 before forwarding, so the adapter's state changes
 * even when there is no delegate.
 */
package com.meizu.comm.core;

/**
 * 记录适配器状态，并将广告回调转发给代理监听器
 */
public class ForwardingAdListener implements AdListener {
    public String TAG;
    public BaseRewardAd adapter;
    //回调代理
    public AdListener delegate;

    public ForwardingAdListener(BaseRewardAd adapter, AdListener listener) {
        this.adapter = adapter;
        this.delegate = listener;
        // The tag is the prefix followed by the simple class name, for example ToutiaoRewardVideo
        // when wrapping that adapter.
        this.TAG = Config.TAG_PREFIX + adapter.getClass().getSimpleName();
    }

    @Override
    public void onVideoEvent(int event) {
        // The delegate is read once into a local, so the null check and the call see the same
        // reference even if the field changes in between.
        AdListener target = delegate;
        if (target != null) {
            target.onVideoEvent(event);
        }
    }

    @Override
    public void onVideoClicked(String adSlotID) {
        Logger.info(TAG, "onVideoClicked->" + adSlotID);
        AdListener target = delegate;
        if (target != null) {
            target.onVideoClicked(adSlotID);
        }
    }

    @Override
    public void onVideoStarted(String adSlotID, String SDKName) {
        Logger.info(TAG, "onVideoStarted->" + SDKName);
        AdListener target = delegate;
        if (target != null) {
            target.onVideoStarted(adSlotID, SDKName);
        }
    }

    @Override
    public void onVideoFinished(String adSlotID, boolean completed) {
        Logger.info(TAG, "onVideoFinished,reward:" + completed);
        AdListener target = delegate;
        if (target != null) {
            target.onVideoFinished(adSlotID, completed);
        }
    }

    @Override
    public void onPlayFailed(String adSlotID) {
        Logger.error(TAG, "onPlayFailed->" + adSlotID);
        // Set before forwarding, so a delegate that reads adapter.status inside onPlayFailed
        // already sees 5.
        adapter.status = 5;
        AdListener target = delegate;
        if (target != null) {
            target.onPlayFailed(adSlotID);
        }
    }

    @Override
    public void onAdLoadFailed(String adSlotID, int code, String error) {
        Logger.error(TAG, "onNoAd->" + code + " " + error);
        adapter.status = 5;
        AdListener target = delegate;
        if (target != null) {
            target.onAdLoadFailed(adSlotID, code, error);
        }
    }

    @Override
    public void onAdLoaded(String adSlotID) {
        Logger.info(TAG, "onAdLoaded");
        AdListener target = delegate;
        if (target != null) {
            target.onAdLoaded(adSlotID);
        }
    }
}
