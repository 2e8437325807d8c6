/*
 * Singleton that keeps an app Context for string resource lookup, dp-to-pixel conversion and PIN
 * lookup. init must run before getInstance, which otherwise returns null. The PIN methods read the
 * cached BLE device first and fall back to the PIN stored through PreferenceUtils.
 */
package com.selvalio.otopus.utils;

import android.content.Context;
import android.content.res.Resources;

import com.selvalio.otopus.data.db.DataManager;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.FireBase.auth.UltraAuth;
import com.jalvoro.ultraremotedata.FireBase.cache.UltraFireCache;
import com.jalvoro.ultraremotedata.util.KLog;

public class ResStrUtils {
    private Context mContext;
    private static volatile ResStrUtils mResStrUtils;
    private String packageName;
    private Resources resources;

    private ResStrUtils(Context context){
        mContext = context;
        packageName = context.getPackageName();
        resources = context.getResources();
    }

    /**
     * Locks on DataManager.class, not on this class. Only the first Context is kept; later calls
     * return the same instance and ignore their argument.
     */
    public static ResStrUtils init(Context context){
        if(mResStrUtils==null){
            synchronized (DataManager.class){
                if(mResStrUtils==null){
                    mResStrUtils = new ResStrUtils(context);
                }
            }
        }
        return mResStrUtils;
    }
    public static ResStrUtils getInstance(){
        return mResStrUtils;
    }

    public String getString( int resId){
        return mContext.getString(resId);
    }
    /**
     * Resolves a resource name at run time through getIdentifier; a name with no matching string
     * gives id 0 and so an empty string.
     */
    public String getString(String resId){
        KLog.d("resId = "+resId);
        int id = getResources()
                .getIdentifier(resId, "string", packageName);
        return id==0 ? "":mContext.getString(id);
    }


    private Resources getResources(){
        if(resources==null){
            resources = mContext.getResources();
        }
        return resources;
    }
    /**
     * Rounds to nearest: density 2.75 and 10 dp give 27.5 + 0.5 = 28.0, cast to 28.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public String getPin(){
        return PreferenceUtils.getString(mContext, PreferenceUtils.STR_PINCODE);
    }

    /**
     * Looks up the device by the current user's UUID and macAddr; the stored PIN is used when no
     * device is cached or its pin_code is null.
     */
    public String getPin(String macAddr){
        String uuid = UltraAuth.getInstance().getUUID();
        UltraHomeBleDeviceData bleDevice= UltraFireCache.getInstance().getBleDevice(uuid,macAddr);
        if(bleDevice==null||bleDevice.pin_code==null){
            return PreferenceUtils.getString(mContext, PreferenceUtils.STR_PINCODE);
        }else {
            return bleDevice.pin_code;
        }

    }
}
