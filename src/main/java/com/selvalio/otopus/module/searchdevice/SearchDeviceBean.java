/*
 * Holds one scanned Bluetooth device for the search list: its address, its name, its signal
 * strength and a PIN-code flag.
 */
package com.selvalio.otopus.module.searchdevice;

public class SearchDeviceBean {

    public String address;
    public String name;
    public int rssi;
    public boolean hasPinCode;

    @Override
    public boolean equals(Object o) {
        // Only name and address are compared, so the same device with a new rssi compares equal; a
        // bean whose name or address is null equals nothing.
        boolean result = false;
        if (o instanceof SearchDeviceBean) {
            SearchDeviceBean temp = (SearchDeviceBean) o;
            if (temp.address != null && temp.name != null && temp.name.equals(name) && temp.address
                    .equals(address)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "SearchDeviceBean{" +
                "address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", rssi=" + rssi +
                '}';
    }
}
