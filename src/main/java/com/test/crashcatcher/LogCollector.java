/*
 * Static entry point for crash capture. init wires a CrashHandler to the app context once, upload
 * only checks connectivity, and setDebugMode toggles the shared debug flag that also switches
 * LogHelper output. init must come first, or upload just logs a hint.
 */
package com.test.crashcatcher;

import android.content.Context;
import android.util.Log;

import com.test.crashcatcher.capture.CrashHandler;
import com.test.crashcatcher.utils.Constants;
import com.test.crashcatcher.utils.LogCollectorUtility;
import com.test.crashcatcher.utils.LogHelper;

public class LogCollector {

    private static final String TAG = LogCollector.class.getName();
    private static Context mContext = null;

    private static boolean isInit = false;

    /**
     * init LogCollector
     *
     * @param context Context
     * @param event   HandleEvent
     */
    public static void init(Context context, CrashHandler.HandleEvent event) {
        // A null context or a repeat call returns early, so only the first init with a context
        // configures the handler and its event.
        if ((context == null) || isInit) {
            return;
        }

        mContext = context;

        CrashHandler crashHandler = CrashHandler.getInstance(mContext);
        crashHandler.init();
        crashHandler.setHandleEvent(event);

        isInit = true;
    }

    /**
     * Checks network and Wifi connectivity; nothing is sent.
     */
    public static void upload(final boolean onlyWifiUpload) {

        if (mContext == null) {
            Log.d(TAG, "please check if init() or not");
        } else {
            if (LogCollectorUtility.isNetworkConnected(mContext)) {
                LogCollectorUtility.isWifiConnected(mContext);
            }
        }
    }

    public static void setDebugMode(boolean isDebugMode){
        // Sets both flags together, so LogHelper output follows the debug mode from this call on.
        Constants.DEBUG = isDebugMode;
        LogHelper.enableDefaultLog = Constants.DEBUG;
    }

}
