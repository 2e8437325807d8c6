/*
 * Thin wrapper over Android's Log: each level method forwards tag and text only while the shared
 * static switch is on, and turnOn and turnOff flip it for every caller at once.
 */
package com.selvalio.otopus.ble.utils;

import android.util.Log;

public class XLog {

    /**
     * Public, so callers may also set it directly; logging starts enabled.
     */
    public static boolean mOn = true;

    public static void v(String tag,String content) {
        if(mOn) {
            Log.v(tag, content);
        }
    }

    public static void d(String tag,String content) {
        if(mOn) {
            Log.d(tag, content);
        }
    }

    public static void i(String tag,String content) {
        if(mOn) {
            Log.i(tag, content);
        }
    }

    public static void w(String tag,String content) {
        if(mOn) {
            Log.w(tag, content);
        }
    }

    public static void e(String tag,String content) {
        if(mOn) {
            Log.e(tag, content);
        }
    }


    public static void turnOn() {
        mOn = true;
    }

    public static void turnOff() {
        mOn = false;
    }

    public static boolean isOn() {
        return mOn;
    }


}
