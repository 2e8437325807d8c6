package com.selvalio.otopus.utils;

import android.content.Context;

import com.jalvoro.ultraremotedata.util.KLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class CommonUtils {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * The whole asset as UTF-8 text, or null when it can't be read.
     */
    public static String getAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            KLog.e("getAssetText " + fileName + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * A new local id for a row of the object's kind, e.g. "StudyCmd_power_<uuid>"; unique each
     * call, so rows made in one loop differ.
     */
    public static String createLocalId(Object object, String name) {
        return object.getClass().getSimpleName() + "_" + name + "_" + UUID.randomUUID();
    }

    /**
     * The system's navigation bar height in px, 0 when the system defines none.
     */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Callback of the models' background jobs: onStart when one begins, onComplete with its
     * result.
     */
    public interface RxCallBack {
        void onStart();

        void onComplete(Object obj);
    }
}
