/*
 * Represents one home appliance record from the home-appliances table and links it to a BLE device
 * record and a remote model. Device lookups and model creation go to the static helpers of
 * IRBleDeviceData and IRRemoteModel, while group name and model keys are read from and written to
 * the wrapped UltraHomeAppliancesData. The current BLE device is cached in irBleDeviceData, and
 * getCurPinCode reads that cache. List queries build a parameter map and hand it to
 * PersistObject.selectStatic, which answers through a callback.
 */
package com.jalvoro.ultraremotedata.UltraIR.Home;

import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliances;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesGroup;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRBleDeviceData;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRRemote;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRRemoteModel;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRRemoteModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IRAppliances extends PersistObject implements IIRAppliances {

    /**
     * Put under ENUM_TABLE in the map built by queryIRAppliancesList; IRAppliancesGroup also uses
     * it to select appliances by group.
     */
    public static final UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_HOME_APPLIANCES;
    /**
     * getAppliancesUuid, newIIRRemoteModel, getGroupName and setGroupName dereference this without
     * a check, so they throw NullPointerException while it is null; getIRBleDeviceData checks it
     * first.
     */
    private UltraHomeAppliancesData appliancesData;
    //本地使用数据
    public IRBleDeviceData irBleDeviceData;
    private IRRemoteModel irRemoteModel;

    public IRAppliances() {

    }

    public String getAppliancesUuid() {
        return appliancesData.unique_id;
    }

    private IRBleDeviceData getIRBleDeviceData() {
        // With a backing record, the cache is replaced by a fresh synchronous lookup on its
        // ble_mac, which sets it to null when no row matches; without a record, the last cached
        // device, e.g. one chosen by setCurIIRBleDeviceData, is returned unchanged.
        if (appliancesData != null) {

            irBleDeviceData = IRBleDeviceData.getIRBleDeviceData(appliancesData.ble_mac);
        }
        return irBleDeviceData;
    }

    private void setIRBleDeviceData(IRBleDeviceData irBleDeviceData) {
        this.irBleDeviceData = irBleDeviceData;
    }

    @Override
    public IIRBleDeviceData newIIRBleDeviceData(String macAddr) {
        return IRBleDeviceData.newIIRBleDeviceData(macAddr);
    }

    @Override
    public IIRRemoteModel newIIRRemoteModel(String modelName) {
        // The new model takes brand_uuid and appliances_model_uuid from this appliance's record,
        // so it belongs to the same brand and model.
        return IRRemoteModel.newIIRRemoteModel(modelName, appliancesData.brand_uuid, appliancesData.appliances_model_uuid);
    }

    @Override
    public int queryIIRBleDeviceData(String macAddr, IIPersistDataCallBack callBack) {
        // Asynchronous lookup by MAC: the int comes straight from
        // IRBleDeviceData.queryIIRBleDeviceData and the rows arrive through the callback.
        return IRBleDeviceData.queryIIRBleDeviceData(macAddr, callBack);
    }

    @Override
    public int queryIIRRemoteModel(String remoteModelUuid, IIPersistDataCallBack callBack) {
        return IRRemoteModel.queryIIRRemoteModel(remoteModelUuid, callBack);
    }

    @Override
    public List<IIRBleDeviceData> getIIRBleDeviceData() {
        // Lists every BLE device record, not just the one linked to this appliance; null when
        // there are none.
        return IRBleDeviceData.getIIRBleDeviceDataList();
    }

    @Override
    public IIRBleDeviceData getIIRBleDeviceData(String macAddr) {
        return IRBleDeviceData.getIIRBleDeviceData(macAddr);
    }

    @Override
    public IIRBleDeviceData getCurIIRBleDeviceData() {
        return getIRBleDeviceData();
    }

    @Override
    public boolean setCurIIRBleDeviceData(String macAddr) {
        // The cache changes only when a row exists, so an unknown MAC returns false and keeps the
        // previous current device.
        IRBleDeviceData irBleDeviceData = IRBleDeviceData.getIRBleDeviceData(macAddr);
        boolean res = false;
        if (irBleDeviceData != null) {
            setIRBleDeviceData(irBleDeviceData);
            res = true;
        }
        return res;
    }

    @Override
    public IIRRemoteModel getCurIIRRemoteModel() {
        return irRemoteModel;
    }

    @Override
    public void setCurIIRRemoteModel(IIRRemoteModel iiRemoteModel) {
    }

    @Override
    public boolean setCurIIRRemote(String remoteModelUuid, String remoteName) {
        return false;
    }

    @Override
    public String getPinCode(String macAddr) {
        // Does a fresh lookup instead of reading the cached current device; null when no row
        // matches the MAC.
        IRBleDeviceData irBleDeviceData = IRBleDeviceData.getIRBleDeviceData(macAddr);
        return irBleDeviceData!=null?irBleDeviceData.getPinCode():null;
    }

    @Override
    public String getCurPinCode() {
        // Uses the cached device without a new lookup, so it stays null until
        // setCurIIRBleDeviceData or getCurIIRBleDeviceData has set a device.
        return irBleDeviceData!=null?irBleDeviceData.getPinCode():null;
    }

    @Override
    public String getGroupName() {
        return appliancesData.group;
    }

    @Override
    public void setGroupName(String GroupName) {
        appliancesData.group = GroupName;
    }

    @Override
    public boolean setGroup(IIRAppliancesGroup group) {
        boolean res = false;
        // A null group returns false and leaves the name unchanged; otherwise only the group's
        // name is copied and no reference to the group object is kept.
        if (group != null) {
            setGroupName(group.getName());
            res = true;
        }
        return res;
    }

    @Override
    public boolean setIIRemote(IIRRemote iiRemote) {
        return false;
    }

    @Override
    public IIRRemote getIIRemote() {
        return null;
    }

    public static int queryIRAppliancesList(PersistObject ret_Obj, String user_uuid, String group_name, IPersistDataCallBack callBack) {
        // Filters the appliances table by owner unique_id and home_group; the map and ret_Obj go
        // to PersistObject.selectStatic, whose int is returned as is.
        Map mapPar = new HashMap<String, Object>();
        mapPar.put("ENUM_TABLE", IR_TABLE_NAME);
        mapPar.put("unique_id", user_uuid);
        mapPar.put("home_group", group_name);
        return selectStatic(ret_Obj, mapPar, callBack);
    }

    public static int queryIIRAppliancesList(String user_uuid, String group_name, IIPersistDataCallBack callBack) {
        // Interface variant: passes no result object and adapts the caller's IIPersistDataCallBack
        // with switchCallBack.
        return queryIRAppliancesList(null, user_uuid, group_name, switchCallBack(callBack));
    }

}
