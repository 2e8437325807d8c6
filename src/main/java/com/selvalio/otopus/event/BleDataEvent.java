/*
 * Same shape as BleData: a byte array stored by reference.
 */
package com.selvalio.otopus.event;

public class BleDataEvent {
    public byte[] data;

    public BleDataEvent(byte[] data) {
        this.data = data;
    }
}
