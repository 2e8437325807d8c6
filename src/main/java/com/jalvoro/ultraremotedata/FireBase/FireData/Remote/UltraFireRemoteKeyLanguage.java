/*
 * Reads and writes per-key language records in one Firebase table, keeping a local map of them
 * through the inherited UltraFireData machinery. Each record lives under a child node named by its
 * key_name, so lookups and writes address that node directly instead of querying. The map-based
 * update targets only the record's key_language child. The other update, the delete and the bulk
 * set change the remote table first and then the local map.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Remote;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKeyLanguage;
import com.jalvoro.ultraremotedata.DataClass.Remote.iremote.IUltraRemoteKeyLanguage;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.UltraFireData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@SuppressWarnings("unchecked")
public class UltraFireRemoteKeyLanguage extends UltraFireData<UltraRemoteKeyLanguage>
        implements IUltraRemoteKeyLanguage {
    private final String TAG = "UltraFireRemoteKeyLanguage";

    public UltraFireRemoteKeyLanguage() {
        // The GenericTypeIndicator subclass keeps Map<String, UltraRemoteKeyLanguage> at runtime
        // so a table snapshot can be read into a typed map.
        super(UltraRemoteKeyLanguage.class, new GenericTypeIndicator<Map<String, UltraRemoteKeyLanguage>>() {
        });
        // Assigned after super() and before initSuperData(), so anything that call reads from
        // these fields sees the key-language table.
        localTable = UltraEnumTable.ULTRA_TABLE_REMOTEKEY_LANGUAGE;
        localPath = UltraPath.getOtopusTablePath(localTable);
        initSuperData();
    }

    @Override
    protected UltraRemoteKeyLanguage cloneData(UltraRemoteKeyLanguage _srcData) {
        // Null-safe copy: a null source gives null rather than failing in clone().
        return (_srcData != null) ? _srcData.clone() : null;
    }

    @Override
    protected Map<String, Object> parseDataSnapshot(DataSnapshot childSnapshot) {
        return null;
    }

    @Override
    protected void setPushKey(String pushKey, UltraRemoteKeyLanguage ultraRemoteM) {

    }


    @Override
    public Map<String, UltraRemoteKeyLanguage> absGetUltraRemoteKeyLanguageMap() {
        // Live local map, not a copy; UltraFireRemote reads translations from this same reference
        // through t_remote_key_language.
        return mRemoteM;
    }

    @Override
    public UltraRemoteKeyLanguage absGetUltraRemoteKeyLanguage(String key_name) {
        // Local lookup by node name; no database read.
        return mRemoteM.get(key_name);
    }

    @Override
    public Observable<Map<String, UltraRemoteKeyLanguage>> absSelectUltraRemoteKeyLanguageMap() {
        return getObservableMMap();
    }

    @Override
    public Observable<UltraRemoteKeyLanguage> absSelectUltraRemoteKeyLanguage(String key_name) {
        // Addresses the record directly by node name rather than by a filter, so the observable
        // emits a single record, not a map.
        Query _query = mFirebase.child(key_name);
        if (_query != null) {
            return getObservableM(_query);
        } else {
            return null;
        }
    }

    @Override
    public Observable<Integer> absInsertUltraRemoteKeyLanguage(final String key_name, final UltraRemoteKeyLanguage remoteKeyLanguage) {
        // key_name becomes the node key, so it must be a legal Firebase key, and a repeated
        // key_name targets the same node.
        DatabaseReference _dmRmote_push = mFirebase.child(key_name);
        return saveRemoteT(_dmRmote_push, remoteKeyLanguage);
    }

    @Override
    public void absInsertUltraRemoteKeyLanguageNoReply(String key_name, UltraRemoteKeyLanguage remoteKeyLanguage) {
        DatabaseReference _dmRmote_push = mFirebase.child(key_name);
        saveRemoteTNoReply(_dmRmote_push, remoteKeyLanguage);
    }

    @Override
    public void absUpdateUltraRemoteKeyLanguage(String key_name, UltraRemoteKeyLanguage remoteKeyLanguage) {
        // Remote update first, then the local map entry for key_name is replaced with the same
        // object.
        updateRemoteT(key_name, remoteKeyLanguage);
        setLocalData(key_name, remoteKeyLanguage);
    }

    @Override
    public void absUpdateUltraRemoteKeyLanguage(final String key_name, final Map<String, String> keyLanguage) {
        // Targets only the key_language child of the record, and the local map is not changed
        // here. Copying into a HashMap<String, Object> widens the value type, because Map<String,
        // String> is not assignable to Map<String, Object>.
        DatabaseReference _query = mFirebase.child(key_name).child("key_language");
        if (_query != null) {
            Map<String, Object> _map = new HashMap<>(keyLanguage);
            updateRemoteTObject(_query, _map);
        }
    }

    @Override
    public void absDeleteUltraRemoteKeyLanguage(String key_name) {
        // Remote node removed first, then the local entry.
        removeRemoteT(key_name);
        removeLocalData(key_name);
    }

    /**
     * Bulk write of every non-null entry with setValue plus a local cache update; a null map or
     * null mFirebase makes it do nothing, and each entry is a separate write.
     */
    public void absSetUltraRemoteKey(Map<String, UltraRemoteKeyLanguage> ultraRemoteKeyLanguageMap) {
        if (mFirebase != null && ultraRemoteKeyLanguageMap != null) {
            String _key = "";
            UltraRemoteKeyLanguage _exampleMap;
            for (Map.Entry<String, UltraRemoteKeyLanguage> _entry : ultraRemoteKeyLanguageMap.entrySet()) {
                _key = _entry.getKey().toString();
                Log.i(TAG, "key=" + _key);
                _exampleMap = _entry.getValue();
                if (_exampleMap != null) {
                    mFirebase.child(_key).setValue(_exampleMap);
                    setLocalData(_key, _exampleMap);
                }
            }
        }
    }
}
