/*
 * Clears the update listener on a view's property animator; the KitKat target marks the API level
 * that setter needs.
 */
package com.selvalio.otopus.widget.advrecyclerview.swipeable;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class InternalHelperKK {
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void clearViewPropertyAnimatorUpdateListener(View view) {
        view.animate().setUpdateListener(null);
    }
}
