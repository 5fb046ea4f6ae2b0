/*
 * Reward video adapter over openadsdk. preload validates the block id, app key and activity, fills
 * channelId once, sets status 1, reports event 03 and posts RewardLoadTask on the UI thread.
 * loadAd obtains a TTAdManager through TouTiaoSdk, and requestRewardAd asks it for the ad.
 * RewardLoadListener stores a loaded ad and attaches RewardInteractionListener and
 * DownloadListener to it. Those inner classes move status through 3, 4 and 5, report stats events
 * and forward to the AdListener, and rewardVerified carries the reward result from onRewardVerify
 * to onAdClose.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class ToutiaoRewardVideo extends BaseRewardAd {
    public static final String TAG = Config.TAG_PREFIX + "ToutiaoVideo";
    /**
     * Replaced on each preload; the callbacks in this class check it for null before use.
     */
    public AdListener listener;
    public TTAdManager adManager;
    public Context context;
    public String blockId = "";
    /**
     * Looked up from AppInfo only while still empty, so the first preload's value is reused
     * afterwards.
     */
    public String channelId;
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Written by onRewardVerify and read in onAdClose; it is volatile so the value is visible on
     * whichever thread runs each callback.
     */
    public volatile boolean rewardVerified = false;
    /**
     * Limits the download toast to one per loaded ad; it is cleared when a new ad loads.
     */
    public volatile boolean downloadStarted = false;

    @Override
    public boolean isAdReady() {
        // Ready only while a loaded ad waits to be shown.
        return TouTiaoSdk.isAvailable() && status == 3 && rewardVideoAd != null;
    }

    @Override
    public void showAd(final Activity act, final String appKey, final String blockId) {
        Logger.info(TAG, "ToutiaoVideo show-->" + blockId + ", AD instance " + rewardVideoAd);
        // Stored before the show task is posted, so events and callbacks fired during the show
        // carry this id.
        this.blockId = blockId;
        runOnMainThread(new RewardShowTask(this, act));
    }

    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, final String appId, final AdListener adListener) {
        Logger.info(TAG, "TouTiao preload : [appKey=" + appKey + ",blockId=" + blockId + ",level=" + level + "]");
        this.listener = adListener;
        // Each failed check sets status 5, logs, and reports code 4001 with a message built for
        // that parameter, then returns.
        if (TextUtils.isEmpty(blockId)) {
            status = 5;
            String message = ErrorMessages.emptyParam("blockId");
            Logger.error(TAG, message);
            notifyLoadFailed(listener, this.blockId, 4001, message);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            status = 5;
            String message = ErrorMessages.emptyParam("appKey");
            Logger.error(TAG, message);
            notifyLoadFailed(listener, this.blockId, 4001, message);
            return;
        }
        if (activity == null) {
            status = 5;
            String message = ErrorMessages.emptyParam("activity");
            Logger.error(TAG, message);
            notifyLoadFailed(listener, this.blockId, 4001, message);
            return;
        }

        context = activity.getApplicationContext();
        if(TextUtils.isEmpty(channelId)){
            channelId = AppInfo.getChannel(context);
        }
        // Set before the task is posted, so isAdReady reads false until a successful load sets
        // status 3.
        status = 1;
        reportEvent("03");
        activity.runOnUiThread(new RewardLoadTask(this, appKey, activity, blockId));
    }

    public final void loadAd(long startTime, String appKey, Activity activity, String videoKey) {
        // A null manager is logged as the platform being unavailable and ends in status 5 with
        // code 100101; any throwable from requestRewardAd ends in status 5 with code 100102.
        adManager = TouTiaoSdk.getAdManager(appKey, channelId, activity.getApplicationContext());
        Logger.debug("TT End time 1 : " + (System.nanoTime() - startTime));
        if (adManager != null) {
            try {
                requestRewardAd(activity, videoKey, true);
                Logger.debug("TT End time 2 : " + (System.nanoTime() - startTime));
            } catch (Throwable e) {
                Logger.warn(TAG, "Unknown error for loadAd ad: " + e);
                status = 5;
                // The listener is read into a local before the null check and the call.
                AdListener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onAdLoadFailed(blockId, 100102, "Unknown error for loadAd ad: " + e);
                }
            }
        } else {
            Logger.error(TAG, "TouTiao: Ad platform is not available.");
            status = 5;
            AdListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onAdLoadFailed(blockId, 100101, "Ad platform is not available.");
            }
        }
    }

    public final void requestRewardAd(final Activity activity, final String codeId, boolean playAgain) {

        // The express view size is the activity's full screen width and height.
        AdSlot.Builder builder = new AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity))
            .setAdCount(2)
            .setUserID("user123");

        int orientation = ScreenUtils.getOrientation(activity);
        Log.w("mz_mob_tag", "Orientation=" + orientation + ", Width= " + ScreenUtils.getScreenWidth(activity)
            + ", Height=" + ScreenUtils.getScreenHeight(activity));

        // 1: 竖屏, 2: 横屏
        if (orientation == 1) {
            builder.setOrientation(1);
        } else if (orientation == 2) {
            builder.setOrientation(2);
        }

        //创建广告请求管理器
        TTAdNative rewardVideoAdNative = adManager.createAdNative(activity);
        //请求广告
        rewardVideoAdNative.loadRewardVideoAd(builder.build(),
            new RewardLoadListener());  //激励视频广告加载监听器
    }

    /**
     * Load callbacks: an error ends in status 5 with code 100102, and a successful load ends in
     * status 3 with onAdLoaded.
     */
    private class RewardLoadListener implements TTAdNative.RewardVideoAdListener {

        //广告无或者拉取广告错误的回调
        public void onError(int code, String message) {
            // Code 40018 gets an extra log line about a package name mismatch.
            if (code == 40018) {
                Log.e("mz_mob_tag", "The package names do not match." + message );
            }
            Logger.error(TAG, "onError:" + code + message);
            status = 5;
            if (listener != null) {
                listener.onAdLoadFailed(blockId, 100102,
                    "code:" + code + "   message:" + message);
            }
        }

        //广告视频缓存成功回调
        public void onRewardVideoCached() {

            Logger.verbose(TAG, "onRewardVideoCached");

        }

        //广告视频加载成功的回调
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            Logger.verbose(TAG, "onRewardVideoAdLoad，not download finished: ");
            // A new ad resets downloadStarted and replaces the previous instance, together with
            // its listeners.
            if (ttRewardVideoAd != null) {
                Logger.verbose(TAG, "TT激励视频广告类型： " + describeAdType(ttRewardVideoAd.getRewardVideoAdType()));

                /** 设置广告互动监听回调 */
                downloadStarted = false;
                rewardVideoAd = ttRewardVideoAd;
                rewardVideoAd.setShowDownLoadBar(true);
                rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener());
                rewardVideoAd.setDownloadListener(new DownloadListener());

            }

            // Event 04 is reported and status set to 3 before onAdLoaded, so a listener that
            // checks isAdReady inside onAdLoaded sees status 3.
            reportEvent("04");
            status = 3;
            if (listener != null) {
                listener.onAdLoaded(blockId);
            }
        }
    }

    /**
     * Show callbacks: status becomes 4 on show and 5 on a video error; events are 05 on show, 06
     * on click, 07 on close, and 08 on close after a verified reward.
     */
    private class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onAdShow() {
            Logger.info(TAG, "onAdShow");
            // Status 4 while playing, so isAdReady is false during the show.
            status = 4;
            reportEvent("05");
            if (listener != null) {
                listener.onVideoStarted(blockId, "Toutiao");
                listener.onVideoEvent(1);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            reportEvent("06");
            if (listener != null) {
                listener.onVideoClicked(blockId);
            }
        }

        @Override
        public void onAdClose() {
            Logger.info(TAG, "onAdClosed");
            // Event 08 is reported before 07, and only when onRewardVerify reported true since the
            // last close.
            if (rewardVerified) {
                reportEvent("08");
            }
            reportEvent("07");
            if (listener != null) {
                listener.onVideoFinished(blockId, rewardVerified);
            }
            // Reset after forwarding, so the next show starts unverified.
            rewardVerified = false;
        }

        @Override
        public void onVideoError() {
            Logger.verbose(TAG, "#onVideoError");
            status = 5;
            if (listener != null) {
                listener.onPlayFailed(blockId);
                // onPlayFailed comes before onVideoEvent(2), in the same order as onAdShow's
                // onVideoStarted followed by onVideoEvent(1).
                listener.onVideoEvent(2);
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                   int errorCode, String errorMsg) {
            Logger.info(TAG, "onRewardVerify:" + rewardVerify + "   " +
                rewardAmount + "  " + rewardName + " " + errorCode + " " + errorMsg);
            // Only stores the flag; nothing is reported until the ad closes.
            rewardVerified = rewardVerify;
        }

        @Override
        public void onSkippedVideo() {
            Logger.info(TAG, "onSkippedVideo..");
        }

        @Override
        public void onVideoComplete() {
            Logger.info(TAG, "onVideoComplete");
        }
    }

    public final void reportEvent(String event) {
        StatsReporter.StatsBuilder builder = new StatsReporter.StatsBuilder().setEvent(event)
            .setAppId(getAdConfig().getAppId()).setPlatformId(getAdConfig().getPlatformId()).setSdkVersion("3.5.5.0");
        // Events 03 and 04 carry an empty block id; all other events carry the blockId field set
        // by showAd.
        builder.setBlockId((event.equals("03") || event.equals("04")) ? "" : blockId);
        StatsReporter.getInstance().reportRewardVideo(builder);
    }

    private class DownloadListener implements TTAppDownloadListener {

        @Override
        public void onIdle() {
            Logger.debug(TAG, "onIdle");
        }

        @Override
        public void onDownloadActive(long totalBytes, long bytes, String fileName, String appName) {
            Logger.debug(TAG, "onDownloadActive: "+ totalBytes + ", " + bytes + ", " + fileName + ", " + appName);
            // Shows the toast on the first progress report with bytes above zero, once per loaded
            // ad, using the application context stored in preload.
            if (!downloadStarted && bytes > 0) {
                downloadStarted = true;
                Toast.makeText(context, "开始下载" + appName, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long bytes, String fileName, String appName) {
            Logger.debug(TAG, "onDownloadPaused: "+ totalBytes + ", " + bytes + ", " +fileName+", " + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long bytes, String fileName, String appName) {
            Logger.debug(TAG, "onDownloadFailed：" + totalBytes + ", " + bytes + ", " + fileName + ", " + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Logger.debug(TAG, "onDownloadFinished: "+ totalBytes + ", " + fileName + ", " + appName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Logger.debug(TAG, "onInstalled: "+ fileName + ", " + appName);
        }
    }

    /**
     * Builds a label used only in the load log: 0, 1 and 2 get names, and any other value gets an
     * unknown-type label with the number, for example 5 gives 未知类型+type=5.
     */
    public final String describeAdType(int type) {
        String adType;
        switch (type) {
            case 0:
                adType = "普通激励视频，type=" + type;
                break;
            case 1:
                adType = "Playable激励视频，type=" + type;
                break;
            case 2:
                adType = "纯Playable，type=" + type;
                break;
            default:
                adType = "未知类型+type=" + type;
                break;
        }
        return adType;
    }
}
