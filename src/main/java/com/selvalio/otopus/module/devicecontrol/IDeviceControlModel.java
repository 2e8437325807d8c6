/*
 * Declares what the device-control model must offer: the device's MAC address, its current
 * appliance item and local id, and ways to keep or shorten the connection and to reset. Connect,
 * disconnect and learned-command updates report back through an RxCallBack, and incoming data
 * reaches a BleDataHandler callback registered through registerReceiver.
 */
package com.selvalio.otopus.module.devicecontrol;

import com.selvalio.otopus.base.IModel;
import com.selvalio.otopus.ble.BleDataHandler;
import com.selvalio.otopus.entity.ComposeLearnData;
import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.selvalio.otopus.utils.CommonUtils;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;

import java.util.List;

public interface IDeviceControlModel extends IModel {

    String getMacAddress();

    void keepConnected();

    void switchShortConnected();

    UltraHomeAppliancesData getApplianceItem();

    void deviceConnected(BleConnectState bleConnectState);

    void sendDisconnectionEvent(CommonUtils.RxCallBack callBack);

    void registerReceiver(BleDataHandler.HandleCallback handleCallback);

    void unregisterReceiver();

    void sendConnectEvent(CommonUtils.RxCallBack callBack);

    void addToRelearnList(List<ComposeLearnData> learnDataList);

    /**
     * The method returns void, so any outcome of the update reaches the caller only through the
     * RxCallBack.
     */
    void updateStudyCmd(CommonUtils.RxCallBack callBack);

    String getLocalId();

    void reset();

    void setCurrItem(String mac);

    void sendConnectState(int connectState);
}
