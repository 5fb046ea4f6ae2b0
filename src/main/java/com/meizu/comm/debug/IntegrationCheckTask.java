/*
 * Runs a one-shot integration check and reports everything at error level through DebugLog. After
 * a delay it logs a header with SDK and app details and loads the check configurations. It then
 * runs an AdResourceChecker per configuration, plus a CoreLibraryChecker for the "CoreAds" one.
 * Last, it lists required and recommended permissions from BaseResourceChecker's static
 * collections. DebugHelper.checkPassed becomes true only when the configuration loaded.
 */
package com.meizu.comm.debug;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meizu.ads.AdSDK;
import com.meizu.comm.debug.bean.AdResource;
import com.meizu.comm.debug.bean.CheckConfig;

import java.util.List;
import java.util.Map;

/**
 * 接入检测任务
 */
public final class IntegrationCheckTask implements Runnable {
    @Override
    public void run() {
        try {
            // Waits 30 seconds before checking. An interrupt only prints its trace, and the check
            // then starts at once.
            Thread.sleep(30 * 1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        DebugLog.logError("启动接入检测程序 : " + Thread.currentThread());
        StringBuilder header = new StringBuilder();
        String pack = MZAdsDebugger.getAppContext().getPackageName();
        header.append("\n************************************************************\n");
        header.append(DebugHelper.toBullet("广告SDK版本：" + AdSDK.getSdkVersion()));
        header.append(DebugHelper.toBullet("应用包名：" + pack));
        // If the package lookup fails, the label, version and fingerprint bullets are skipped, but
        // the closing rule is still appended.
        try {
            PackageInfo packageInfo = MZAdsDebugger.getAppContext().getPackageManager()
                    .getPackageInfo(pack, 0);

            // The app name is the label, whether a resource or a plain string.
            header.append(DebugHelper.toBullet("应用名称：" + packageInfo.applicationInfo
                    .loadLabel(MZAdsDebugger.getAppContext().getPackageManager())));
            header.append(DebugHelper.toBullet("应用版本名：" + packageInfo.versionName));
            header.append(DebugHelper.toBullet("应用版本号：" + packageInfo.versionCode));
            header.append(DebugHelper.toBullet("签名指纹-SHA1：" + SignatureUtils
                    .getSignatureSha1(MZAdsDebugger.getAppContext())));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        header.append("************************************************************");

        DebugLog.logError(header.toString());

        String message;
        CheckConfigLoader loader = new CheckConfigLoader();
        // getResourcesByConfig is read only after load() reports success. On failure nothing is
        // checked and only the abort message is logged.
        if (loader.load().isSuccess()) {
            DebugLog.logError("检测配置加载完成!");

            Map<CheckConfig, List<AdResource>> resourcesByConfig = loader.getResourcesByConfig();
            for (Map.Entry<CheckConfig, List<AdResource>> entry : resourcesByConfig.entrySet()) {
                CheckConfig key = entry.getKey();
                List<AdResource> adResources = entry.getValue();

                CheckResult result = new AdResourceChecker(key, adResources).check();
                DebugLog.logSource(result);

                // This is an exact, case-sensitive match on the configuration name, so
                // CoreLibraryChecker runs once for each entry named "CoreAds".
                if (key.getName().equals("CoreAds")) {
                    result = new CoreLibraryChecker().check();
                    DebugLog.logSource(result);
                }
            }

            DebugLog.logError("\n************************************************************");
            DebugLog.logError("权限扫描结果：");
            // A nonempty standardPermissions lists the required permissions reported missing;
            // otherwise the required permissions are logged as in place.
            if (BaseResourceChecker.standardPermissions.size() > 0) {
                DebugLog.logError("缺少以下必需权限：");
                for (String permission : BaseResourceChecker.standardPermissions) {
                    DebugLog.logError("    " + permission);
                }
            } else {
                DebugLog.logError("必需权限接入成功：");
            }

            if (BaseResourceChecker.unknownPermissions.size() > 0) {
                DebugLog.logError("最好提供以下权限：");

                for (String permission : BaseResourceChecker.unknownPermissions) {
                    DebugLog.logError("    " + permission);
                }
            }

            DebugLog.logError("\n************************************************************");

            // Set after the full report is logged. The field is volatile, so other threads reading
            // it see the update.
            DebugHelper.checkPassed = true;

            message = "所有接入检测任务均已完成！";
        } else {
            message = "检测配置加载异常，检测终止！！！";
        }

        DebugLog.logError(message);
    }
}
