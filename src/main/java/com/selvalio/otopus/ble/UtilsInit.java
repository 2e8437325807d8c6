/*
 * Passes one context to the data, string-resource, BLE service and theme managers, initializing
 * them in that fixed order.
 */
package com.selvalio.otopus.ble;

import android.content.Context;

import com.selvalio.otopus.data.db.DataManager;
import com.selvalio.otopus.utils.ResStrUtils;
import com.selvalio.otopus.widget.theme.ThemeManager;

public class UtilsInit {

    public static void init(Context context) {
        DataManager.init(context);
        ResStrUtils.init(context);
        BleServiceManager.init(context);
        ThemeManager.init(context);
    }


}
