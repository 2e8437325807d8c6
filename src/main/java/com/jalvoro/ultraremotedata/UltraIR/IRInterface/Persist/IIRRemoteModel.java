/*
 * Persisted remote model carrying brand, model name, country, an int region, code origin and
 * origin path, plus the uuids of its panel and appliance type. It holds one panel, which
 * setIIRAppliancesPanel replaces. It also keeps a list of remotes keyed by kind that it can
 * create, add, remove, delete, query and return as a default.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;

import java.util.List;

//IRemoteModel
public interface IIRRemoteModel extends IPersistObject {
    String getBrandName();

    void setBrandName(String brandName);

    //Panel
    String getPanelUuid();

    void setPanelUuid(String uuid);

    IIRAppliancesPanel newIRAppliancesPanel(String uuid);

    int queryIIRAppliancesPanel(IIPersistDataCallBack callback);

    String getAppliancesTypelUuid();
    void setAppliancesTypeUuid(String typeUuid);

    String getModelName();

    void setModelName(String modelName);

    String getModelCountry();

    void setModelCountry(String modelCountry);

    /**
     * Region is an int here, while IIRAppliancesBrand keeps its region as a String.
     */
    int getRegionUuid();

    void setRegionUuid(int region);

    String getCodeOrgin();

    void setCodeOrgin(String codeOrgin);

    String getOrginPath();

    void setOrginPath(String orginPath);

    IIRAppliancesPanel getIIRAppliancesPanel();

    IIRAppliancesPanel getIIRAppliancesPanel(String uuid);

    //更换新的Panel
    void setIIRAppliancesPanel(IIRAppliancesPanel iirAppliancesPanel);

    IIRRemote newIIRRemote(String irRemoteKind);

    boolean addIIRemote(IIRRemote iirRemote);

    void removeIIRemote(IIRRemote iirRemote);

    void removeAllIIRemote();

    void deleteIIRemote(IIRRemote iirRemote);

    void deleteAllIIRemote();

    int queryIIRRemoteList(IIPersistDataCallBack callback);

    IIRRemote getIIRemote(String irRemoteKind);

    IIRRemote getIIRemote(Object irRemoteKind);

    List<IIRRemote> getIIRemoteList();

    IIRRemote getDefaultIIRemote();
}
