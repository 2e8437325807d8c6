/*
 * Declares a persist object bound to the home user-storage table that implements the appliance,
 * group and backup operations of IIRUserStorage. Instances come from the static factories.
 * queryIIRUserStorage creates a fresh instance and returns whatever its queryBackupData gives for
 * the user uuid.
 */
package com.jalvoro.ultraremotedata.UltraIR.Home;

import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliances;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesGroup;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserStorage;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;

import java.util.List;

public class IRUserStorage extends PersistObject implements IIRUserStorage {
    /**
     * The backup subclass declares its own constant of this name; static fields are hidden rather
     * than overridden, so code must name the class whose table it means.
     */
    public static final UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_HOME_USER_STORAGE;

    public IRUserStorage() {

    }

    @Override
    public void addIIRAppliances(IIRAppliances iirAppliances) {

    }

    @Override
    public void addIIRAppliancesByUuid(String uuid) {

    }

    @Override
    public IIRAppliances getIIRAppliances(String uuid) {
        return null;
    }

    @Override
    public List<IIRAppliances> getIIRAppliancesList() {
        return null;
    }

    @Override
    public void removeIIRAppliances(IIRAppliances iirAppliances) {

    }

    @Override
    public void addIIRAppliancesGroup(IIRAppliancesGroup iirAppliancesGroup) {

    }

    @Override
    public void addIIRAppliancesGroupByName(String groupName) {

    }

    @Override
    public IIRAppliancesGroup getIIRAppliancesGroup(String groupName) {
        return null;
    }

    @Override
    public List<IIRAppliancesGroup> getIIRAppliancesGroupList() {
        return null;
    }

    @Override
    public void removeIIRAppliancesGroup(IIRAppliancesGroup iirAppliancesGroup) {

    }

    @Override
    public void clearStorageData() {

    }

    @Override
    public int sendStorageData(String remoteUuid, IIPersistDataCallBack callBack) {
        return 0;
    }

    @Override
    public int sendStorageData(String remoteUuid, List<IIRAppliancesGroup> iiRemoteList, IIPersistDataCallBack callBack) {
        return 0;
    }

    /**
     * IRUserUserStorageBackup overrides this with a version whose string is a backup time, so a
     * backup instance held as IRUserStorage runs that version instead.
     */
    @Override
    public int queryBackupData(String remoteUuid, IIPersistDataCallBack callBack) {
        return 0;
    }

    public static IRUserStorage newIRUserStorage() {
        return new IRUserStorage();
    }

    public static IIRUserStorage newIIRUserStorage() {
        // Returns a plain IRUserStorage typed by its interface, while newIRUserStorage returns the
        // concrete type.
        return new IRUserStorage();
    }

    public static int queryIIRUserStorage(String user_uuid, IIPersistDataCallBack callBack) {
        // The object is a plain IRUserStorage, not the backup subclass, so this class's
        // queryBackupData runs with user_uuid as remoteUuid.
        IRUserStorage irUserStorage = newIRUserStorage();
        return irUserStorage.queryBackupData(user_uuid, callBack);
    }

}
