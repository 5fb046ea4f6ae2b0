/*
 * Formats report bullets, starts the integration check on AsyncExecutor, and holds a flag that
 * check sets on success.
 */
package com.meizu.comm.debug;

public class DebugHelper {
    public volatile static boolean checkPassed = false;

    public static String formatBullet(String text) {
        return String.format("* %s\n", text);
    }

    public static String toBullet(String text) {
        return formatBullet(text);
    }

    public static void start() {
        AsyncExecutor.getInstance().execute(new IntegrationCheckTask());
    }
}
