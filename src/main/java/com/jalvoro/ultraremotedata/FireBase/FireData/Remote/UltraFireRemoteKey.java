/*
 * Reads and writes remote-key records in one Firebase table, keeping a local map of them through
 * the inherited UltraFireData machinery. Records are stored under child nodes named by each key's
 * key_name, and single lookups filter on the key_name child server-side. The typed methods do the
 * work, and the IUltraOpterDataGeneral methods unpack a parameter map (MAIN_KEY, ULTRA_DATA_CLASS)
 * and forward to them. Updates, deletes and bulk sets change the remote table first and then the
 * local map.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Remote;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKey;
import com.jalvoro.ultraremotedata.DataClass.Remote.iremote.IUltraRemoteKey;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.iuser.IUltraOpterDataGeneral;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.UltraFireData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class UltraFireRemoteKey extends UltraFireData<UltraRemoteKey>
        implements IUltraRemoteKey, IUltraOpterDataGeneral<UltraRemoteKey> {
    private final String TAG = "UltraFireRemoteKey";

    public UltraFireRemoteKey() {
        // The anonymous GenericTypeIndicator subclass keeps the Map<String, UltraRemoteKey> type
        // at runtime, which Firebase needs in order to read a whole table snapshot into a typed
        // map.
        super(UltraRemoteKey.class, new GenericTypeIndicator<Map<String, UltraRemoteKey>>() {
        });
        // Table and path are assigned after super() returns and before initSuperData(), so
        // anything initSuperData reads from these fields already holds the remote-key table.
        localTable = UltraEnumTable.ULTRA_TABLE_REMOTE_KEY;
        localPath = UltraPath.getOtopusTablePath(localTable);
        initSuperData();
    }

    @Override
    protected UltraRemoteKey cloneData(UltraRemoteKey _srcData) {
        // Null-safe copy: a null source yields null instead of a NullPointerException from
        // clone().
        return (_srcData != null) ? _srcData.clone() : null;
    }

    @Override
    protected Map<String, Object> parseDataSnapshot(DataSnapshot childSnapshot) {
        return null;
    }

    @Override
    protected void setPushKey(String pushKey, UltraRemoteKey ultraRemoteM) {

    }

    @Override
    public Map<String, UltraRemoteKey> absGetUltraRemoteKeyMap() {
        // Returns the live local map itself, not a copy; UltraFireRemote publishes this same
        // reference as t_remote_key.
        return mRemoteM;
    }

    @Override
    public UltraRemoteKey absGetUltraRemoteKey(String unique_id) {
        // Local lookup only; no database read happens here.
        return mRemoteM.get(unique_id);
    }

    @Override
    public Observable<Map<String, UltraRemoteKey>> absSelectUltraRemoteKeyMap() {
        return getObservableMMap();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<UltraRemoteKey> absSelectUltraRemoteKey(String key_name) {
        Query _query = mFirebase.orderByChild("key_name").equalTo(key_name);
        if (_query != null) {
            return getObservableMMap(_query).map(new Func1<Map<String, UltraRemoteKey>, UltraRemoteKey>() {
                @Override
                public UltraRemoteKey call(Map<String, UltraRemoteKey> remoteKeyMap) {
                    if (remoteKeyMap != null) {
                        for (Map.Entry<String, UltraRemoteKey> _entry : remoteKeyMap.entrySet()) {
                            return _entry.getValue();
                        }
                    }
                    return null;
                }
            });
        } else {
            return null;
        }
    }

    @Override
    public Observable<Integer> absInsertUltraRemoteKey(UltraRemoteKey ultraRemoteKey) {
        // The record is written at the node named by its key_name, so a second record with the
        // same key_name targets the same node. key_name must be a legal Firebase key, with no '.',
        // '#', '$', '[' or ']'.
        DatabaseReference _dmRemote_push = mFirebase.child(ultraRemoteKey.key_name);
        return saveRemoteT(_dmRemote_push, ultraRemoteKey);
    }

    @Override
    public Observable<String> absInsertUltraRemoteKeyRestKey(UltraRemoteKey ultraRemoteKey) {
        // Same node choice as absInsertUltraRemoteKey; only the inherited save call differs, and
        // it yields a String.
        DatabaseReference _dmRemote_push = mFirebase.child(ultraRemoteKey.key_name);
        return saveRemoteTRestKey(_dmRemote_push, ultraRemoteKey);
    }

    @Override
    public void absInsertUltraRemoteKeyNoReply(UltraRemoteKey ultraRemoteKey) {
        // Fire-and-forget variant of the same write; the caller gets no result.
        DatabaseReference _dmRemote_push = mFirebase.child(ultraRemoteKey.key_name);
        saveRemoteTNoReply(_dmRemote_push, ultraRemoteKey);
    }

    @Override
    public void absUpdateUltraRemoteKey(String unique_id, UltraRemoteKey ultraRemoteKey) {
        // The remote update is issued first, then the same object is stored in the local map under
        // unique_id.
        updateRemoteT(unique_id, ultraRemoteKey);
        setLocalData(unique_id, ultraRemoteKey);
    }

    @Override
    public void absDeleteUltraRemoteKey(String unique_id) {
        // Removes the remote node first, then drops the local entry.
        removeRemoteT(unique_id);
        removeLocalData(unique_id);
    }

    /**
     * Bulk write: each non-null entry is written with setValue, which replaces the whole node at
     * that key, and is then cached locally. Null values are skipped, and a null map or null
     * mFirebase makes the call do nothing. Each entry is a separate write, so a failure partway
     * leaves earlier entries already written.
     */
    public void absSetUltraRemoteKey(Map<String, UltraRemoteKey> ultraRemoteKeyMap) {
        if (mFirebase != null && ultraRemoteKeyMap != null) {
            String _key = "";
            UltraRemoteKey _exampleMap;
            for (Map.Entry<String, UltraRemoteKey> _entry : ultraRemoteKeyMap.entrySet()) {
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

    @Override
    public Map<String, UltraRemoteKey> absGetMMap() {
        return absGetUltraRemoteKeyMap();
    }

    @Override
    public UltraRemoteKey absGetM(Map<String, Object> parameter) {
        // MAIN_KEY is cast to String, so any other type stored there throws ClassCastException.
        String _unique_id = (String) parameter.get("MAIN_KEY");
        return absGetUltraRemoteKey(_unique_id);
    }

    @Override
    public Observable<Map<String, UltraRemoteKey>> absSelectMMap(Map<String, Object> parameter) {
        // The parameter map is ignored; this always selects the whole table.
        return absSelectUltraRemoteKeyMap();
    }

    @Override
    public Observable<UltraRemoteKey> absSelectM(Map<String, Object> parameter) {
        // Here MAIN_KEY is treated as a key_name and matched by query, whereas absGetM treats it
        // as a node id in the local map.
        String _key_name = (String) parameter.get("MAIN_KEY");
        return absSelectUltraRemoteKey(_key_name);
    }

    @Override
    public Observable<Integer> absInsertM(UltraRemoteKey object, Map<String, Object> parameter) {
        // Parameters are ignored by all three insert adapters; only the object decides the target
        // node.
        return absInsertUltraRemoteKey(object);
    }

    @Override
    public Observable<String> absInsertMRestKey(UltraRemoteKey object, Map<String, Object> parameter) {
        return absInsertUltraRemoteKeyRestKey(object);
    }

    @Override
    public void absInsertMNoReply(UltraRemoteKey object, Map<String, Object> parameter) {
        absInsertUltraRemoteKeyNoReply(object);
    }

    @Override
    public void absUpdateM(Map<String, Object> parameter) {
        String _unique_id = (String) parameter.get("MAIN_KEY");
        // ULTRA_DATA_CLASS must hold an UltraRemoteKey, or the cast fails.
        UltraRemoteKey _remoteU = (UltraRemoteKey) parameter.get("ULTRA_DATA_CLASS");
        absUpdateUltraRemoteKey(_unique_id, _remoteU);
    }

    @Override
    public void absDeleteM(Map<String, Object> parameter) {
        String _unique_id = (String) parameter.get("MAIN_KEY");
        absDeleteUltraRemoteKey(_unique_id);
    }

    @Override
    public boolean absCheckIsExistUpdateData(Map<String, Object> parameter) {
        String _unique_id = (String) parameter.get("MAIN_KEY");
        // Returns true for every parameter map.
        return true;
    }

    @Override
    public String absCreateUUID(String key_name) {
        // Delegates UUID creation for a key_name to the inherited createUUID.
        return createUUID(key_name);
    }
}
