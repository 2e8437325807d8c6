/*
 * Contract for BLE device records keyed by a MAC string. It offers a map form, a single-record
 * form and an all-devices map. absSelect forms return rx Observables, absGet forms return values
 * directly.
 */
package com.jalvoro.ultraremotedata.DataClass.Base.ibase;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseBleDeviceData;

import java.util.Map;

import rx.Observable;

public interface IUltraBaseBleDeviceData {

    Observable<Map<String, UltraBaseBleDeviceData>> absSelectUltraBaseBleDeviceDataMapByBleMac(String bleDeviceMac);

    Map<String, UltraBaseBleDeviceData> absGetUltraBaseBleDeviceDataMapByBleMac(String bleDeviceMac);

    Map<String, UltraBaseBleDeviceData> absGetUltraBaseBleDeviceDataMapAllDevice();

    UltraBaseBleDeviceData absGetUltraBaseBleDeviceDataByBleMac(String bleDeviceMac);

    Observable<UltraBaseBleDeviceData> absSelectUltraBaseBleDeviceDataByBleMac(String ble_mac);

    /**
     * The RestKey and NoReply inserts take an extra brand-name string, while the
     * Observable<Integer> insert takes only the record; update and delete are addressed by the MAC
     * string.
     */
    Observable<String> absInsertUltraBaseBleDeviceDataRestKey(String s_brand_name, UltraBaseBleDeviceData mUltraBaseBleDeviceData);

    void absInsertUltraBaseBleDeviceDataNoReply(String s_brand_name, UltraBaseBleDeviceData mUltraBaseBleDeviceData);

    Observable<Integer> absInsertUltraBaseBleDeviceData(UltraBaseBleDeviceData mUltraBaseBleDeviceData);

    void absUpdateUltraBaseBleDeviceData(String str_ble_mac, UltraBaseBleDeviceData mUltraBaseBleDeviceData);

    void absDeleteUltraBaseBleDeviceData(String str_ble_mac);
}
