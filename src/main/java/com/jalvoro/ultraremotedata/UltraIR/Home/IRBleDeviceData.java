/*
 * Holds one BLE device record keyed by MAC address, with its pin code and descriptive fields, and
 * offers static queries on the BLE device table. The asynchronous queries hand a parameter map to
 * PersistObject.selectStatic and answer through a callback. getIRBleDeviceData and the two list
 * getters read synchronously through getPersistObjectList and cast each row to IRBleDeviceData.
 * IRAppliances uses these statics to find and cache its current device.
 */
package com.jalvoro.ultraremotedata.UltraIR.Home;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseBleDeviceData;
import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseBlePattern;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRBleDeviceData;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IRBleDeviceData extends PersistObject implements IIRBleDeviceData {
    /**
     * Put under ENUM_TABLE in every query map built in this class.
     */
    public static final UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_BASE_BLE_DEVICE_DATA;
    public String ble_device_name;
    public String ble_device_icon;
    public String origin;
    public String region;
    public UltraBaseBleDeviceData bleDeviceData;
    public UltraBaseBlePattern blePattern;
    public String macAddr;
    public String pinCode;

    private UltraHomeBleDeviceData homeBleDeviceData;

    /**
     * The MAC becomes the name and is passed to generateUuid to form the uuid; setMacAddr later
     * changes only macAddr, not name or uuid.
     */
    public IRBleDeviceData(String mac_addr) {
        this.macAddr = mac_addr;
        this.uuid = generateUuid(this, mac_addr);
        this.name = mac_addr;
    }


    @Override
    public String getMacAddr() {
        return macAddr;
    }

    @Override
    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    @Override
    public String getPinCode() {
        return pinCode;
    }

    @Override
    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public static IRBleDeviceData newIRBleDeviceData(String macAddr) {
        return new IRBleDeviceData(macAddr);
    }

    public static IIRBleDeviceData newIIRBleDeviceData(String macAddr) {
        return newIRBleDeviceData(macAddr);
    }

    /**
     * Selects device rows by owner unique_id; the int from selectStatic is returned as is.
     */
    public static int queryIRBleDeviceDataList(PersistObject ret, String unique_id, IPersistDataCallBack callBack) {
        Map mapPar = new HashMap<String, Object>();
        mapPar.put("ENUM_TABLE", IR_TABLE_NAME);
        mapPar.put("unique_id", unique_id);
        return selectStatic(ret, mapPar, callBack);
    }

    public static int queryIRBleDeviceData(String macAddr, IPersistDataCallBack callBack) {
        // Asynchronous lookup by MAC with no result object; matching rows reach the callback.
        Map mapPar = new HashMap<String, Object>();
        mapPar.put("ENUM_TABLE", IR_TABLE_NAME);
        mapPar.put("mac_addr", macAddr);
        return selectStatic(null, mapPar, callBack);
    }

    public static int queryIIRBleDeviceData(String macAddr, IIPersistDataCallBack callBack) {
        return queryIRBleDeviceData(macAddr, switchCallBack(callBack));
    }

    /**
     * @return 只有一条记录或者没有，没有时返回null
     */
    public static IRBleDeviceData getIRBleDeviceData(String mac_addr) {
        // Reads synchronously and, if several rows match, keeps the first.
        IRBleDeviceData ret = null;
        Map mapPar = new HashMap<String, Object>();
        mapPar.put("ENUM_TABLE", IR_TABLE_NAME);
        mapPar.put("mac_addr", mac_addr);
        List<PersistObject> retList = getPersistObjectList(null, mapPar);
        if (retList != null && retList.size() > 0) {
            ret = (IRBleDeviceData) retList.get(0);
        }
        return ret;
    }

    /**
     * @return 如果当前存在蓝牙设备数据，就返回列表数据否则返回空
     */
    public static List<IRBleDeviceData> getIRBleDeviceDataList() {
        // Returns null, not an empty list, when nothing matches; each row is cast, so a row of
        // another type throws ClassCastException.
        List<IRBleDeviceData> ret = null;
        Map mapPar = new HashMap<String, Object>();
        mapPar.put("ENUM_TABLE", IR_TABLE_NAME);
        mapPar.put("unique_id", "");
        List<PersistObject> retList = getPersistObjectList(null, mapPar);
        if (retList != null && retList.size() > 0) {
            ret = new ArrayList<IRBleDeviceData>();
            for (PersistObject persistObj : retList) {
                ret.add((IRBleDeviceData) persistObj);
            }
        }
        return ret;
    }

    public static IIRBleDeviceData getIIRBleDeviceData(String macAddr) {
        return getIRBleDeviceData(macAddr);
    }

    public static List<IIRBleDeviceData> getIIRBleDeviceDataList() {
        // Same query as getIRBleDeviceDataList, repeated with the interface element type because
        // Java generics do not let a List<IRBleDeviceData> be returned as List<IIRBleDeviceData>.
        List<IIRBleDeviceData> ret = null;
        Map mapPar = new HashMap<String, Object>();
        mapPar.put("ENUM_TABLE", IR_TABLE_NAME);
        mapPar.put("unique_id", "");
        List<PersistObject> retList = getPersistObjectList(null, mapPar);
        if (retList != null && retList.size() > 0) {
            ret = new ArrayList<IIRBleDeviceData>();
            for (PersistObject persistObj : retList) {
                ret.add((IRBleDeviceData) persistObj);
            }
        }
        return ret;
    }
}
