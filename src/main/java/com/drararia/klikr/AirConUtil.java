/*
 * Loads a native IR air-conditioner code library and exposes it through one lazily built instance;
 * construction runs initIrDA once, and release calls closeIrDA and clears the instance so the next
 * getInstance builds and initialises a fresh one.
 */
package com.drararia.klikr;

public class AirConUtil {

    private boolean init;
    public static volatile AirConUtil mInstance;
    static {
        System.loadLibrary("IRACLibJni");
    }

    private AirConUtil() {
        init();
    }

    public static AirConUtil getInstance() {
        // Double-checked locking; the volatile field lets other threads see only a fully
        // constructed instance.
        if(mInstance == null) {
            synchronized (AirConUtil.class) {
                if(mInstance == null) {
                    mInstance = new AirConUtil();
                }
            }
        }

        return mInstance;
    }

    public void init() {
        if(!init) {
            init = true;
            initIrDA();
        }
    }

    public static synchronized void release() {
        if(mInstance != null) {
            mInstance.closeIrDA();
            mInstance = null;
        }
    }


    // Native IR air-conditioner code library
    public native void initIrDA();
    public native String[] getBrandListFromJNI();
    public native String getIrDAStringFromJNI(String Brand, int Model, int[] irSwitch, int code);
    public native int getModelCountFromJNI(String Brand);
    public native int[] getModelLimitFlagFromJNI(String Brand, int Model);
    public native void closeIrDA();
}
