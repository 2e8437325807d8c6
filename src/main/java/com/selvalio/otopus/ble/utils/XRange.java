/*
 * Mutable location and length pair, both starting at zero.
 */
package com.selvalio.otopus.ble.utils;

public class XRange {
    //struct numbers
    public int location;
    public int length;

    public XRange() {
        location = 0;
        length   = 0;
    }
}
