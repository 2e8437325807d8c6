/*
 * Wraps a native library that judges whether two IR key codes are similar and whether one is
 * valid, using one shared, lazily created instance.
 */
package com.selvalio.otopus;

public class IrDACmp {
    private static IrDACmp mIrDACmp;

    public static IrDACmp getInstance() {
        if (mIrDACmp == null) {
            mIrDACmp = new IrDACmp();
        }
        return mIrDACmp;
    }
    public boolean IrKeysCmp(String irda_org, String irda_cmp ) {
        return IsIrDASimilar(irda_org, irda_cmp);
    }
    public native boolean IsIrDASimilar(String irdaOrg, String irdaCmp);
	public native boolean IsIrDAValid(String irda);
	static {
		System.loadLibrary("IrDACmpLibJni");
    }
}
