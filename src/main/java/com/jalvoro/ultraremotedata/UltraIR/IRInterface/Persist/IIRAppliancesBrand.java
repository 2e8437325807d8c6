/*
 * Persisted brand record holding address, phone, operator, region, logo and pinyin strings, plus
 * the uuid of its appliance type. It owns a list of remote models that it can add, delete, create
 * by uuid and name, and query through callbacks. It can also create appliance types and record
 * type strings against a flag through putAppliancesType.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;

import java.util.List;

//IAppliancesBrand
public interface IIRAppliancesBrand extends IPersistObject {
    //=====Model=====
    boolean addIIRRemoteModel(IIRRemoteModel remoteModel);
    void deleteIIRRemoteModel(IIRRemoteModel remoteModel);
    void clearAppliancesType();

    String getAddress();
    void setAddress(String address);
    String getTelphone();
    void setTelphone(String telphone);

    int queryIIRRemoteModelList(IIPersistDataCallBack callback);
    int queryIIRRemoteModel(String uuid, IIPersistDataCallBack callback);
    IIRRemoteModel getIIRAppliancesBrand(Object uuid);

    List<IIRRemoteModel> getIIrRemoteModelList();

    IIRRemoteModel newIIRRemoteModel(String uuid, String modelName);
    //运营商标识
    String getFactory();
    void setFactory(String factory);
    //区域标识
    String getRegion();
    void setRegion(String region);

    String getLogoIcon();
    void setLogoIcon(String logoIcon);
    String getPinyin();
    void setPinyin(String pinyin);


    String getAppliancesTypeUuid();
    void setAppliancesTypeUuid(String appType);

    /**
     * The flag is a boxed Boolean, so callers may pass null as well as true or false.
     */
    void putAppliancesType(String type, Boolean flag);

    IIRAppliancesType newIIRAppliancesType(String type);


}
