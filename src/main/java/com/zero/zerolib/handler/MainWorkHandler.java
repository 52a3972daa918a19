/*
 * A process-wide singleton that posts runnables either to the main thread or to one background
 * HandlerThread. Each handler is created on first use.
 */
package com.zero.zerolib.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class MainWorkHandler {
    private static MainWorkHandler instance = new MainWorkHandler();
    private Handler mainHandler;
    private Handler workHandler;

    private MainWorkHandler() {
    }

    private void initMainHandler() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void initWorkHandler() {
        // The background thread is started once and is not quit here. All posted work runs on its
        // single looper, one task after another.
        HandlerThread thread = new HandlerThread("SlowHandlerThread");
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    public static MainWorkHandler getInstance() {
        return instance;
    }

    public void postToMainDelayed(Runnable runnable, long delayTime) {
        if (mainHandler == null) {
            initMainHandler();
        }

        // The handler is created even when the runnable is null; a null runnable is then ignored.
        if (runnable == null) {
            return;
        }
        mainHandler.postDelayed(runnable, delayTime);
    }

    public void postToWorkDelayed(Runnable runnable, long delayTime) {
        if (workHandler == null) {
            initWorkHandler();
        }

        if (runnable == null) {
            return;
        }
        workHandler.postDelayed(runnable, delayTime);
    }

    public void removeWorkCallbacks(Runnable runnable) {
        if (workHandler == null) {
            // Removing callbacks before any work was posted still creates the background thread.
            initWorkHandler();
        }

        workHandler.removeCallbacks(runnable);
    }
}
