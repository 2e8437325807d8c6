/*
 * Persisted BLE device entry storing a MAC address and a pin code string.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

public interface IIRBleDeviceData extends IPersistObject {

    String getMacAddr();
    void setMacAddr(String macAddr);

    String getPinCode();
    void setPinCode(String pinCode);
}
