/*
 * Extends IRUserStorage for backups of user storage, bound to the home backup table and adding the
 * backup-time and send/query operations of IIRUserStorageBackup. queryIIRUserUserStorageBackup
 * builds a fresh instance and passes the date-time to its queryBackupData(String, ...), which
 * overrides the parent's version of the same signature.
 */
package com.jalvoro.ultraremotedata.UltraIR.Home;

import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesGroup;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserStorageBackup;

import java.util.List;

public class IRUserUserStorageBackup extends IRUserStorage implements IIRUserStorageBackup {
    /**
     * Hides IRUserStorage.IR_TABLE_NAME; inherited code that names IR_TABLE_NAME unqualified still
     * resolves to the parent's table.
     */
    public static final UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_HOME_BACKUP;

    private String dataTime;

    public IRUserUserStorageBackup() {
        super();
    }

    @Override
    public void setBackupTime(String dateTime) {

    }

    @Override
    public String getBackupTime() {
        return null;
    }

    @Override
    public int sendBackupData(IIPersistDataCallBack callBack) {
        return 0;
    }

    @Override
    public int queryBackupData(IIPersistDataCallBack callBack) {
        return 0;
    }

    @Override
    public int sendBackupData(List<IIRAppliancesGroup> iirAppliancesGroupList, IIPersistDataCallBack callBack) {
        return 0;
    }

    @Override
    public int queryBackupData(String dataTime, IIPersistDataCallBack callBack) {
        return 0;
    }

    @Override
    public int queryIIRUserStorageBackup(String user_uuid, IIPersistDataCallBack callBack) {
        return 0;
    }

    public static IRUserUserStorageBackup newIRUserUserStorageBackup() {
        return new IRUserUserStorageBackup();
    }

    public static int queryIIRUserUserStorageBackup(String dateTime, IIPersistDataCallBack callBack) {
        // A new instance is used, so no state from another backup object carries over into the
        // query.
        IRUserUserStorageBackup irUserUserStorageBackup = newIRUserUserStorageBackup();
        return irUserUserStorageBackup.queryBackupData(dateTime, callBack);
    }

}
