/*
 * Converts between device type codes, English category names and localised category names.
 * getDeviceName maps a code to its English name. The two getResItem overloads scan a string for
 * the first category name it contains, either the English name or the current locale's text, and
 * return the matching resource id together with the English name. getFinalReplace chains the
 * English lookup with replace to swap an English category name inside a string for its localised
 * text.
 */
package com.selvalio.otopus.utils.constant;

import android.content.Context;

public class LanguageUtils {
    /**
     * Returns null for any code outside 1 to 6.
     */
    public static String getDeviceName(int type) {
        switch (type) {
            case DeviceConstant.TELEVISION:
                return DeviceConstant.NAME_TELEVISION;
            case DeviceConstant.AIR_CON:
                return DeviceConstant.NAME_AIR_CON;
            case DeviceConstant.DVD:
                return DeviceConstant.NAME_DVD;
            case DeviceConstant.STREAMING:
                return DeviceConstant.NAME_STREAMING;
            case DeviceConstant.DVB:
                return DeviceConstant.NAME_DVB;
            case DeviceConstant.OTHERS:
                return DeviceConstant.NAME_OTHERS;
        }
        return null;
    }

    /**
     * Categories are checked in a fixed order and the first match wins, so "Television DVD" yields
     * Television. When nothing matches, resId stays 0 and name stays null. A null name throws a
     * NullPointerException.
     */
    public static ResItem getResItem(String name) {
        ResItem resItem = new ResItem();
        resItem.resId = 0;
        if (name.contains(DeviceConstant.NAME_TELEVISION)) {
            resItem.resId = DeviceConstant.RES_TELEVISION;
            resItem.name = DeviceConstant.NAME_TELEVISION;
        } else if (name.contains(DeviceConstant.NAME_AIR_CON)) {
            resItem.resId = DeviceConstant.RES_AIR_CON;
            resItem.name = DeviceConstant.NAME_AIR_CON;
        } else if (name.contains(DeviceConstant.NAME_STREAMING)) {
            resItem.resId = DeviceConstant.RES_STREAMING;
            resItem.name = DeviceConstant.NAME_STREAMING;
        } else if (name.contains(DeviceConstant.NAME_DVD)) {
            resItem.resId = DeviceConstant.RES_DVD;
            resItem.name = DeviceConstant.NAME_DVD;
        } else if (name.contains(DeviceConstant.NAME_DVB)) {
            resItem.resId = DeviceConstant.RES_DVB;
            resItem.name = DeviceConstant.NAME_DVB;
        } else if (name.contains(DeviceConstant.NAME_OTHERS)) {
            resItem.resId = DeviceConstant.RES_OTHERS;
            resItem.name = DeviceConstant.NAME_OTHERS;
        }
        return resItem;
    }


    /**
     * Same search as the English overload, but against each resource's text in the context's
     * locale. The returned name is still the English one, which maps localised input back to a
     * category name.
     */
    public static ResItem getResItem(Context context, String name) {
        ResItem resItem = new ResItem();
        resItem.resId = 0;
        if (name.contains(context.getString(DeviceConstant.RES_TELEVISION))) {
            resItem.resId = DeviceConstant.RES_TELEVISION;
            resItem.name = DeviceConstant.NAME_TELEVISION;
        } else if (name.contains(context.getString(DeviceConstant.RES_AIR_CON))) {
            resItem.resId = DeviceConstant.RES_AIR_CON;
            resItem.name = DeviceConstant.NAME_AIR_CON;
        } else if (name.contains(context.getString(DeviceConstant.RES_STREAMING))) {
            resItem.resId = DeviceConstant.RES_STREAMING;
            resItem.name = DeviceConstant.NAME_STREAMING;
        } else if (name.contains(context.getString(DeviceConstant.RES_DVD))) {
            resItem.resId = DeviceConstant.RES_DVD;
            resItem.name = DeviceConstant.NAME_DVD;
        } else if (name.contains(context.getString(DeviceConstant.RES_DVB))) {
            resItem.resId = DeviceConstant.RES_DVB;
            resItem.name = DeviceConstant.NAME_DVB;
        } else if (name.contains(context.getString(DeviceConstant.RES_OTHERS))) {
            resItem.resId = DeviceConstant.RES_OTHERS;
            resItem.name = DeviceConstant.NAME_OTHERS;
        }
        return resItem;
    }

    private static String replace(Context ctx, ResItem resItem, String translation) {
        // String.replace swaps every occurrence of the English name, not only the first.
        String resName = ctx.getString(resItem.resId);
        String finalName = translation.replace(resItem.name, resName);
        return finalName;
    }

    /**
     * Example: "Bedroom Television" matches RES_TELEVISION, so the result is "Bedroom " followed
     * by that resource's text. Text with no English category name comes back unchanged.
     */
    public static String getFinalReplace(Context ctx, String translation) {
        ResItem resItem = getResItem(translation);
        if (resItem.resId != 0) {
            return replace(ctx, resItem, translation);
        } else {
            return translation;
        }
    }
}
