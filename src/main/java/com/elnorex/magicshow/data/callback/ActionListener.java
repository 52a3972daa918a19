/*
 * Listener pair notified when an action starts and when it stops.
 */
package com.elnorex.magicshow.data.callback;

public interface ActionListener {
    void onStart();
    void onStop();
}
