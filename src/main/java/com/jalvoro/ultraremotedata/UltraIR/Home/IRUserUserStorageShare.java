/*
 * A user-storage record for a home share, which maps to the table constant below and extends
 * IRUserStorage, whose name and uuid fields and generateUuid method it uses. It can be built from
 * a share path alone or from share data. The static factories wrap the two constructors, and the
 * newIIRShare variants return the same object typed as IIRUserStorageShare.
 */
package com.jalvoro.ultraremotedata.UltraIR.Home;

import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeShare;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesGroup;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserStorageShare;

import java.util.List;

public class IRUserUserStorageShare extends IRUserStorage implements IIRUserStorageShare {
    /**
     * QueryDataEvent.getIRTypeByClass returns this value when a result list's first element is
     * exactly this class.
     */
    public static final UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_HOME_SHARE;
    private UltraHomeShare.UltraUserShareData shareData;
    private String sharePath;

    /**
     * The path is stored both as the inherited name and as sharePath. No uuid is assigned on this
     * path.
     */
    public IRUserUserStorageShare(String sharePath) {
        this.name = sharePath;
        this.sharePath = sharePath;
    }

    public IRUserUserStorageShare(String uuid, UltraHomeShare.UltraUserShareData shareData) {
        this.shareData = shareData;
        this.uuid = uuid;
        // When the caller passes null, a new uuid is generated, so newIRShare(shareData) always
        // produces an object with a fresh uuid.
        if(this.uuid==null){
            this.uuid = generateUuid();
        }
    }

    /**
     * Leaves shareData, sharePath, name and uuid at their inherited or default values.
     */
    public IRUserUserStorageShare() {
    }

    public static IRUserUserStorageShare newIRShare(String sharePath){
        return new IRUserUserStorageShare(sharePath);
    }
    public static IRUserUserStorageShare newIRShare(UltraHomeShare.UltraUserShareData shareData){
        return new IRUserUserStorageShare(null,shareData);
    }
    public static IIRUserStorageShare newIIRShare(String sharePath){
        return newIRShare(sharePath);
    }
    public static IIRUserStorageShare newIIRShare(UltraHomeShare.UltraUserShareData shareData){
        return newIRShare(shareData);
    }

    @Override
    public String getSharePath() {
        return null;
    }

    @Override
    public void setSharePath(String sharePath) {

    }

    @Override
    public int sendShareData(IIPersistDataCallBack callBack) {
        return 0;
    }

    @Override
    public int queryShareData(IIPersistDataCallBack callBack) {
        return 0;
    }

    @Override
    public int sendShareData(List<IIRAppliancesGroup> iirAppliancesGroupList, IIPersistDataCallBack callBack) {
        return 0;
    }

    @Override
    public int queryShareData(String sharePath, IIPersistDataCallBack callBack) {
        return 0;
    }

}
