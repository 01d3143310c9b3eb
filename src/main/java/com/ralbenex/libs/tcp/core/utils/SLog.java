/*
 * Sends messages to android Log under one tag when debug is on; the flag is volatile so a change
 * made on one thread reaches logging calls on other threads.
 */
package com.ralbenex.libs.tcp.core.utils;

import android.util.Log;

/**
 * The library's log, silent unless switched on.
 */
public class SLog {
    private static final String TAG = "YouSocket";
    private static volatile boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String message) {
        if (debug) Log.i(TAG, message);
    }

    public static void e(String message) {
        if (debug) Log.e(TAG, message);
    }
}
