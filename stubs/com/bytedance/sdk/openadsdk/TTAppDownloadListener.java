package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Toutiao ad SDK (not served by any registry): a download ad's progress.
 */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long bytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long bytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long bytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
