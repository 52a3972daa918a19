/*
 * Buffers log lines in memory. Once the buffer is large enough, or flush is called, it writes them
 * to a new file and uploads that file.
 */
package com.zero.zerolib.util;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;

import java.io.File;

public class LogCollector {
    private StringBuffer buffer;
    private static LogCollector instance = new LogCollector();
    private String uploadUrl = "http://203.0.113.1:9003/upload";

    private LogCollector() {
        buffer = new StringBuffer();
    }

    public static LogCollector getInstance() {
        return instance;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public synchronized void append2(String log) {
        log = FileUtil.encodeFileName(log);
        buffer.append(log).append("\n");
        // 1024 * 25 is 25600 characters; the append that reaches it triggers the flush.
        if (buffer.length() >= 1024 * 25) {
            flush();
        }
    }

    public void upload(String filePath, String extraParams, String fileUploadType, HttpHelper.UploadCallback uploadCallback) {
        RequestParams params = new RequestParams();
        // The file is sent as a multipart body part named "file".
        params.addBodyParameter("file", new File(filePath));
        HttpHelper.post(uploadUrl, params, uploadCallback);
    }

    public void flush() {
        // The text is copied before the thread starts, so the buffer can be replaced at once while
        // the write and upload run in the background.
        final String content = buffer.toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each flush gets its own file, named from the log directory, a salted timestamp
                // and the device serial.
                String logFilePath = CommonUtil.getLogDirectory() + "/" + CommonUtil.generateUniqueName() + "-" + CommonUtil.getSerialNumber() + ".log";
                Log.e("LogCollectUtil", "logFilePath:" + logFilePath);
                FileUtil.appendToFile(content, logFilePath);
                if (FileUtil.fileExists(logFilePath)) {
                    upload(logFilePath, "", "multipart/form-data", new HttpHelper.UploadCallback() {
                        // The upload result is ignored, and the file stays on disk either way.
                        @Override
                        public void onUploadSuccess(boolean success) {
                        }
                    });
                } else {
                    Log.e("LogCollectUtil", "logFilePath is not exist。");
                }
            }
        }).start();
        buffer = new StringBuffer();
    }
}
