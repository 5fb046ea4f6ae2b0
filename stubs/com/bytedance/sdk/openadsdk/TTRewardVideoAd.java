package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Stand-in for the Toutiao ad SDK (not served by any registry): a loaded reward video. Showing it
 * plays the video in a dialog for VIDEO_MILLIS, then reports video complete, reward verified and
 * close; its download bar starts the download of the advertised app.
 */
public class TTRewardVideoAd {
    public static final long VIDEO_MILLIS = 5000;
    public static final long APP_BYTES = 1024 * 1024;
    public final AdSlot slot;
    public boolean showDownLoadBar;
    public RewardAdInteractionListener listener;
    public TTAppDownloadListener downloadListener;
    public Dialog dialog;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onVideoComplete();
    }

    public TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    /**
     * 0: a plain reward video.
     */
    public int getRewardVideoAdType() {
        return 0;
    }

    public void setShowDownLoadBar(boolean show) {
        showDownLoadBar = show;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        dialog = new Dialog(activity);
        TextView video = new TextView(activity);
        video.setText("Video " + slot.codeId);
        dialog.setContentView(video);
        if (showDownLoadBar) {
            Button bar = new Button(activity);
            bar.setId(android.R.id.button1);
            bar.setText("下载");
            bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBar();
                }
            });
            dialog.addContentView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClose();
            }
        });
        dialog.show();
        listener.onAdShow();
        // No video plays here: after VIDEO_MILLIS, completion and a verified reward of 1 always
        // follow, even if the dialog was closed first, unlike the SDK, where they depend on real
        // playback.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "reward", 0, "");
                dialog.dismiss();
            }
        }, VIDEO_MILLIS);
    }

    /**
     * The download bar: the click, then the app's download in two halves.
     */
    public void clickBar() {
        listener.onAdVideoBarClick();
        if (downloadListener != null) {
            // No file is downloaded in this stub: the listener gets idle, half, full and finished
            // at once with fixed byte counts, unlike the SDK's real download.
            String fileName = slot.codeId + ".apk";
            downloadListener.onIdle();
            downloadListener.onDownloadActive(APP_BYTES, APP_BYTES / 2, fileName, slot.codeId);
            downloadListener.onDownloadActive(APP_BYTES, APP_BYTES, fileName, slot.codeId);
            downloadListener.onDownloadFinished(APP_BYTES, fileName, slot.codeId);
        }
    }
}
