/*
 * Global mutable debug flag, off by default and set by LogCollector.setDebugMode.
 */
package com.test.crashcatcher.utils;

public class Constants {

    public static boolean DEBUG = false;

}
