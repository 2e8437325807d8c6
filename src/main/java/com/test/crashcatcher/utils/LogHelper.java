/*
 * Wraps android.util.Log with a global switch. Each method maps a null message to an empty string
 * and returns the Log result, or -1 without logging when enableDefaultLog is false.
 */
package com.test.crashcatcher.utils;

import android.util.Log;

public class LogHelper {

	// use for set default log whether enable or not
	public static boolean enableDefaultLog = false;

	/**
	 * Returned in place of the Log call's result whenever logging is off.
	 */
	private final static int RETURN_NOLOG = -1;

	public static int i(String tag, String msg) {
		String toLog = (null != msg ? msg : "");
		return enableDefaultLog ? Log.i(tag, toLog) : RETURN_NOLOG;
	}

	public static int d(String tag, String msg) {
		String toLog = (null != msg ? msg : "");
		return enableDefaultLog ? Log.d(tag, toLog) : RETURN_NOLOG;
	}

	public static int e(String tag, String msg) {
		String toLog = (null != msg ? msg : "");
		return enableDefaultLog ? Log.e(tag, toLog) : RETURN_NOLOG;
	}

	public static int w(String tag, String msg) {
		String toLog = (null != msg ? msg : "");
		return enableDefaultLog ? Log.w(tag, toLog) : RETURN_NOLOG;
	}

}
