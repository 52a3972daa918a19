/*
 * Builds current-time strings: a readable time for log lines and a 14-digit yyyyMMddHHmmss stamp
 * for file names.
 */
package com.zero.zerolib.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static CharSequence getFormattedTime() {
        String format = "yyyy.MM.dd HH:mm:ss";
        long timeInMilliSec = new Date().getTime();
        return DateFormat.format(format, timeInMilliSec);
    }

    public static String getFileTimestamp() {
        // A fresh formatter per call means no SimpleDateFormat instance is shared between threads.
        // A formatting failure returns an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = "";
        try {
            dateStr = sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("DateUtil", CommonUtil.getStackTraceString(e));
            return "";
        }
        return dateStr;
    }
}
