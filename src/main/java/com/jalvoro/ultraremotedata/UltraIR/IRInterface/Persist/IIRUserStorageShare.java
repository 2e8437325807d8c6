/*
 * Storage variant for sharing that adds a share path and send and query calls. Each call has one
 * overload that takes an explicit group list or share path and one that takes only the callback.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;

import java.util.List;

public interface IIRUserStorageShare extends IIRUserStorage {
    String getSharePath();
    void setSharePath(String sharePath);

    int sendShareData(List<IIRAppliancesGroup> shareLocalStorage, IIPersistDataCallBack callback);

    int sendShareData(IIPersistDataCallBack callback);

    int queryShareData(String sharePath, IIPersistDataCallBack callback);

    int queryShareData(IIPersistDataCallBack callback);
}
