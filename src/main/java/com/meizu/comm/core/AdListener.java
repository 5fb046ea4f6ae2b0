/*
 * Callback contract the reward adapters use to tell the host about loading, playing, clicks and
 * the finish, each keyed by slot id.
 */
package com.meizu.comm.core;

/**
 * The app's reward video callbacks.
 */
public interface AdListener {
    /**
     * 1 the video started, 2 it failed.
     */
    void onVideoEvent(int event);

    void onVideoClicked(String adSlotID);

    void onVideoStarted(String adSlotID, String SDKName);

    void onVideoFinished(String adSlotID, boolean completed);

    void onPlayFailed(String adSlotID);

    void onAdLoadFailed(String adSlotID, int code, String error);

    void onAdLoaded(String adSlotID);
}
