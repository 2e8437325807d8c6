/*
 * Operations the learning screen's model offers: throttled connect and reconnect requests,
 * tracking of the connected MAC, the BLE receiver lifecycle, collecting learned keys, and saving
 * them with the pin and end-of-learn commands.
 */
package com.selvalio.otopus.module.deviceLearn;

import com.selvalio.otopus.base.IModel;
import com.selvalio.otopus.ble.BleDataHandler;
import com.selvalio.otopus.entity.ComposeLearnData;
import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.selvalio.otopus.utils.CommonUtils;

import java.util.List;

public interface IDeviceLearnModel extends IModel {

    void sendConnectEvent(String macAddress);

    void sendReconnectEvent();

    void deviceConnected(BleConnectState connectState);

    void registerReceiver(BleDataHandler.HandleCallback mCallback);

    void unregisterReceiver();

    boolean addToStudyList(List<ComposeLearnData> list);

    void saveAppliance(int irType, CommonUtils.RxCallBack rxCallBack);

    void endLearn();

    void sendPinCode();
}
