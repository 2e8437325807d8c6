/*
 * Carries a byte array, kept by reference without copying.
 */
package com.selvalio.otopus.event;

public class BleData {
    public byte[] data;

    public BleData(byte[] data) {
        this.data = data;
    }
}
