/*
 * Holds the outcome of a query: an id, an error byte and a list of persisted objects. getIIRType
 * identifies the table from the exact runtime class of the list's first element. The typed getters
 * return that same list cast to whichever interface the caller asks for, so callers should choose
 * the getter that matches the reported type.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Event;

import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.Appliances.IRAppliancesBrand;
import com.jalvoro.ultraremotedata.UltraIR.Appliances.IRAppliancesPanel;
import com.jalvoro.ultraremotedata.UltraIR.Appliances.IRAppliancesType;
import com.jalvoro.ultraremotedata.UltraIR.Home.IRAppliances;
import com.jalvoro.ultraremotedata.UltraIR.Home.IRAppliancesGroup;
import com.jalvoro.ultraremotedata.UltraIR.Home.IRBleDeviceData;
import com.jalvoro.ultraremotedata.UltraIR.Home.IRUserStorage;
import com.jalvoro.ultraremotedata.UltraIR.Home.IRUserUserStorageBackup;
import com.jalvoro.ultraremotedata.UltraIR.Home.IRUserUserStorageShare;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesBrand;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesGroup;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesPanel;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesType;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRBleDeviceData;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRFactory;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRKey;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRModelButton;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRRemote;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRRemoteModel;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserAuthority;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserProfile;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserStorage;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserStorageBackup;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserStorageShare;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IPersistObject;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRKey;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRModelButton;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRRemote;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRRemoteModel;
import com.jalvoro.ultraremotedata.UltraIR.User.IRFactory;
import com.jalvoro.ultraremotedata.UltraIR.User.IRUserAuthority;
import com.jalvoro.ultraremotedata.UltraIR.User.IRUserProfile;

import java.util.List;

public class QueryDataEvent {
    public int id;
    public byte irError;
    /**
     * May be null. getListCount reports null as 0, the list getters return null, and the
     * single-object getters return null.
     */
    public List<IPersistObject> ipersistObjectList;

    public QueryDataEvent(int id, byte irError, List<IPersistObject> ipersistObjectList) {
        this.id = id;
        this.irError = irError;
        this.ipersistObjectList = ipersistObjectList;
    }

    /**
     * tClass only fixes T for the compiler. The cast is unchecked, so the same list object is
     * returned and no element is inspected. An element of the wrong type surfaces as a
     * ClassCastException only when the caller reads it as T.
     */
    private <T> List<T> getIIRList(Class<T> tClass){
        return (List<T>) ipersistObjectList;
    }

    /**
     * Decided from the first element alone. Returns null for a null or empty list, or when that
     * element's runtime class is none of the IR classes getIRTypeByClass knows.
     */
    public UltraEnumTable getIIRType(){
        if(ipersistObjectList!=null&&ipersistObjectList.size()>0){
            // getName() returns the fully qualified runtime class name, so an element of a
            // subclass of a listed class does not match and gives null.
            return getIRTypeByClass(ipersistObjectList.get(0).getClass().getName());
        }
        return null;
    }

    /**
     * Compares fully qualified names with equals, so a null className falls through to null. For
     * example, IRUserUserStorageShare.class.getName() returns ULTRA_TABLE_HOME_SHARE.
     */
    static public UltraEnumTable getIRTypeByClass(String className){
        if(IRAppliancesBrand.class.getName().equals(className)){
            return IRAppliancesBrand.IR_TABLE_NAME;
        }else if(IRAppliancesPanel.class.getName().equals(className)){
            return IRAppliancesPanel.IR_TABLE_NAME;
        }else if(IRAppliancesType.class.getName().equals(className)){
            return IRAppliancesType.IR_TABLE_NAME;
        }else if(IRAppliances.class.getName().equals(className)){
            return IRAppliances.IR_TABLE_NAME;
        }else if(IRAppliancesGroup.class.getName().equals(className)){
            return IRAppliancesGroup.IR_TABLE_NAME;
        }else if(IRBleDeviceData.class.getName().equals(className)){
            return IRBleDeviceData.IR_TABLE_NAME;
        }else if(IRUserStorage.class.getName().equals(className)){
            return IRUserStorage.IR_TABLE_NAME;
        }else if(IRUserUserStorageBackup.class.getName().equals(className)){
            return IRUserUserStorageBackup.IR_TABLE_NAME;
        }else if(IRUserUserStorageShare.class.getName().equals(className)){
            return IRUserUserStorageShare.IR_TABLE_NAME;
        }else if(IRKey.class.getName().equals(className)){
            return IRKey.IR_TABLE_NAME;
        }else if(IRModelButton.class.getName().equals(className)){
            return IRModelButton.IR_TABLE_NAME;
        }else if(IRRemote.class.getName().equals(className)){
            return IRRemote.IR_TABLE_NAME;
        }else if(IRRemoteModel.class.getName().equals(className)){
            return IRRemoteModel.IR_TABLE_NAME;
        }else if(IRUserAuthority.class.getName().equals(className)){
            return IRUserAuthority.IR_TABLE_NAME;
        }else if(IRUserProfile.class.getName().equals(className)){
            return IRUserProfile.IR_TABLE_NAME;
        }else if(IRFactory.class.getName().equals(className)){
            return IRFactory.IR_TABLE_NAME;
        }
        return null;
    }

    /**
     * This null-safe count is what the three single-object getters use to decide between get(0)
     * and null.
     */
    public int getListCount(){
        return ipersistObjectList != null ? ipersistObjectList.size() : 0;
    }

    /**
     * Like every list getter here, this returns the shared list itself, or null when no list was
     * supplied. Changes made through it are seen by every other getter.
     */
    public List<IIRAppliancesBrand> getIIRAppliancesBrandList() {
        return getIIRList(IIRAppliancesBrand.class);
    }

    public List<IIRAppliancesPanel> getIIRAppliancesPanelList() {
        return getIIRList(IIRAppliancesPanel.class);
    }

    public List<IIRAppliancesType> getIIRAppliancesTypeList() {
        return getIIRList(IIRAppliancesType.class);
    }

    public List<IIRAppliancesGroup> getIIRAppliancesGroupList() {
        return getIIRList(IIRAppliancesGroup.class);
    }

    public List<IIRBleDeviceData> getIIRBleDeviceDataList() {
        return getIIRList(IIRBleDeviceData.class);
    }

    public List<IIRUserStorage> getIIRUserStorageList() {
        return getIIRList(IIRUserStorage.class);
    }

    public List<IIRUserStorageBackup> getIIRUserStorageBackupList() {
        return getIIRList(IIRUserStorageBackup.class);
    }

    public List<IIRUserStorageShare> getIIRUserStorageShareList() {
        return getIIRList(IIRUserStorageShare.class);
    }

    public List<IIRKey> getIIRKeyList() {
        return getIIRList(IIRKey.class);
    }

    public List<IIRModelButton> getIIRModelButtonList() {
        return getIIRList(IIRModelButton.class);
    }

    public List<IIRRemote> getIIRRemoteList() {
        return getIIRList(IIRRemote.class);
    }

    public List<IIRRemoteModel> getIIRRemoteModelList() {
        return getIIRList(IIRRemoteModel.class);
    }

    /**
     * Returns only the first element, or null when the list is null or empty. Because the declared
     * return type is an interface, a first element of another type throws ClassCastException here.
     */
    public IIRUserAuthority getIIRUserAuthority() {
        return getListCount()>0 ? getIIRList(IIRUserAuthority.class).get(0) : null;
    }

    public IIRUserProfile getIIRUserProfile() {
        return getListCount()>0 ? getIIRList(IIRUserProfile.class).get(0) : null;
    }

    public IIRFactory getIIRFactory() {
        return getListCount()>0 ? getIIRList(IIRFactory.class).get(0) : null;
    }

}
