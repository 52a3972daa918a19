/*
 * Writes errors to logcat. Only when debugEnabled is true does it also feed them to LogCollector
 * as "tag-time-e-message".
 */
package com.zero.zerolib.util;

import android.util.Log;

public class LogUtil {
    private static boolean debugEnabled = false;

    public static void logError(String tag, String log) {
        Log.e(tag, log);
        if (!debugEnabled) {
            return;
        }
        String fullLog = tag + "-" + DateUtil.getFormattedTime() + "-e-" + log;
        LogCollector.getInstance().append2(fullLog);
    }
}
