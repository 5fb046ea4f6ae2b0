/*
 * Runs the debug checks inside an IntentService kept in the foreground. onCreate() posts a
 * notification and starts foreground mode. onHandleIntent(), on the service's worker thread, logs
 * app and SDK details, starts DebugHelper, then blocks until DebugHelper.checkPassed becomes true.
 * Blocking keeps the service alive, since an IntentService stops itself once onHandleIntent()
 * returns.
 */
package com.meizu.comm.debug;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.meizu.ads.AdSDK;

/**
 * 执行检查任务
 */
public class CheckerService extends IntentService {

    public CheckerService() {
        super("#ImportCheckerService");
    }

    /**
     * Formats one header line: the text x becomes an asterisk, a space, x and a newline.
     */
    public final String formatLine(String text) {
        return String.format("* %s\n", text);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Android 8.0 (API 26) and later require a channel before a notification can use its
            // id, so the channel is created with the same id the builder uses.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("com.meizu.ads.debug.N1",
                        "MZAdsDebugger", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            Notification notification = new NotificationCompat.Builder(getApplicationContext(), "com.meizu.ads.debug.N1")
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle("这是测试通知标题")
                    .setContentText("这是测试通知内容")
                    .setWhen(System.currentTimeMillis())
                    .build();
            // Foreground mode is entered only when the notification service is available.
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logDebug("检查服务已停止...");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        DebugLog.logInfo("Current thread name : " + Thread.currentThread());
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("\n******************************************************************\n");
        // 广告SDK版本号
        logBuilder.append(formatLine("广告SDK版本：" + AdSDK.getSdkVersion()));
        // App信息
        logBuilder.append(formatLine("应用包名：" + getPackageName()));
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            // App名称
            logBuilder.append(formatLine("应用名称：" + packageInfo.applicationInfo.loadLabel(pm)));
            // 版本名
            logBuilder.append(formatLine("应用版本名：" + packageInfo.versionName));
            // 版本号
            logBuilder.append(formatLine("应用版本号：" + packageInfo.versionCode));
            // 签名指纹
            logBuilder.append(formatLine("签名指纹-SHA1：" + SignatureUtils.getSignatureSha1(getApplicationContext())));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the remaining app details are skipped, but the header
            // is still logged and the checks still run.
            e.printStackTrace();
        }
        logBuilder.append("******************************************************************");
        DebugLog.logError(logBuilder.toString());

        DebugHelper.start();
        // 等待检测流程结束
        while (!DebugHelper.checkPassed) {
            // The flag is polled once a second. An interrupt is printed and ignored, so only
            // checkPassed ends the wait.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
