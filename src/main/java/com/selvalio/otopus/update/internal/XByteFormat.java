package com.selvalio.otopus.update.internal;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class XByteFormat {

    /**
     * True when the app's assets hold a file at this path.
     */
    public static boolean isAssetsFileExist(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
