/*
 * Static accessors over one private SharedPreferences file, "deviceInfo", which each call opens
 * again by name. Saves use apply, so a later get in the process sees the value at once while the
 * disk write finishes in the background. Defaults come from getDefaultInt and getDefaultBoolean;
 * floats fall back to 0f and strings to null.
 */
package com.selvalio.otopus.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    /**
     * Only INT_TUNIT defaults to 1; every other int key, theme included, defaults to 0. A null key
     * throws NullPointerException because a switch on a null String throws.
     */
    private static int getDefaultInt(String key) {
        switch (key) {
            case INT_CURRENT_THEME:
                return 0;
            case INT_TUNIT:
                return 1;
        }
        return 0;
    }

    /**
     * Only BOOL_ISFIRSTLEARN defaults to true; every other key, listed or not, defaults to false.
     */
    private static boolean getDefaultBoolean(String key) {
        switch (key) {
            case BOOL_MUTE:
                return false;
            case BOOL_PAUSE:
                return false;
            case BOOL_ISLOGIN:
                return false;
            case BOOL_ISFIRSTLEARN:
                return true;
        }
        return false;
    }

    /**
     * Each prefix names the getter and saver pair meant for the key. Reading a key with a getter
     * of another type than it was saved with makes SharedPreferences throw ClassCastException.
     */
    public static final String INT_SCREENWIDTH = "screenWidth";
    public static final String INT_SCREENHEIGHT = "screenHeight";
    public static final String FLOAT_DENSITY = "density";
    public static final String STR_MACADDR = "macAddr";
    public static final String STR_PINCODE = "pinCode";
    public static final String STR_COUNTRYCODE = "countryCode";

    public static final String BOOL_ISFIRSTLEARN = "isFirstLearn";
    public static final String BOOL_MUTE = "mute";
    public static final String BOOL_PAUSE = "pause";
    public static final String BOOL_ISLOGIN = "isLogin";
    public static final String STR_COUNTRYNAME = "countryName";
    public static final String STR_EMAILADDR = "emailAddr";
    public static final String BOOL_ISANONYMOUS = "isAnonymous";
    public static final String BOOL_FIRSTNAME = "firstName";
    public static final String INT_CURRENT_THEME = "themeId";

    public static final String INT_TUNIT = "tUnit";

    /**
     * Unknown keys fall back to getDefaultInt, which returns 0 for anything it does not list.
     */
    public static int getInt(Context context, String key) {
        SharedPreferences uable = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
        return uable.getInt(key, getDefaultInt(key));
    }

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences machine = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = machine.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static float getFloat(Context context, String key) {
        SharedPreferences machine = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
        return machine.getFloat(key, 0f);
    }

    public static void saveFloat(Context context, String key, float value) {
        SharedPreferences machine = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = machine.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public static String getString(Context context, String key) {
        SharedPreferences store = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
        // Null here means the key was never saved, or was saved as null.
        return store.getString(key, null);
    }

    public static void saveString(Context context, String key,String value) {
        SharedPreferences store = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = store.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences machine = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
        // The default for a missing key comes from getDefaultBoolean, so isFirstLearn reads true
        // until it is first saved.
        return machine.getBoolean(key, getDefaultBoolean(key));
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences machine = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = machine.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }
}
