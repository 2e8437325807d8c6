/*
 * Persisted named group of appliances that can create groups and appliances, add members, remove
 * or delete them singly or all together, and fetch them by uuid, by callback query or as a list.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;

import java.util.List;

//IAppliances Group
public interface IIRAppliancesGroup extends IPersistObject {
    IIRAppliancesGroup newIIRAppliancesGroup(String name);

    boolean addIIRAppliances(IIRAppliances appliance);
    void removeIIRAppliances(IIRAppliances appliance);
    void removeAllIIRAppliances();
    void deleteAllIIRAppliances();
    void deleteIIRAppliances(Object uuid);
    int queryIIRAppliancesList(IIPersistDataCallBack callback);

    /**
     * Overload choice is made at compile time: an argument whose static type is String binds to
     * the String version below, so only other static types reach this one.
     */
    IIRAppliances getIIRAppliances(Object uuid);
    IIRAppliances getIIRAppliances(String uuid);


    List<IIRAppliances> getIIRAppliancesList();

    IIRAppliances newIIRAppliances(String name);

}
