/*
 * Saves a bitmap in two steps: write runs on the calling thread, and its result is then posted to
 * the main thread for the callback.
 */
package com.elnorex.magicshow.common.utils;

import android.graphics.Bitmap;

import com.zero.zerolib.handler.MainWorkHandler;
import com.zero.zerolib.util.CommonUtil;
import com.zero.zerolib.util.FileUtil;
import com.zero.zerolib.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as JPEG to the given file and reports the path (null on failure) on the main
 * thread.
 */
public class PhotoSaveTask {
    private final File file;
    private final SaveCallback callback;

    public interface SaveCallback {
        void onSaved(String path);
    }

    public PhotoSaveTask(File file, SaveCallback callback) {
        this.file = file;
        this.callback = callback;
    }

    public void execute(Bitmap bitmap) {
        // The write is synchronous and only the callback is deferred, so even a call on the main
        // thread reports after execute has returned.
        final String path = write(bitmap);
        // Without a callback the file is still written, just not reported.
        if (callback == null) {
            return;
        }
        MainWorkHandler.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onSaved(path);
            }
        }, 0);
    }

    private String write(Bitmap bitmap) {
        if (bitmap == null || file == null) {
            return null;
        }
        // Taking the absolute file first gives a relative file a parent directory to create.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            FileUtil.getOrCreateDir(parent.getPath());
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when it cannot encode, and that is reported as a null path.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            LogUtil.logError("PhotoSaveTask", CommonUtil.getStackTraceString(e));
            return null;
        }
    }
}
