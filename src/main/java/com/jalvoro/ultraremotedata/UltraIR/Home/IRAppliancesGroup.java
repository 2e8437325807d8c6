/*
 * Models a named group of home appliances and caches the appliances that belong to it.
 * queryIRAppliancesList selects appliance rows whose home_group equals the group's name and, in
 * its callback, refills irAppliancesList before passing the result on. The lookup and list getters
 * read only that cache, so they return null until a query has answered. A group is either created
 * from a name, which also derives its uuid, or wrapped around a loaded
 * UltraHomeAppliancesGroupData, and queryIRAppliancesGroupList selects group rows by user uuid.
 */
package com.jalvoro.ultraremotedata.UltraIR.Home;

import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliances;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesGroup;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IRAppliancesGroup extends PersistObject implements IIRAppliancesGroup {
    /**
     * Table of group rows, used by queryIRAppliancesGroupList; appliance queries use
     * IRAppliances.IR_TABLE_NAME instead.
     */
    public static final UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_HOME_APPLIANCES_GROUP;
    private UltraHomeAppliancesGroupData appliancesGroupData;
    /**
     * Null until the first query callback, then reused and refilled in place by
     * setIrAppliancesList, so a list obtained from getIRAppliancesList changes with later queries.
     */
    private List<IRAppliances> irAppliancesList;

    /**
     * For a new group: the uuid is derived from the name through generateUuid, and a fresh data
     * record carries the same name.
     */
    public IRAppliancesGroup(String group_name) {
        this.name = group_name;
        this.uuid = generateUuid(this, group_name);
        appliancesGroupData = new UltraHomeAppliancesGroupData();
        appliancesGroupData.group_name = group_name;
    }

    /**
     * For a loaded row: uuid and record come from the caller and the name is read from the record,
     * so a null record throws NullPointerException.
     */
    public IRAppliancesGroup(String uuid, UltraHomeAppliancesGroupData appliancesGroupData) {
        this.uuid = uuid;
        this.appliancesGroupData = appliancesGroupData;
        this.name = this.appliancesGroupData.group_name;
    }

    public IRAppliances newIRAppliances(String macAddr) {
        IRAppliances irAppliances = null;
        //TODO 构建新对象
        return irAppliances;
    }

    @Override
    public IIRAppliances newIIRAppliances(String macAddr) {
        return newIRAppliances(macAddr);
    }

    public int queryIRAppliancesList(final IPersistDataCallBack callBack) {
        Map mapPar = new HashMap<String, Object>();
        mapPar.put("ENUM_TABLE", IRAppliances.IR_TABLE_NAME);
        // Appliances are matched by this group's name, not by its uuid.
        mapPar.put("home_group", name);
        return select(mapPar, new IPersistDataCallBack() {
            @Override
            public void SelectData(byte ErrState, List<PersistObject> retList) {
                // ErrState 0 counts as success; any other value empties the cache, because
                // setIrAppliancesList turns null into an empty list. In both cases the caller's
                // callback, if given, still receives the raw state and rows.
                if (ErrState == 0) {
                    setIrAppliancesList(retList);
                }else{
                    setIrAppliancesList(null);
                }
                if ( callBack!=null ){
                    callBack.SelectData(ErrState, retList);
                }
            }

            @Override
            public void OpterData(byte ErrState, Object ret_Obj) {

            }
        });
    }

    @Override
    public int queryIIRAppliancesList(final IIPersistDataCallBack callBack) {
        // The adapted callback is wrapped by queryIRAppliancesList, so the cache is already
        // updated when it runs.
        return queryIRAppliancesList(switchCallBack(callBack));
    }

    public List<IRAppliances> getIRAppliancesList() {
        return this.irAppliancesList;
    }

    @Override
    public List<IIRAppliances> getIIRAppliancesList() {
        // Copies into a new list typed by the interface, since a List<IRAppliances> cannot be
        // returned as List<IIRAppliances>; null before any query has answered, empty after a
        // failed one.
        List<IIRAppliances> ret = null;
        if (irAppliancesList != null) {
            ret = new ArrayList<IIRAppliances>();
            Iterator<IRAppliances> iterator = irAppliancesList.iterator();
            while (iterator.hasNext()) {
                ret.add(iterator.next());
            }
        }
        return ret;
    }

    public IRAppliances getIRAppliances(String macAddr) {
        // Linear scan comparing each appliance's uuid with the argument and returning the first
        // match; an appliance whose uuid is null throws NullPointerException.
        if (irAppliancesList != null) {
            for (int i = 0; i < irAppliancesList.size(); i++) {
                IRAppliances appliances = irAppliancesList.get(i);
                if (appliances.getAppliancesUuid().equals(macAddr)) {
                    return irAppliancesList.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public IIRAppliances getIIRAppliances(String macAddr) {
        return getIRAppliances(macAddr);
    }

    @Override
    public IIRAppliances getIIRAppliances(Object key) {
        return null;
    }

    @Override
    public boolean addIIRAppliances(IIRAppliances iirAppliances) {
        return false;
    }

    @Override
    public void removeIIRAppliances(IIRAppliances iirAppliances) {

    }

    @Override
    public void removeAllIIRAppliances() {

    }

    @Override
    public void deleteIIRAppliances(Object key) {

    }

    @Override
    public void deleteAllIIRAppliances() {

    }

    @Override
    public IIRAppliancesGroup newIIRAppliancesGroup(String name) {
        return null;
    }

    private void setIrAppliancesList(List<PersistObject> retList) {
        // One list instance is kept: created on the first call, cleared on later ones. Each row is
        // cast to IRAppliances, so a row of another type throws ClassCastException.
        if (irAppliancesList == null) {
            irAppliancesList = new ArrayList<IRAppliances>();
        } else {
            irAppliancesList.clear();
        }
        if (retList != null) {
            for (PersistObject obj : retList) {
                irAppliancesList.add((IRAppliances) obj);
            }

        }
    }

    private IRAppliances getLocalIRAppliances(String macAddr) {
        if (irAppliancesList != null) {
            Iterator<IRAppliances> iterator = irAppliancesList.iterator();
            while (iterator.hasNext()) {
                IRAppliances appliances = iterator.next();
                if (appliances.getAppliancesUuid().equals(macAddr)) {
                    return appliances;
                }
            }
        }
        return null;
    }

    private void setLocalIRAppliances(IRAppliances appliances) {
        if ( irAppliancesList==null ){
            irAppliancesList = new ArrayList<IRAppliances>();
        }
        for (int i = 0; i < irAppliancesList.size(); i++) {
            IRAppliances target = irAppliancesList.get(i);
            if (target.getAppliancesUuid().endsWith(appliances.getAppliancesUuid())) {
                irAppliancesList.remove(i);
                break;
            }
        }
        irAppliancesList.add(appliances);
    }

    public static int queryIRAppliancesGroupList(PersistObject ret_Obj, String user_uuid, IPersistDataCallBack callBack) {
        Map mapPar = new HashMap<String, Object>();
        // Filters the group table by owner unique_id; the int from selectStatic is returned
        // unchanged.
        mapPar.put("ENUM_TABLE", IR_TABLE_NAME);
        mapPar.put("unique_id", user_uuid);
        return selectStatic(ret_Obj, mapPar, callBack);
    }

    public static int queryIIRAppliancesGroupList(String user_uuid, IIPersistDataCallBack callBack) {
        return queryIRAppliancesGroupList(null, user_uuid, switchCallBack(callBack));
    }

    public static IRAppliancesGroup newIRAppliancesGroup(String name) {
        // Goes through the name constructor, so the uuid is generated from the name.
        return new IRAppliancesGroup(name);
    }

    public static IIRAppliancesGroup newIIRAppliancesGroupStatic(String name) {
        return newIRAppliancesGroup(name);
    }

}
