/*
 * Static helpers shared by the library: unit conversion, system property and serial lookup, stack
 * trace text, log paths and names, a click throttle, and one static progress dialog and toast.
 * LogCollector combines getLogDirectory, generateUniqueName and getSerialNumber into log file
 * paths.
 */
package com.zero.zerolib.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

public class CommonUtil {
    private static Toast toast;
    private static ProgressDialog progressDialog;
    private static long lastClickTime;

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel using the context's density, e.g. 10 dp at density 3 gives
        // 30.
        return (int) (scale * dpValue + 0.5);
    }

    public static String getSystemProperty(String propertyName) {
        String systemPropertyValue = null;
        try {
            // SystemProperties is a hidden platform class reached by reflection. Any failure
            // returns null, while a null value becomes an empty string.
            Class<?> clazz = Class.forName("android.os.SystemProperties");//通过反射获取系统属性
            Method method = clazz.getMethod("get", String.class);
            systemPropertyValue = (String) method.invoke(null, propertyName);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("BaseUtil", getStackTraceString(e));
            return null;
        }

        if (systemPropertyValue == null) {
            systemPropertyValue = "";
        }
        return systemPropertyValue;
    }

    public static String getStackTraceString(Exception e) {
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            sw.flush();
        } finally {
            if (sw != null) {
                try {
                    sw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    LogUtil.logError("BaseUtil", getStackTraceString(e1));
                }
            }
            if (pw != null) {
                pw.close();
            }
        }
        // Closing a StringWriter does not discard its text, so toString still returns the full
        // trace.
        return sw.toString();

    }

    public static String getSerialNumber() {
        return getSystemProperty("ro.serialno");
    }

    public final static String getLogDirectory() {
        File file = Environment.getExternalStorageDirectory();
        // The directory sits under external storage and is created if missing. The path is
        // returned even if creation fails.
        String dir = file.getAbsolutePath() + "/zerolib/temp";
        FileUtil.getOrCreateDir(dir);
        return dir;
    }

    public static String generateUniqueName() {
        // The salt starts in 0–99999 and is lifted into 10000–99999, so it always has five digits.
        // For example, 42 becomes 10042, which is appended to the 14-digit timestamp.
        int salt = (int) (Math.random() * 100000);
        if (salt < 10000) {
            salt += 10000;
        }
        return DateUtil.getFileTimestamp() + salt;
    }

    public static void hideProgress2() {
        try {
            if (progressDialog != null) progressDialog.cancel();
        } catch (Exception e) {
            LogUtil.logError("ViewUtil hideProgress()", e.getMessage());
        }
    }

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Returns true within 500 ms of the last accepted click, and rejected clicks do not move
        // lastClickTime. Example: a click accepted at 1000 makes 1400 fast, while 1600 is accepted
        // and recorded.
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void showProgress2(Context context, String title, String msg) {
        try {
            // Only one dialog is tracked, so showing a new one cancels the previous one first.
            if (progressDialog != null) progressDialog.cancel();
            progressDialog = ProgressDialog.show(context, title, msg);
        } catch (Exception e) {
            LogUtil.logError("ViewUtil showProgress()", e.getMessage());
        }
    }

    public static void showToast(Context context, String msg) {
        try {
            if (toast != null) {
                // Cancelling the previous toast makes a new message replace it instead of queueing
                // behind it. Exceptions are dropped silently.
                toast.cancel();
            }
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {

        }
    }
}
