package com.jalvoro.ultraremotedata.util;

import android.util.Log;

/**
 * Logging over android.util.Log. Calls without a tag use "KLog"; null messages are logged as "null".
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
