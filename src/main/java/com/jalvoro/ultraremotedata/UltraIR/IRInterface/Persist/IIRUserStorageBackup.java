/*
 * Storage variant for backups that adds a backup-time string and send and query calls for backup
 * data.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;

import java.util.List;

public interface IIRUserStorageBackup extends IIRUserStorage {
    //Backup time
    String getBackupTime();
    void setBackupTime(String backupTime);

    int sendBackupData(List<IIRAppliancesGroup> storageData, IIPersistDataCallBack callback);

    int sendBackupData(IIPersistDataCallBack callback);

    int queryIIRUserStorageBackup(String backupPath, IIPersistDataCallBack callback);

    /**
     * Redeclares the inherited queryBackupData with the same signature; only the parameter name
     * changes, and Java ignores parameter names when overriding.
     */
    @Override
    int queryBackupData(String backupPath, IIPersistDataCallBack callback);

    int queryBackupData(IIPersistDataCallBack callback);
}
