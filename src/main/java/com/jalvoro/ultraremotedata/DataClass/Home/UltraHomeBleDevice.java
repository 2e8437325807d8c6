/*
 * Wraps a string-keyed map of BLE device records. clone copies only the wrapper, so
 * ble_device_data is shared between the copy and the original.
 */
package com.jalvoro.ultraremotedata.DataClass.Home;

import java.util.Map;

public class UltraHomeBleDevice implements Cloneable{
    public Map<String, UltraHomeBleDeviceData> ble_device_data;
    @Override
    public UltraHomeBleDevice clone(){
        UltraHomeBleDevice home_ble_device = null;
        try {
            home_ble_device = (UltraHomeBleDevice) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return home_ble_device;
    }
}
