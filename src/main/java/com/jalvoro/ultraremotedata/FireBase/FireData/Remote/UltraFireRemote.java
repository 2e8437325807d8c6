/*
 * Lazily builds four Firebase-backed accessors for remote keys, per-key language strings, remote
 * models and remote values, and exposes their queries as RxJava Observables. Each accessor is
 * created on first use by its init method and handed the listener chosen at construction. Its
 * local map is then published into the matching inherited t_remote_* field. Getters and select
 * methods both run the init first, so callers can use them in any order. getKeyLanguage reads only
 * the already-published language map and makes no database call.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Remote;

import com.google.firebase.database.DatabaseError;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemote;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKey;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKeyLanguage;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteModel;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteValue;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.UltraInterface.UltraOpterDataEventListener;

import java.util.Map;

import rx.Observable;

@SuppressWarnings("unchecked")
public class UltraFireRemote extends UltraRemote {
    private final String TAG="UltraFireRemote";
    private UltraEnumTable localTable=UltraEnumTable.ULTRA_TABLE_REMOTE;
    /**
     * Resolved once per instance from the remote table enum; each accessor resolves its own table
     * path separately.
     */
    private String localPath = UltraPath.getOtopusTablePath(localTable);
    private UltraFireRemoteKey mUltraFireRemoteKey;
    private UltraFireRemoteKeyLanguage mUltraFireRemoteKeyLanguage;
    private UltraFireRemoteModel mUltraFireRemoteModel;
    private UltraFireRemoteValue mUltraFireRemoteValue;
    // Default listener that ignores all events
    private UltraOpterDataEventListener mUltraOpterDataEventListener = new UltraOpterDataEventListener() {
        @Override
        public void onOpterDataComplete(UltraEnumTable table, int opterType, Object restClass, Exception error,
                int useless) {
        }

        @Override
        public void onChangDataEvent(UltraEnumTable table, Object restClass, Exception error, int useless) {
        }

        @Override
        public void onOpterDataComplete(UltraEnumTable table, int opterType, Object restClass, DatabaseError error) {
        }

        @Override
        public void onChangDataEvent(UltraEnumTable table, Object restClass, DatabaseError error) {
        }
    };

    /**
     * Keeps the no-op listener, so completion and change events from the accessors are dropped.
     */
    public UltraFireRemote() {
    }

    /**
     * Replaces the no-op listener before any accessor exists, so every accessor the init methods
     * create later receives this listener.
     */
    public UltraFireRemote(UltraOpterDataEventListener ultraOpterDataEventListener) {
        mUltraOpterDataEventListener = ultraOpterDataEventListener;
    }


    /**
     * Each getter runs the lazy init first, so it never hands back the field before the accessor
     * has been created.
     */
    public UltraFireRemoteKey getmUltraFireRemoteKey() {
        initUltraFireRemoteKey();
        return mUltraFireRemoteKey;
    }

    public UltraFireRemoteKeyLanguage getmUltraFireRemoteKeyLanguage() {
        initUltraFireRemoteKeyLanguage();
        return mUltraFireRemoteKeyLanguage;
    }

    public UltraFireRemoteModel getmUltraFireRemoteModel() {
        initUltraFireRemoteModel();
        return mUltraFireRemoteModel;
    }

    public UltraFireRemoteValue getmUltraFireRemoteValue() {
        initUltraFireRemoteValue();
        return mUltraFireRemoteValue;
    }

    /**
     * Repeated calls do nothing once the accessor exists. t_remote_key receives the accessor's own
     * map reference, not a copy, so entries the accessor later puts into that same map object are
     * visible through the field.
     */
    private void initUltraFireRemoteKey() {
        if (mUltraFireRemoteKey == null) {
            mUltraFireRemoteKey = new UltraFireRemoteKey();
            mUltraFireRemoteKey.setCallBack(mUltraOpterDataEventListener);
            t_remote_key = mUltraFireRemoteKey.absGetUltraRemoteKeyMap();
        }
    }

    /**
     * Assigns t_remote_key_language, the map getKeyLanguage reads; until this runs in this class,
     * getKeyLanguage sees no published map from here.
     */
    private void initUltraFireRemoteKeyLanguage() {
        if (mUltraFireRemoteKeyLanguage == null) {
            mUltraFireRemoteKeyLanguage = new UltraFireRemoteKeyLanguage();
            mUltraFireRemoteKeyLanguage.setCallBack(mUltraOpterDataEventListener);
            t_remote_key_language = mUltraFireRemoteKeyLanguage.absGetUltraRemoteKeyLanguageMap();
        }
    }

    private void initUltraFireRemoteModel() {
        if (mUltraFireRemoteModel == null) {
            mUltraFireRemoteModel = new UltraFireRemoteModel();
            mUltraFireRemoteModel.setCallBack(mUltraOpterDataEventListener);
            t_remote_model = mUltraFireRemoteModel.getUltraRemoteModeMap();
        }
    }

    private void initUltraFireRemoteValue() {
        if (mUltraFireRemoteValue == null) {
            mUltraFireRemoteValue = new UltraFireRemoteValue();
            mUltraFireRemoteValue.setCallBack(mUltraOpterDataEventListener);
            t_remote_value = mUltraFireRemoteValue.absGetUltraRemoteValueMap();
        }
    }

    /**
     * Ensures the key accessor exists, which also publishes t_remote_key, then returns the
     * accessor's observable of the full key map.
     */
    public Observable<Map<String, UltraRemoteKey>> getUltraRemoteKey() {
        initUltraFireRemoteKey();
        return mUltraFireRemoteKey.absSelectUltraRemoteKeyMap();
    }

    public Observable<Map<String, UltraRemoteKeyLanguage>> getUltraRemoteKeyLanguage() {
        initUltraFireRemoteKeyLanguage();
        return mUltraFireRemoteKeyLanguage.absSelectUltraRemoteKeyLanguageMap();
    }

    /**
     * Finds one translated string without touching the database. It scans the published language
     * map for the entry whose key equals key_name, then scans that entry's key_language map for
     * key_language. For example, key_name "power" with key_language "en" returns the string stored
     * under "en" in the "power" entry. Returns null when t_remote_key_language is null, when
     * either key is absent, or when the matching entry's value is null.
     */
    public String getKeyLanguage(String key_name, String key_language) {
        if (t_remote_key_language != null) {
            for (Map.Entry<String, UltraRemoteKeyLanguage> _entry : t_remote_key_language.entrySet()) {
                if (_entry.getKey().equals(key_name)) {
                    UltraRemoteKeyLanguage _kL = _entry.getValue();
                    if (_kL != null) {
                        for (Map.Entry<String, String> _ll : _kL.key_language.entrySet()) {
                            if (_ll.getKey().equals(key_language)) {
                                return _ll.getValue();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Model filtering by brand and appliance identifiers is done by the model accessor; this
     * method only ensures it exists and forwards both ids.
     */
    public Observable<Map<String, UltraRemoteModel>> getUltraFireRemoteModel(String brand_uuid, String appliances_uuid) {
        initUltraFireRemoteModel();
        return mUltraFireRemoteModel.absSelectUltraRemoteModelMap(brand_uuid, appliances_uuid);
    }

    /**
     * Emits the single value record for one remote model identifier rather than a map.
     */
    public Observable<UltraRemoteValue> getUltraRemoteValue(String remote_model_uuid) {
        initUltraFireRemoteValue();
        return mUltraFireRemoteValue.absSelectUltraRemoteValue(remote_model_uuid);
    }
}
