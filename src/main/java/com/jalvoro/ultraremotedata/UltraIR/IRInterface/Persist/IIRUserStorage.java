/*
 * Persisted user storage holding appliance groups and appliances. They can be listed or fetched by
 * uuid, added as objects, by group name or by uuid, removed, and cleared together. sendStorageData
 * takes a pin code and, in one overload, an explicit group list. queryBackupData reads by name
 * through a callback.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;

import java.util.List;

public interface IIRUserStorage extends IPersistObject {
    List<IIRAppliancesGroup> getIIRAppliancesGroupList();

    List<IIRAppliances> getIIRAppliancesList();

    IIRAppliancesGroup getIIRAppliancesGroup(String uuid);

    IIRAppliances getIIRAppliances(String uuid);

    void addIIRAppliancesGroup(IIRAppliancesGroup iirAppliancesGroup);

    void addIIRAppliances(IIRAppliances iirAppliances);

    void addIIRAppliancesGroupByName(String groupName);

    void addIIRAppliancesByUuid(String uuid);

    void removeIIRAppliancesGroup(IIRAppliancesGroup iirAppliancesGroup);

    void removeIIRAppliances(IIRAppliances iirAppliances);

    void clearStorageData();

    //同步数据 用于向外传输这组的数据(IIRAppliancesGroup)
    int sendStorageData(String pinCode, List<IIRAppliancesGroup> storageData, IIPersistDataCallBack callback);

    int sendStorageData(String pinCode, IIPersistDataCallBack callback);
    int queryBackupData(String name, IIPersistDataCallBack callback);

}
