/*
 * Static entry point that stores the application context used by all checkers and starts the
 * check; initialize() must run before any check reads getAppContext().
 */
package com.meizu.comm.debug;

import android.content.Context;

public class MZAdsDebugger {

    public static final String TAG_DEBUG = "MZ_ADS_DEBUG";

    public static Context appContext;

    /**
     * 初始化
     */
    public static void initialize(Context context) {

        appContext = context.getApplicationContext();
    }

    /**
     * 返回初始化时的应用上下文
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 开始检测
     */
    public static void startCheck() {
        DebugHelper.start();
    }
}
