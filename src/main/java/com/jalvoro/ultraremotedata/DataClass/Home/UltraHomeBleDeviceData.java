/*
 * Flat record for one BLE device: mac, pin code, remote model id, serial number, unique id and
 * share source.
 */
package com.jalvoro.ultraremotedata.DataClass.Home;

public class UltraHomeBleDeviceData implements Cloneable{
    public String mac;
    public String pin_code;
    public int remote_model_id;
    public String serial_number;
    public String unique_id;
    public String share_source;
    @Override
    public UltraHomeBleDeviceData clone(){
        UltraHomeBleDeviceData ble_device_data = null;
        try {
            ble_device_data = (UltraHomeBleDeviceData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ble_device_data;
    }
}
