/*
 * File helpers used by the logging path: create a directory, URL-encode the last path segment of a
 * string, check existence, and append text to a file.
 */
package com.zero.zerolib.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileUtil {
    public static File getOrCreateDir(String strDir) {
        if (TextUtils.isEmpty(strDir)) {
            return null;
        }

        File dir = new File(strDir);
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the returned File may not exist.
            dir.mkdirs();
        }

        return dir;
    }

    public static String encodeFileName(String logLine) {
        if (TextUtils.isEmpty(logLine)) {
            return "";
        }

        // Everything after the last '/' is encoded and everything up to it is kept. With no '/',
        // lastIndexOf gives -1, so the whole string is encoded. Example: "logs/a b+c" becomes
        // "logs/a%20b%2Bc".
        String fileName = logLine.substring(logLine.lastIndexOf("/") + 1, logLine.length());
        String fileDir = logLine.substring(0, logLine.lastIndexOf("/") + 1);
        String encodedFileName = fileName;
        try {
            encodedFileName = URLEncoder.encode(new String(fileName.getBytes("UTF-8")), "UTF-8");
            encodedFileName = encodedFileName.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtil.logError("FileUtil", CommonUtil.getStackTraceString(e));
        }
        return fileDir + encodedFileName;
    }

    public static boolean fileExists(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        } else {
            File file = new File(fileName);
            return file.exists();
        }
    }

    public static void appendToFile(String content, String fileName) {
        File file = new File(fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            // Each entry ends with "\n\r" and is written in the platform default charset after
            // seeking to the end of the file.
            String realContent = content + "\n\r";
            try (RandomAccessFile rf = new RandomAccessFile(file, "rw")) {
                rf.seek(rf.length());
                rf.write(realContent.getBytes(), 0, realContent.getBytes().length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // IO failures are only logged; the caller is not told.
            LogUtil.logError("FileUtil", CommonUtil.getStackTraceString(e));
        }
    }
}
