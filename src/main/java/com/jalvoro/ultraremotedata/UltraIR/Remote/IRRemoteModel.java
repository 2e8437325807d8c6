/*
 * Wraps an UltraRemoteModel record together with an in-memory list of IRRemote children and at
 * most one cached IRAppliancesPanel, and exposes them through IIRRemoteModel. Remotes are found
 * and replaced by name in the local list, either created on demand by newIIRRemote or refilled
 * from storage by queryIRRemoteList, whose callback rewrites the list before passing results on to
 * the caller. The panel is filled lazily, by a direct lookup in getIRAppliancesPanel or through a
 * select callback in queryIRAppliancesPanel, both keyed on this model's name. The model accessors
 * read and write fields on ultraRemoteModel directly, so that record must be set before they are
 * used. Static factories and queries build parameter maps with an ENUM_TABLE key plus filter
 * columns and hand them to the inherited persistence calls.
 */
package com.jalvoro.ultraremotedata.UltraIR.Remote;

import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteModel;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.Appliances.IRAppliancesPanel;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesPanel;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRRemote;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRRemoteModel;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IRRemoteModel extends PersistObject implements IIRRemoteModel {


    /**
     * Table identifier that the static queries put under the ENUM_TABLE key when they look up
     * records of this type.
     */
    public static final UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_REMOTE_MODEL;
    /**
     * Remotes kept by name, with at most one entry per name via setLocalIRRemote; it can be null
     * after a failed or empty query, so every reader checks for null first.
     */
    private List<IRRemote> irRemoteList;
    private IRAppliancesPanel irAppliancesPanel;
    /**
     * Backing record for the model accessors; the (Object, UltraRemoteModel) constructor stores
     * whatever it is given.
     */
    private UltraRemoteModel ultraRemoteModel;

    /**
     * 类似功能与下面的 newIIRRemoteModel函数相同
     * @param remoteModelName
     */
    public IRRemoteModel(String remoteModelName) {
        super();
        // The name is written both to this object and to the record; later, setModelName changes
        // only the record, so the two can drift apart.
        this.uuid = generateUuid();
        this.name = remoteModelName;
        ultraRemoteModel = new UltraRemoteModel();
        ultraRemoteModel.name = remoteModelName;
        // The list starts empty rather than null, so newIIRRemote can add to it without a prior
        // query.
        irRemoteList = new ArrayList<>();
    }

    /**
     * 类似功能的上面的 newIIRRemoteModel函数相同
     * @param remoteModelName
     * @param branduuid
     * @param appliancesTypeuuid
     */
    public IRRemoteModel(String remoteModelName, String branduuid, String appliancesTypeuuid) {
        super();
        ultraRemoteModel = new UltraRemoteModel();
        this.uuid = generateUuid();
        this.name = remoteModelName;
        ultraRemoteModel.name = remoteModelName;
        ultraRemoteModel.brand_name = branduuid;
        ultraRemoteModel.brand_uuid = branduuid;
        ultraRemoteModel.appliances_model_uuid = appliancesTypeuuid;
        irRemoteList = new ArrayList<>();
    }

    public IRRemoteModel(String remoteModelName, Object branduuid, Object appliancesTypeuuid) {
    }

    /**
     * Sets neither the name nor irRemoteList; the list is created on first use by setLocalIRRemote
     * or by a successful queryIRRemoteList.
     */
    public IRRemoteModel(Object ID, UltraRemoteModel ultraRemoteModel) {
        super();
        this.uuid = ID;
        this.ultraRemoteModel = ultraRemoteModel;
    }

    @Override
    public IIRAppliancesPanel newIRAppliancesPanel(String appliancesPanelName) {
        // The panel is created only once; later calls reuse it and only rename it, so calling with
        // "A" and then "B" returns the same panel, now named "B".
        if (irAppliancesPanel == null) {
            this.irAppliancesPanel = IRAppliancesPanel.newIRAppliancesPanel(appliancesPanelName);
        }
        this.irAppliancesPanel.setName(appliancesPanelName);
        return irAppliancesPanel;
    }

    /**
     * 类似功能与下面的 getIRRemote函数相同
     * @param remoteName
     * @return
     */
    @Override
    public IIRRemote newIIRRemote(String remoteName) {
        // Reuses a listed remote with the same name; otherwise creates one tied to this record's
        // remote_model_uuid. Either way setLocalIRRemote moves it to the end of the list, so
        // repeated calls never add duplicates.
        IRRemote remote = getLocalIRRemote(remoteName);
        if (remote == null) {
            remote = IRRemote.newIRRemote(remoteName,ultraRemoteModel.remote_model_uuid);
        }
        setLocalIRRemote(remote);/* 如果 IRRemote在外部取完属性后再设置 则可以完全去除这里的setIRRemote */
        return remote;
    }

    @Override
    public List<IIRRemote> getIIRemoteList() {
        return null;
    }

    /**
     * 查询 remote 列表, 查询成功后会自动保持
     * @param iPersistDataCallBack
     * @return
     */
    public int queryIRRemoteList(final IPersistDataCallBack iPersistDataCallBack) {
        // Remotes are filtered by this model's remote_model_uuid, passed under the unique_id key.
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("ENUM_TABLE", IRRemote.IR_TABLE_NAME);
        parMap.put("unique_id", ultraRemoteModel.remote_model_uuid);

        return select(parMap, new IPersistDataCallBack() {
            @Override
            public void SelectData(byte ErrorCode, List<PersistObject> list) {
                // A non-zero error code or an empty result sets the list to null instead of
                // emptying it, so name lookups find nothing until a later query refills it.
                if(ErrorCode != 0||list.size() == 0){
                    irRemoteList = null;
                }else {
                    if(irRemoteList==null){
                        irRemoteList = new ArrayList<>();
                    }
                    // The list is cleared before copying so that a refill replaces the old
                    // contents instead of appending to them; each row is cast to IRRemote.
                    irRemoteList.clear();
                    for (PersistObject persistObject : list) {
                        irRemoteList.add((IRRemote) persistObject);
                    }
                }
                // The caller's callback is optional and receives the raw error code and list only
                // after local state has been updated.
                if(iPersistDataCallBack!=null){
                    iPersistDataCallBack.SelectData(ErrorCode, list);
                }
            }

            @Override
            public void OpterData(byte opcode, Object opObject) {
            }

        });
    }

    @Override
    public int queryIIRRemoteList(IIPersistDataCallBack iiPersistDataCallBack) {
        // switchCallBack adapts the interface-level callback to IPersistDataCallBack, then the
        // same query path runs.
        return queryIRRemoteList(switchCallBack(iiPersistDataCallBack));
    }

    /**
     * Name lookups consult only the local list and never query storage.
     */
    public IRRemote getIRRemote(String IrRemote){
        return getLocalIRRemote(IrRemote);
    }
    public void setIRRemote(IRRemote irRemote){
        setLocalIRRemote(irRemote);
    }

    @Override
    public IIRRemote getIIRemote(String name) {
        return getLocalIRRemote(name);
    }

    @Override
    public IIRRemote getIIRemote(Object uuid) {
        return null;
    }

    @Override
    public boolean addIIRemote(IIRRemote iiRemote) {
        return false;
    }

    @Override
    public void removeIIRemote(IIRRemote iiRemote) {

    }

    @Override
    public void removeAllIIRemote() {

    }

    @Override
    public void deleteIIRemote(IIRRemote iiRemote) {

    }

    @Override
    public void deleteAllIIRemote() {

    }

    @Override
    public IIRRemote getDefaultIIRemote() {
        return null;
    }

    public int queryIRAppliancesPanel(final IPersistDataCallBack iPersistDataCallBack) {
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("ENUM_TABLE", IRAppliancesPanel.IR_TABLE_NAME);
        // Panels are matched by appliances_type equal to this model's name, not by a uuid.
        parMap.put("appliances_type", name);
        return select(parMap, new IPersistDataCallBack() {
            @Override
            public void SelectData(byte ErrorCode, List<PersistObject> list) {
                // On failure or an empty result the cached panel is cleared; otherwise the first
                // row is taken and any further rows are ignored.
                if(ErrorCode != 0||list.size() == 0){
                    irAppliancesPanel = null;
                }else {
                    irAppliancesPanel = (IRAppliancesPanel) list.get(0);
                }
                if(iPersistDataCallBack!=null){
                    iPersistDataCallBack.SelectData(ErrorCode,list);
                }
            }

            @Override
            public void OpterData(byte opcode, Object opObject) {

            }
        });
    }

    @Override
    public int queryIIRAppliancesPanel(IIPersistDataCallBack iiPersistDataCallBack) {
        return queryIRAppliancesPanel(switchCallBack(iiPersistDataCallBack));
    }

    @Override
    public IIRAppliancesPanel getIIRAppliancesPanel() {
        return irAppliancesPanel;
    }

    @Override
    public IIRAppliancesPanel getIIRAppliancesPanel(String s) {
        // Unlike the no-argument version, this runs a fresh lookup with the given type on every
        // call and does not touch the cache.
        return getIRAppliancesPanel(s);
    }

    @Override
    public void setIIRAppliancesPanel(IIRAppliancesPanel iiRAppliancesPanel) {

    }


    private  IRAppliancesPanel getIRAppliancesPanel(String appliancesType){
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("ENUM_TABLE",IRAppliancesPanel.IR_TABLE_NAME);
        parMap.put("appliances_type", appliancesType);
        // getPersistObjectList returns rows directly, with no callback; a null or empty result
        // gives null.
        List<PersistObject> list= getPersistObjectList(parMap);
        if(list!=null &&list.size()>0){
            return (IRAppliancesPanel) list.get(0);
        }
        return null;
    }
    public IRAppliancesPanel getIRAppliancesPanel(){
        // Only a call that finds the cache empty does the lookup; a null result leaves the cache
        // empty, so the next call tries again.
        if(irAppliancesPanel == null){
            irAppliancesPanel = getIRAppliancesPanel(name);
        }
        return irAppliancesPanel;
    }
    public void setIRAppliancesPanel(IRAppliancesPanel irAppliancesPanel){
        this.irAppliancesPanel = irAppliancesPanel;
    }

    public UltraRemoteModel getUltraRemoteModel() {
        return ultraRemoteModel;
    }

    public void setUltraRemoteModel(UltraRemoteModel ultraRemoteModel) {
        this.ultraRemoteModel = ultraRemoteModel;
    }

    @Override
    public String getBrandName() {
        // This is the only accessor that guards against a null record; the others dereference
        // ultraRemoteModel directly.
        if(ultraRemoteModel != null) {
            return ultraRemoteModel.brand_name;
        }
        return null;
    }

    @Override
    public void setBrandName(String s) {
        ultraRemoteModel.brand_name = s;
    }

    @Override
    public String getModelName() {
        return ultraRemoteModel.name;
    }

    @Override
    public void setModelName(String s) {
        ultraRemoteModel.name = s;
    }

    @Override
    public String getAppliancesTypelUuid() {
        return ultraRemoteModel.appliances_model_uuid;
    }

    @Override
    public void setAppliancesTypeUuid(String s) {
        ultraRemoteModel.appliances_model_uuid = s;
    }
    @Override
    public String getCodeOrgin() {
        return ultraRemoteModel.code_orgin;
    }

    @Override
    public void setCodeOrgin(String s) {
        ultraRemoteModel.code_orgin = s;
    }

    @Override
    public String getModelCountry() {
        return ultraRemoteModel.model_country;
    }

    @Override
    public void setModelCountry(String s) {
        ultraRemoteModel.model_country = s;
    }

    @Override
    public String getOrginPath() {
        return ultraRemoteModel.orgin_path;
    }

    @Override
    public void setOrginPath(String s) {
        ultraRemoteModel.orgin_path = s;
    }

    @Override
    public String getPanelUuid() {
        return ultraRemoteModel.panel_uuid;
    }

    @Override
    public void setPanelUuid(String s) {
        ultraRemoteModel.panel_uuid = s;
    }


    @Override
    public int getRegionUuid() {
        return ultraRemoteModel.region_uuid;
    }

    @Override
    public void setRegionUuid(int uuid) {
        ultraRemoteModel.region_uuid = uuid;
    }

    private IRRemote getLocalIRRemote(String remoteName){
        if(irRemoteList!=null) {
            for (IRRemote remote : irRemoteList) {
                // The first name match wins, compared with String.equals on the listed remote's
                // name.
                if (remote.getName().equals(remoteName)) {
                    return remote;
                }
            }
        }
        return null;
    }
    private void setLocalIRRemote(IRRemote irRemote){
        if(irRemoteList==null){
            irRemoteList = new ArrayList<>();
        }
        // Removes at most the first entry with the same name and then appends, so the newest
        // object for a name replaces the old one and ends up last.
        for (int i =0;i<irRemoteList.size();i++) {
            if (irRemoteList.get(i).getName().equals(irRemote.getName())) {
                irRemoteList.remove(i);
                break;
            }
        }
        irRemoteList.add(irRemote);
    }

    /**
     * Static factories that call the matching constructors and return the interface type.
     */
    public static IIRRemoteModel newIIRRemoteModel(String irremoteModelName){
            return new IRRemoteModel(irremoteModelName);
    }

    public static IIRRemoteModel newIIRRemoteModel(String irRemoteModelName, String branduuid, String appliancesTypeuuid){
        return new IRRemoteModel(irRemoteModelName,branduuid,appliancesTypeuuid);
    }

    public static int queryIIRRemoteModel(String irRemoteModelUuid, IIPersistDataCallBack  iiPersistDataCallBack) {
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("ENUM_TABLE", IR_TABLE_NAME);
        parMap.put("unique_id", irRemoteModelUuid);
        // Looks up a single model by unique_id, passing null as the first argument to
        // selectStatic.
        return selectStatic(null, parMap, switchCallBack(iiPersistDataCallBack));
    }
    public static int queryIIRRemoteModel(String brandName, String irRemoteModelName, IIPersistDataCallBack  iiPersistDataCallBack) {
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("ENUM_TABLE", IR_TABLE_NAME);
        // The brand value goes under the brand_uuid column and the model name under
        // remote_model_name, so both must match for a row to be returned.
        parMap.put("brand_uuid", brandName);
        parMap.put("remote_model_name", irRemoteModelName);
        return selectStatic(null, parMap, switchCallBack(iiPersistDataCallBack));
    }
}
