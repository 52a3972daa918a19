/*
 * Delivers a value posted under an int code to the single b_2 listener stored for that code.
 * subscribe, unsubscribe and the lookup all share one lock.
 */
package com.elnorex.magicshow.common.utils;

import android.util.SparseArray;

import e.i.b_2;

/**
 * Single instance that keeps one listener per int code; subscribing again replaces it.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();
    private final SparseArray<b_2> listeners = new SparseArray<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    public synchronized void subscribe(int code, b_2 listener) {
        listeners.put(code, listener);
    }

    public synchronized void unsubscribe(int code) {
        listeners.remove(code);
    }

    /**
     * Hands the value to the code's listener, if any. The listener may unsubscribe itself.
     */
    @SuppressWarnings("unchecked")
    public void post(int code, Object value) {
        b_2 listener;
        // Only the lookup is locked. The listener runs on the posting thread outside the lock, so
        // subscribe and unsubscribe from other threads wait only for the lookup.
        synchronized (this) {
            listener = listeners.get(code);
        }
        if (listener != null) {
            listener.call(value);
        }
    }
}
