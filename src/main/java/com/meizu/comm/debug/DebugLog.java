/*
 * Wraps android.util.Log with numeric levels. The logInfo, logError and logDebug wrappers fix the
 * tag and level, logAt splits oversized text, and printLog maps each level to a Log call.
 * logSource writes every line of a CheckResult's process log at error level.
 */
package com.meizu.comm.debug;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public final class DebugLog {

    private static final String TAG = "MZ_ADS_DEBUG";

    public static void logInfo(String content) {
        logInfoTag(TAG, content);
    }

    public static void logError(String content) {
        logErrorTag(TAG, content);
    }

    public static void logDebug(String content) {
        logDebugTag(TAG, content);
    }

    public static void logInfoTag(String tag, String content) {
        logAt(2, tag, content);
    }

    public static void logErrorTag(String tag, String content) {
        logAt(5, tag, content);
    }

    public static void logDebugTag(String tag, String content) {
        logAt(3, tag, content);
    }

    // Levels: 1 verbose, 2 info, 3 debug, 4 warn, 5 error; long content is split into numbered chunks
    public static void logAt(int level, String tag, String content) {
        // Content over 4096 chars is logged in 4096-char chunks under TAG with a 1-based index,
        // whatever tag was passed. For 9000 chars this gives [1] 0–4096, [2] 4096–8192 and [3]
        // 8192–9000.
        if (content.length() > 4096) {
            int offset = 0;
            int index = 1;
            while (offset < content.length()) {
                if (offset + 4096 < content.length()) {
                    printLog(level, TAG + "[" + (index++) + "]"
                            , content.substring(offset, offset + 4096));
                } else {
                    printLog(level, TAG + "[" + (index++) + "]"
                            , content.substring(offset));
                }

                offset += 4096;
            }
        } else {
            printLog(level, tag, content);
        }
    }

    /**
     * Levels outside 1 to 5 fall to the default branch and print nothing.
     */
    public static void printLog(int level, String tag, String content) {
        switch (level) {
            case 5:
                Log.e(tag, content);
                break;
            case 4:
                Log.w(tag, content);
                break;
            case 2:
                Log.i(tag, content);
                break;
            case 3:
                Log.d(tag, content);
                break;
            case 1:
                Log.v(tag, content);
                break;
            default:
                break;
        }
    }

    public static void logSource(CheckResult checkResult) {
        StringReader reader = new StringReader(checkResult.getProcessLog());

        BufferedReader br = new BufferedReader(reader);
        String line;
        try {
            // Each line becomes a separate error entry, so multi-line reports stay readable line
            // by line in logcat.
            while ((line = br.readLine()) != null) {
                DebugLog.logError(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
