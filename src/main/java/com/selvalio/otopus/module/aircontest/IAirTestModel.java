/*
 * Contract for the air-conditioner test model: connection requests, power and temperature state,
 * stepping through a brand's models, appliance lookup and saving, and BLE receiver registration.
 */
package com.selvalio.otopus.module.aircontest;

import com.selvalio.otopus.base.IModel;
import com.selvalio.otopus.ble.BleDataHandler;
import com.selvalio.otopus.utils.CommonUtils;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;

public interface IAirTestModel extends IModel {
    void sendConnectEvent(String macAddress);
    void setTemperature(int temp);
    void setPower();
    void sendCmd(int key);
    int getTemperature();
    void setBrand(String brand);
    boolean isLastModel();
    void nextModel();

    void getItem(String key, CommonUtils.RxCallBack rxCallBack);
    void updateDevice(UltraHomeAppliancesData data);
    void registerReceiver(BleDataHandler.HandleCallback callback);
    void unregisterReceiver();

    void saveAppliance(CommonUtils.RxCallBack rxCallBack);
    void sendReconnectEvent();
}
