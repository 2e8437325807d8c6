/*
 * Holds device-name fragments and checks whether a given name contains any of them.
 */
package com.selvalio.otopus.constr;

public class Constr {

    public static final String Otopus = "Otopus";
    public static final String KlikRName = "KlickR";
    public static final String KlikRNameUltraSmart = "UltraSmart";


    public static boolean isSelfDeviceName(String deviceName) {

        // Matching is by case-sensitive substring, so any name containing a fragment anywhere
        // counts; a null name throws NullPointerException.
        if (deviceName.contains(KlikRName) || deviceName.contains(Constr.KlikRNameUltraSmart) || deviceName.contains(Otopus))
            return true;
        else
            return false;

    }
}
