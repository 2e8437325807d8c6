/*
 * Persisted appliance type with an icon name that owns two lists, brands and remote models, each
 * with add, delete and callback-query operations and a factory method.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;

import java.util.List;

//IApplicances Type
public interface IIRAppliancesType extends IPersistObject {
    IIRAppliancesBrand newIIRAppliancesBrand(String name);

    String getIconName();
    void setIconName(String iconName);

    /**
     * The second argument is a plain Object, so the interface puts no compile-time limit on what
     * callers pass.
     */
    IIRRemoteModel newIIRRemoteModel(String uuid, Object obj);

    boolean addIIRRemoteModel(IIRRemoteModel remoteModel);
    void deleteIIRRemoteModel(IIRRemoteModel remoteModel);

    int queryIIRRemoteModelList(IIPersistDataCallBack callback);
    int queryIIRRemoteModel(String uuid, IIPersistDataCallBack callback);

    boolean addIIRAppliancesBrand(IIRAppliancesBrand typeBrand);
    void deleteIIRAppliancesBrand(IIRAppliancesBrand typeBrand);
    int queryIIRAppliancesBrandList(IIPersistDataCallBack callback);
    IIRRemoteModel getIIRAppliancesBrand(Object uuid);
    List<IIRAppliancesBrand> getIIRAppliancesBrandList();
}
