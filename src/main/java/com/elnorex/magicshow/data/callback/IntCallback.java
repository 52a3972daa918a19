/*
 * Callback that delivers one int result to its listener.
 */
package com.elnorex.magicshow.data.callback;

public interface IntCallback {
    void onResult(int result);
}
