/*
 * Models one remote as a persisted record holding a name, a kind and a list of its buttons, using
 * the PersistObject base for storage and lookup. A remote built from a name and a model uuid
 * starts with no button list. One rebuilt from stored UltraRemoteModelData gets its buttons from
 * the data's remote_value map. Button queries store their results in the shared irModelButtonList
 * field before handing them to the caller's callback, and newIIRModelButton and getIIRModelButton
 * then search that list by name. The static queries filter by table, model uuid and, optionally,
 * remote name.
 */
package com.jalvoro.ultraremotedata.UltraIR.Remote;

import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteModelData;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteValue;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRModelButton;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRRemote;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IRRemote extends PersistObject implements IIRRemote {
    /**
     * Table selector put under "ENUM_TABLE" in the static remote queries; button queries use
     * IRModelButton's table instead.
     */
    public final static UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_REMOTE;

    /**
     * Cached buttons of this remote, null until a query result or stored data fills it; buttons
     * are matched by name, and setLocalIRModelButton keeps one entry per name when adding.
     */
    private List<IRModelButton> irModelButtonList;
    private UltraRemoteModelData ultraRemoteModelData;
    /**
     * Model uuid used as the "unique_id" filter in button queries; the stored-data constructor
     * leaves it null unless setRemoteModelUuid is called.
     */
    private String remoteModelUuid;

    public IRRemote(String remoteName, String remoteModelUuid) {
        ultraRemoteModelData = new UltraRemoteModelData();
        name = remoteName;
        ultraRemoteModelData.name = name;
        // name must be assigned before this line because it is passed to generateUuid.
        uuid = generateUuid(this, name);
        this.remoteModelUuid = remoteModelUuid;
    }

    public IRRemote(Object uuid, UltraRemoteModelData data) {
        this.uuid = uuid;
        ultraRemoteModelData = data;
        name = ultraRemoteModelData.name;
        // Buttons come from the stored data's value map, in that map's iteration order.
        irModelButtonList = createIRModelButtonList(data);
    }

    //Creates a new IRModelButton for the key name.
    public IRModelButton newIRModelButton(String key_name) {
        return new IRModelButton(key_name);
    }

    @Override
    public IIRModelButton newIIRModelButton(String key_name) {
        // Reuses a cached button of the same name, otherwise creates and caches one, so two calls
        // with "BTN_VOL_DOWN" return the same object until a query replaces the list.
        IRModelButton irKeyButton = getLocalIRModelButton(key_name);
        if (irKeyButton == null) {
            irKeyButton = newIRModelButton(key_name);
            setLocalIRModelButton(irKeyButton);
        }
        return irKeyButton;
    }

    @Override
    public IIRModelButton getIIRModelButton(String key_name) {
        // Only the local list is searched; returns null when the list is null or holds no button
        // with that name.
        IRModelButton irKeyButton = getLocalIRModelButton(key_name);
        return irKeyButton;
    }

    @Override
    public IIRModelButton getIIRModelButton(Object uuid) {
        return null;
    }

    @Override
    public boolean addIIRModelButton(IIRModelButton iirKeyButton) {
        return false;
    }

    @Override
    public void removeIIRModelButton(IIRModelButton iirKeyButton) {

    }

    @Override
    public void removeAllIIRModelButton() {

    }

    @Override
    public void deleteIIRModelButton(IIRModelButton iirKeyButton) {

    }

    @Override
    public void deleteAllIIRModelButton() {

    }

    @Override
    public void setIRRemoteName(String remoteModelName) {
        ultraRemoteModelData.name = remoteModelName;
    }

    @Override
    public String getIRRemoteName() {
        return ultraRemoteModelData != null ? ultraRemoteModelData.name : null;
    }

    @Override
    public String getIRRemoteKind() {
        return ultraRemoteModelData != null ? ultraRemoteModelData.kind : null;
    }

    @Override
    public void setIRRemoteKind(String remoteModelKind) {
        ultraRemoteModelData.kind = remoteModelKind;
    }

    public int queryIRModelButtonList(final IPersistDataCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ENUM_TABLE", IRModelButton.IR_TABLE_NAME);
        map.put("unique_id", remoteModelUuid);
        map.put("remote_model_name", name);
        // The wrapped callback refreshes the cached list before the caller's callback runs, so the
        // caller already sees the new list inside SelectData.
        return select(map, new IPersistDataCallBack() {
            @Override
            public void SelectData(byte errorCode, List<PersistObject> reList) {
                // A nonzero error code or an empty result leaves an empty, not null, list;
                // errorCode 0 with three objects caches those three.
                if (errorCode == 0 && reList.size() > 0) {
                    setIRModelButtonList(reList);
                } else {
                    setIRModelButtonList(null);
                }
                // The caller's callback is optional; with null, the query only refreshes the
                // cache.
                if (callBack != null) {
                    callBack.SelectData(errorCode, reList);
                }
            }

            @Override
            public void OpterData(byte errorCode, Object obj) {

            }
        });
    }

    @Override
    public int queryIIRModelButtonList(IIPersistDataCallBack callBack) {
        return queryIRModelButtonList(switchCallBack(callBack));
    }

    public List<IRModelButton> getIRModelButtonList() {
        return irModelButtonList;
    }

    @Override
    public List<IIRModelButton> getIIRModelButtonList() {
        // Returns a new list, so callers adding or removing entries do not change the cache; null
        // stays null when nothing is cached.
        List<IIRModelButton> irModelButtonList1 = null;
        if (irModelButtonList != null) {
            irModelButtonList1 = new ArrayList<>();
            irModelButtonList1.addAll(irModelButtonList);
        }
        return irModelButtonList1;
    }

    @Override
    public String getRemoteModelUuid() {
        return remoteModelUuid;
    }

    @Override
    public void setRemoteModelUuid(String modelUuid) {
        remoteModelUuid = modelUuid;
    }


    /**
     * Clears and reuses the existing list object, so a reference obtained earlier from
     * getIRModelButtonList sees the refresh; every object is cast to IRModelButton, so the result
     * must hold only buttons.
     */
    private void setIRModelButtonList(List<PersistObject> irKeyButtonList) {
        if (this.irModelButtonList == null) {
            this.irModelButtonList = new ArrayList<>();
        } else {
            this.irModelButtonList.clear();
        }
        if (irKeyButtonList != null) {
            for (PersistObject object : irKeyButtonList) {
                this.irModelButtonList.add((IRModelButton) object);
            }
        }
    }

    private IRModelButton getLocalIRModelButton(String key_name) {
        if (irModelButtonList != null) {
            for (IRModelButton irKeyButton : irModelButtonList) {
                // Matches on the name each button got at construction; the first match wins.
                if (irKeyButton.getName().equals(key_name)) {
                    return irKeyButton;
                }
            }
        }
        return null;
    }

    //Replaces a button of the same name, or adds it.
    private void setLocalIRModelButton(IRModelButton irButton) {
        if (irModelButtonList == null) {
            irModelButtonList = new ArrayList<>();
        }
        // Removes only the first same-named entry before appending, so a replaced button moves to
        // the end of the list.
        for (int i = 0; i < irModelButtonList.size(); i++) {
            if (irModelButtonList.get(i).getName().equals(irButton.getName())) {
                irModelButtonList.remove(i);
                break;
            }
        }
        irModelButtonList.add(irButton);
    }

    private IRModelButton createIRModelButton(UltraRemoteValue.UltraRemoteValueData value) {
        // Null values give null, which the loop in createIRModelButtonList skips.
        return value != null ? new IRModelButton(value) : null;
    }

    private List<IRModelButton> createIRModelButtonList(UltraRemoteModelData data) {
        List<IRModelButton> list = null;
        // Without remote_value the list stays null rather than empty.
        if (data != null && data.remote_value != null) {
            list = new ArrayList<>();
            for (Map.Entry<String, UltraRemoteValue.UltraRemoteValueData> entry : data.remote_value.remoteValueDataMap.entrySet()) {
                IRModelButton irModelButton = createIRModelButton(entry.getValue());
                if (irModelButton != null) {
                    list.add(irModelButton);
                }
            }
        }
        return list;
    }


    public static IRRemote newIRRemote(String remoteName, String remoteModelUuid) {
        return new IRRemote(remoteName, remoteModelUuid);
    }

    public static IIRRemote newIIRRemote(String remoteName, String remoteModelUuid) {
        return newIRRemote(remoteName, remoteModelUuid);
    }

    /**
     * Setting both unique_id and remote_model_name narrows the query to one named remote;
     * queryIRRemoteList leaves out the name to list every remote of the model.
     */
    public static int queryIRRemote(String remoteModelUuid, String remoteName, IPersistDataCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ENUM_TABLE", IR_TABLE_NAME);
        map.put("unique_id", remoteModelUuid);
        map.put("remote_model_name", remoteName);
        return selectStatic(null, map, callBack);
    }

    public static int queryIIRRemote(String remoteModelUuid, String remoteName, IIPersistDataCallBack callBack) {
        return queryIRRemote(remoteModelUuid, remoteName, switchCallBack(callBack));
    }

    public static int queryIRRemoteList(String remoteModelUuid, IPersistDataCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ENUM_TABLE", IR_TABLE_NAME);
        map.put("unique_id", remoteModelUuid);
        return selectStatic(null, map, callBack);
    }

    /**
     * Adapts the IIPersistDataCallBack with switchCallBack, as the other IIR variants do.
     */
    public static int queryIIRRemoteLit(String remoteModelUuid, IIPersistDataCallBack callBack) {
        return queryIRRemoteList(remoteModelUuid, switchCallBack(callBack));
    }

}
