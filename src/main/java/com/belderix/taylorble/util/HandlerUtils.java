/*
 * Queues runnables on the main looper through one shared Handler, so code on any thread can hand
 * view work to the main thread. The delayed form runs no sooner than delayMillis.
 */
package com.belderix.taylorble.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class HandlerUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postOnMainThread(Runnable r) {
        HANDLER.post(r);
    }

    public static void postOnMainThreadDelay(Runnable r, long delayMillis) {
        HANDLER.postDelayed(r, delayMillis);
    }
}
