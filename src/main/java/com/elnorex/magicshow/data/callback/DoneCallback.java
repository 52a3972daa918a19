/*
 * Callback with no arguments, signalling that some work has finished.
 */
package com.elnorex.magicshow.data.callback;

public interface DoneCallback {
    void onDone();
}
