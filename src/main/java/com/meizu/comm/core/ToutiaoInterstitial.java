/*
 * Interstitial adapter over openadsdk express ads. preload validates its inputs and picks an
 * express view size from the configured express type and the screen. It then reports event 03,
 * sets status 1 and posts InterstitialLoadTask on the UI thread. loadExpressAd requests one
 * interaction express ad, answered by InterstitialLoadListener. bindListeners gives a loaded ad
 * its interaction listener, plus a download listener for interaction type 4, and showAd posts
 * InterstitialShowTask. isAdReady needs status 3 and a stored expressAd.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 插屏
 */
public class ToutiaoInterstitial extends BaseInterstitialAd {
    public static final String TAG = Config.TAG_PREFIX + "ToutiaoInterstitial";
    public TTAdManager adManager;
    public Context appContext;
    public String appKey = "";
    public String blockId = "";
    public TTNativeExpressAd expressAd;
    public TTAdNative adNative;
    public InterstitialListener listener;
    public long loadTimestamp;
    public String ourBlockId = "";
    public int expressWidth;
    public int expressHeight;

    @Override
    public void showAd(final Activity act, final String appKey, final String blockId) {
        Logger.info(TAG, "Toutiao2.0 show: " + blockId + ", AD instance " + expressAd);
        // When isInvalidParam reports a problem, showAd returns before storing the id or posting
        // the show task.
        if (isInvalidParam(listener, ourBlockId, 2, blockId)) {
            return;
        }
        ourBlockId = blockId;
        act.runOnUiThread(new InterstitialShowTask(this, act, blockId));
    }

    @Override
    public void preload(final Activity act,
                        final String appId, final String blockId, final String appKey,
                        final String tId, final InterstitialListener listener) {
        Logger.info(TAG, "preload Toutiao2.0 : [appKey=" + appId + ",blockId=" +
            blockId + ",ourBlockId=" + tId + "]");
        // The listener and our block id are stored before validation, so the checks below report
        // through them.
        this.listener = listener;
        this.ourBlockId = tId;
        if (isInvalidParam(listener, tId, 2, tId) ||
            isInvalidParam(this.listener, this.ourBlockId, 1, appId) ||
            isInvalidParam(this.listener, this.ourBlockId, 3, blockId) ||
            isInvalidActivity(this.listener, this.ourBlockId, act)){
            return;
        }

        appContext = act.getApplicationContext();
        this.blockId = blockId;
        this.appKey = appId;

        String expressType = getAdConfig().getExpressType();
        // Type 1 is a square at 88% of the screen side; for example, a 1080 portrait width gives
        // 950x950.
        if ("1".equals(expressType)) {
            int width = (int)((ScreenUtils.isLandscape(act) ? ScreenUtils.getScreenHeight(act) :
                ScreenUtils.getScreenWidth(act)) * 0.88f);
            expressWidth = width;
            expressHeight = width;
        } else if ("2".equals(expressType)) {
            int proportionW = ScreenUtils.isLandscape(act) ? ScreenUtils.getScreenHeight(act) :
                ScreenUtils.getScreenWidth(act);
            float ratioW = ScreenUtils.isLandscape(act) ? 0.5f : 0.72f;
            expressWidth = (int)(proportionW * ratioW);
            expressHeight = (int)(expressWidth * 3 / 2.0f);
        } else if ("3".equals(expressType)) {
            int width = (int)((ScreenUtils.isLandscape(act) ? ScreenUtils.getScreenHeight(act) :
                ScreenUtils.getScreenWidth(act)) * 0.88f);
            expressWidth = width;
            expressHeight = (int)(expressWidth * 2 / 3.0f);
        } else {
            // Any other or missing express type falls back to a fixed 320x480.
            expressWidth = 320;
            expressHeight = 480;
        }

        reportEvent("03");
        // Set before the load task is posted; isAdReady stays false while status is not 3.
        status = 1;
        act.runOnUiThread(new InterstitialLoadTask(this, appId, act));
    }

    public final void loadExpressAd() {
        AdSlot slot = new AdSlot.Builder()
            .setCodeId(blockId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(expressWidth, expressHeight)
            .setImageAcceptedSize(1080, 1920)
            .setUserID("user123")
            .build();
        // Uses the express view size computed in preload, so preload must run first.
        adNative.loadInteractionExpressAd(slot, new InterstitialLoadListener(this));
    }

    @SuppressWarnings("deprecation")
    public final void bindListeners(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new InterstitialInteractionListener(this));
        //如果是下载类型的广告，可以设置下载回调
        if (expressAd.getInteractionType() != 4) {
            return;
        }
        //给广告设置下载监听器
        expressAd.setDownloadListener(new InterstitialDownloadListener(this));
    }

    public final void reportEvent(String event) {
        StatsReporter.StatsBuilder statsBuilder = new StatsReporter.StatsBuilder().setEvent(event)
            .setAppId(getAdConfig().getAppId()).setPlatformId(getAdConfig().getPlatformId()).setSdkVersion("3.5.5.0");
        // Events 03 and 04 carry an empty block id; all other events carry ourBlockId.
        statsBuilder.setBlockId((event.equals("03") || event.equals("04")) ? "" : ourBlockId);
        StatsReporter.getInstance().reportInterstitial(statsBuilder);
    }

    @Override
    public boolean isAdReady() {
        // Ready only while a rendered ad waits to be shown.
        return TouTiaoSdk.isAvailable() && status == 3 && expressAd != null;
    }
}
