/*
 * Scan result with name, address, signal value and pin bytes; equality looks only at name and
 * address, and hasPinCode stays false unless assigned.
 */
package com.selvalio.otopus.event;

public class ScanResultEvent {
    public String name;
    public String address;
    public int rssi;
    public byte[] pincode;
    public boolean hasPinCode;

    public ScanResultEvent(String name, String address, int rssi, byte[] pincode) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.pincode = pincode;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ScanResultEvent) {
            ScanResultEvent temp = (ScanResultEvent) obj;
            // False when the other event's name or address is null, so such an event is not equal
            // even to itself.
            if (temp.address != null && temp.name != null && temp.name.equals(name) && temp.address.equals(address)) {
                return true;
            }
        }
        return false;
    }
}
