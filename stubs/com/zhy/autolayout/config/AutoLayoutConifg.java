// Stands in for the AutoLayout library (com.zhy.autolayout, not served): the design size from the manifest and the screen size.
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AutoLayoutConifg {

    private static final AutoLayoutConifg sInstance = new AutoLayoutConifg();

    private boolean useDeviceSize;
    private int designWidth;
    private int designHeight;
    private int screenWidth;
    private int screenHeight;

    public static AutoLayoutConifg getInstance() {
        return sInstance;
    }

    /**
     * Measures the whole display, system bars included, instead of the area the app gets.
     */
    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    /**
     * Reads the design size from the manifest's design_width / design_height meta-data and
     * measures the screen; runs once.
     */
    public void init(Context context) {
        if (designWidth > 0) {
            return;
        }
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            designWidth = meta == null ? 0 : meta.getInt("design_width");
            designHeight = meta == null ? 0 : meta.getInt("design_height");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (designWidth <= 0 || designHeight <= 0) {
            throw new IllegalStateException("design_width and design_height meta-data are missing from the manifest");
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (useDeviceSize) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
