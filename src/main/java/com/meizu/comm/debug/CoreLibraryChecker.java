/*
 * Checks whether the app bundles both required support-library classes or both of their AndroidX
 * counterparts, and records the outcome in a CheckResult.
 */
package com.meizu.comm.debug;

public class CoreLibraryChecker extends BaseResourceChecker {

    public static final String[] SUPPORT_V4_CLASSES = new String[]{
            "android.support.v4.content.FileProvider",
            "android.support.v4.content.ContextCompat"
    };

    public static final String[] ANDROIDX_CLASSES = new String[]{
            "androidx.core.content.FileProvider",
            "androidx.core.content.ContextCompat"
    };

    /**
     * 检测资源
     */
    public CheckResult check() {

        CheckResult result = new CheckResult();
        result.setTaskName("广告核心类库必需依赖检查");
        result.appendLog("开始检测广告商（CoreAds）必需依赖资源[Android Support 或者 AndroidX]");
        // The -1 start value is always replaced below.
        int checkCode = -1;
        int supportFound = 0;
        for (String className : SUPPORT_V4_CLASSES) {
            if (ClassUtils.isClassAvailable(className)) {
                supportFound++;
            }
        }

        int androidxFound = 0;
        for (String className : ANDROIDX_CLASSES) {
            if (ClassUtils.isClassAvailable(className)) {
                androidxFound++;
            }
        }
        // Support takes precedence: state 1 when both support classes load, otherwise 3 when both
        // AndroidX classes load, otherwise 2. For example, one support class plus both AndroidX
        // classes gives 3, which isSuccess() treats as not passed.
        if (supportFound == 2) {
            checkCode = 1;
            result.appendLog("Android Support库接入校验通过！");
        } else if (androidxFound == 2) {
            checkCode = 3;
            result.appendLog("您当前接入的支持库为AndroidX版本，请务必保证广告可以正常下载且成功调起安装界面！！！");
        } else {
            checkCode = 2;
            result.appendLog("Android Support库接入校验失败！");
        }
        result.setResultState(checkCode);
        return result;
    }
}
