/*
 * Persisted appliance record that ties one appliance to a group, a list of BLE device entries, a
 * remote and a remote model. It also marks one device entry and one remote model as current.
 * Several lookups come in two forms: a query that takes a callback and returns an int, and a
 * getter that returns the object directly.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;

import java.util.List;

//IApplicances
public interface IIRAppliances extends IPersistObject {
    String getGroupName();
    void setGroupName(String groupname);

    boolean setGroup(IIRAppliancesGroup appliancesGroup);

    int queryIIRBleDeviceData(String uuid, IIPersistDataCallBack callback);
    /**
     * With the String argument this returns a single entry for that uuid; the no-argument overload
     * below returns the whole list.
     */
    IIRBleDeviceData getIIRBleDeviceData(String uuid);
    List<IIRBleDeviceData> getIIRBleDeviceData();

    String getPinCode(String bleDevice);

    String getCurPinCode();
    IIRBleDeviceData getCurIIRBleDeviceData();

    boolean setCurIIRBleDeviceData(String uuid);

    IIRBleDeviceData newIIRBleDeviceData(String uuid);

    boolean setIIRemote(IIRRemote remote);

    IIRRemote getIIRemote();

    // 根据模板ID和machineId设置当前使用IR遥控状态机
    boolean setCurIIRRemote(String modelID, String machineId);

    void setCurIIRRemoteModel(IIRRemoteModel irRemoteModel);

    IIRRemoteModel getCurIIRRemoteModel();

    int queryIIRRemoteModel(String uuid, IIPersistDataCallBack callback);
    IIRRemoteModel newIIRRemoteModel(String uuid);
}
