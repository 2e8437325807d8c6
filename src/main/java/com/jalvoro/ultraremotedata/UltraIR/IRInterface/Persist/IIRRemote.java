/*
 * Persisted remote with a name, a kind and the uuid of its remote model. It owns a list of model
 * buttons that it creates, adds, removes or deletes singly or all together, queries by callback
 * and looks up by key name.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;

import java.util.List;

public interface IIRRemote extends IPersistObject {
    String getIRRemoteName();
    void setIRRemoteName(String remoteName);

    String getIRRemoteKind();
    void setIRRemoteKind(String remoteKind);

    String getRemoteModelUuid();
    void setRemoteModelUuid(String remoteModelUuid);

    IIRModelButton newIIRModelButton(String keyName);

    boolean addIIRModelButton(IIRModelButton modelButton);

    void removeIIRModelButton(IIRModelButton modelButton);

    void removeAllIIRModelButton();

    void deleteIIRModelButton(IIRModelButton modelButton);

    void deleteAllIIRModelButton();

    int queryIIRModelButtonList(IIPersistDataCallBack callback);

    IIRModelButton getIIRModelButton(String keyName);

    IIRModelButton getIIRModelButton(Object keyName);

    List<IIRModelButton> getIIRModelButtonList();
}
