package com.jalvoro.ultraremotedata.UltraIR.Remote;

import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKey;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRKey;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;
import com.jalvoro.ultraremotedata.UltraRemoteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps one UltraRemoteKey record of the remote-key table; key_name is the field every lookup
 * below matches on.
 */
public class IRKey extends PersistObject implements IIRKey {
    public final static UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_REMOTE_KEY;

    private UltraRemoteKey ultraRemoteKey;

    public IRKey(String key_name) {
        // The uuid is generated from this object and the key name, so it is fixed at construction
        // and does not follow later setKeyName calls.
        uuid = generateUuid(this, key_name);
        ultraRemoteKey = new UltraRemoteKey();
        ultraRemoteKey.key_name = key_name;
        super.setName(key_name);
    }

    public IRKey(Object uuid, UltraRemoteKey key) {
        this.uuid = uuid;
        ultraRemoteKey = key;
        super.setName(key.key_name);
    }

    //Set the per-language names of the key.
    //@param: map of language to key name
    @Override
    public void setIRKeyLanguage(Map<String, String> language) {
        ultraRemoteKey.key_language = language;
    }

    //Get the per-language names of the key.
    //@return: map of language to key name
    @Override
    public Map<String, String> getIRKeyLanguage() {
        return ultraRemoteKey != null ? ultraRemoteKey.key_language : null;
    }

    //Get the key name in UltraRemoteData's current language code.
    //@return: the name in that language, or the key name when the map has none for it
    @Override
    public String getCurLanguageName() {
        String languageName = getLanguageName(UltraRemoteData.getInstance().getLanguageCode());
        return languageName != null ? languageName : ultraRemoteKey != null ? ultraRemoteKey.key_name : null;
    }

    //Get the key name of a specific language, or the plain key name without a language map.
    //@param: language name
    //@return: The specific language string
    @Override
    public String getLanguageName(String language) {
        // With a language map, a language missing from the map gives null rather than falling back
        // to key_name.
        return ultraRemoteKey != null && ultraRemoteKey.key_language != null ? ultraRemoteKey.key_language.get(language) : ultraRemoteKey != null ? ultraRemoteKey.key_name : null;
    }

    //Get the remote control key icon.
    //@return:The Icon Name of Key pressed
    @Override
    public String getIconName() {
        // Unlike the language getters, this expects ultraRemoteKey to be non-null.
        return ultraRemoteKey.key_icon;
    }

    //Set the remote control key icon.
    //@para: Set the Icon Name of Key pressed.
    @Override
    public void setIconName(String icon) {
        ultraRemoteKey.key_icon = icon;
    }

    //Get the Name of KeyName.
    //@return:The id of KeyName.
    @Override
    public String getKeyName() {
        return ultraRemoteKey.key_name;
    }

    //Set the Name of KeyName.
    //@param:keyName
    @Override
    public void setKeyName(String keyName) {
        ultraRemoteKey.key_name = keyName;
    }

    public UltraRemoteKey getUltraRemoteKey() {
        return ultraRemoteKey;
    }

    public static int queryIRKeyList(PersistObject persistObject, IPersistDataCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ENUM_TABLE", IR_TABLE_NAME);
        return selectStatic(persistObject, map, callBack);
    }

    public static int queryIRKeyList(IPersistDataCallBack callBack) {
        return queryIRKeyList(null, callBack);
    }

    public static int queryIIRKeyList(IIPersistDataCallBack callBack) {
        return queryIRKeyList(null, switchCallBack(callBack));
    }

    /**
     * Returns the stored key of that name when one exists, so repeated calls for the same name
     * share one instance; only otherwise is a new one built here.
     */
    public static IRKey newIRKey(String key_name) {
        IRKey reKey = getIRKey(key_name);
        if (reKey == null) {
            reKey = new IRKey(key_name);
        }
        return reKey;
    }

    public static IIRKey newIIRKey(String key_name) {
        IRKey reKey = newIRKey(key_name);
        return reKey;
    }

    public static List<IRKey> getIRKeyList() {
        Map<String, Object> map = new HashMap<>();
        map.put("ENUM_TABLE", IR_TABLE_NAME);
        List<PersistObject> reList = getPersistObjectList(null, map);
        List<IRKey> irKeyArrayList = new ArrayList<>();
        // Every result is cast to IRKey, so the table filter must return only key records.
        for (PersistObject obj : reList) {
            irKeyArrayList.add((IRKey) obj);
        }
        return irKeyArrayList;
    }

    /**
     * Gives null, not an empty list, when no keys are found.
     */
    public static List<IIRKey> getIIRKeyList() {
        List<IRKey> list = getIRKeyList();
        List<IIRKey> irKeyList = null;
        if (list != null && list.size() > 0) {
            irKeyList = new ArrayList<>();
            for (IRKey key : list) {
                irKeyList.add(key);
            }
        }
        return irKeyList;
    }

    /**
     * When several records share a name, the first returned wins; null when none match.
     */
    public static IRKey getIRKey(String key_name) {
        Map<String, Object> map = new HashMap<>();
        map.put("ENUM_TABLE", IR_TABLE_NAME);
        map.put("key_name", key_name);
        List<PersistObject> reList = getPersistObjectList(null, map);
        if (reList != null && reList.size() > 0) {
            return (IRKey) reList.get(0);
        }
        return null;
    }

    public static IIRKey getIIRKey(String key_name) {
        IRKey reKey = getIRKey(key_name);
        return reKey;
    }

}
