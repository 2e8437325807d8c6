/*
 * Stores and reads appliance-type records in one Firebase table, keyed by type name, through the
 * inherited UltraFireData helpers. Local lookups walk the inherited mRemoteM map. The select
 * methods build a query on mFirebase and return an rx Observable from getObservableMMap or
 * getObservableM. Writes go to mFirebase.child(type_name), and update and delete also change the
 * local copy through setLocalData and removeLocalData. The generic abs*M methods read the name
 * under "MAIN_KEY" from a parameter map and forward to the typed methods.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Base;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseAppliancesType;
import com.jalvoro.ultraremotedata.DataClass.Base.ibase.IUltraBaseAppliancesType;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.iuser.IUltraOpterDataGeneral;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.UltraFireData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UltraFireBaseAppliancesType extends UltraFireData<UltraBaseAppliancesType> implements
        IUltraBaseAppliancesType, IUltraOpterDataGeneral<UltraBaseAppliancesType> {


    private final String TAG = "UltraFireBaseAppliancesType";


    /**
     * Passes the record class and a Map type token to the parent, then binds this instance to the
     * appliances-type table. localTable and localPath are assigned before initSuperData(), so both
     * already hold this table's values when that call runs.
     */
    public UltraFireBaseAppliancesType() {
        super(UltraBaseAppliancesType.class, new GenericTypeIndicator<Map<String, UltraBaseAppliancesType>>() {
        });

        this.localTable = UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_TYPE;
        this.localPath = UltraPath.getOtopusTablePath(this.localTable);

        System.out.println("UltraFireBaseAppliancesType" + "localTable = " + this.localTable + "  localPath=" + this.localPath);

        initSuperData();
    }

    @Override
    protected UltraBaseAppliancesType cloneData(UltraBaseAppliancesType UltraBaseAppliancesType) {
        // A null record gives null; otherwise the result is the record's clone(), cast back to the
        // record type.
        UltraBaseAppliancesType _start = null;
        if (UltraBaseAppliancesType != null)
            _start = (UltraBaseAppliancesType) UltraBaseAppliancesType.clone();

        return _start;
    }

    @Override
    protected Map<String, Object> parseDataSnapshot(DataSnapshot main) {

        return null;
    }

    @Override
    protected void setPushKey(String key, UltraBaseAppliancesType remoteM) {

    }

    /**
     * Returns the inherited mRemoteM map itself, not a copy, so changes the caller makes reach
     * that map.
     */
    @Override
    public Map<String, UltraBaseAppliancesType> absGetUltraBaseAppliancesTypeMap() {
        return mRemoteM;
    }

    /**
     * Filters mRemoteM by each record's type_name field rather than by key. Example: entries
     * a→"tv", b→"fan" and c→null, searched with "tv", give a map holding only a. The result is
     * null when mRemoteM is null, and an empty map when nothing matches.
     */
    @Override
    public Map<String, UltraBaseAppliancesType> absGetUltraBaseAppliancesTypeMap(String type_name) {
        UltraBaseAppliancesType strData;
        String key;
        Map<String, UltraBaseAppliancesType> keyMap = null;

        if (mRemoteM != null) {
            keyMap = new HashMap<>();
            for (Map.Entry<String, UltraBaseAppliancesType> entry : this.mRemoteM.entrySet()) {

                key = entry.getKey().toString();
                Log.i(TAG, "key=" + key);
                strData = entry.getValue();
                if (strData.type_name != null && strData.type_name.equals(type_name)) {
                    keyMap.put(key, strData);
                }
            }
        }

        return keyMap;
    }

    /**
     * Matches on the map key, not on the type_name field. Returns the entry whose key equals
     * type_name, or null when there is none or mRemoteM is null.
     */
    @Override
    public UltraBaseAppliancesType absGetUltraBaseAppliancesType(String type_name) {
        String key;

        if (mRemoteM != null) {

            for (Map.Entry<String, UltraBaseAppliancesType> entry : this.mRemoteM.entrySet()) {

                key = entry.getKey().toString();
                if (key.equals(type_name)) {
                    return entry.getValue();
                }


            }

        }


        return null;
    }

    @Override
    public Observable<Map<String, UltraBaseAppliancesType>> absSelectUltraBaseAppliancesTypeMap(String type_name) {
        Observable<Map<String, UltraBaseAppliancesType>> observable = null;

        // The query has no equalTo filter, so matching on type_name is done in the map step below.
        Query query = mFirebase.orderByChild("type_name");
        if (query != null)
            observable = getObservableMMap(query).map(remoteMap -> {
                Map<String, UltraBaseAppliancesType> _remoteMap = remoteMap;
                KLog.d("_remoteMap = " + _remoteMap);
                Map<String, UltraBaseAppliancesType> keyMap = null;

                // A null or empty result maps to null. Otherwise only entries whose type_name
                // equals the argument are kept, under their original keys, and no match gives an
                // empty map.
                if (_remoteMap != null && _remoteMap.size() > 0) {
                    keyMap = new HashMap<>();
                    for (Map.Entry<String, UltraBaseAppliancesType> entry : _remoteMap.entrySet()) {
                        String key = entry.getKey().toString();
                        UltraBaseAppliancesType _remoteModel = entry.getValue();

                        if (_remoteModel.type_name != null && _remoteModel.type_name.equals(type_name)) {
                            keyMap.put(key, _remoteModel);
                        }

                    }

                }

                return keyMap;
            });

        return observable;
    }

    /**
     * Watches the single node named type_name; a null or empty name gives a null Observable.
     */
    @Override
    public Observable<UltraBaseAppliancesType> absSelectUltraBaseAppliancesType(String type_name) {
        Observable<UltraBaseAppliancesType> observableM = null;
        if (type_name != null && !type_name.isEmpty()) {

            Query query = mFirebase.child(type_name);
            if (query != null)
                observableM = getObservableM(query);

        }

        return observableM;
    }

    @Override
    public Observable<Map<String, UltraBaseAppliancesType>> absSelectUltraBaseAppliancesTypeMap() {
        return getObservableMMap();
    }

    /**
     * Writes the record under the child named type_name and leaves the record's own type_name
     * field as passed. Returns null when the name is null or empty.
     */
    @Override
    public Observable<Integer> absInsertUltraBaseAppliancesType(String type_name, UltraBaseAppliancesType BaseModel) {
        Observable<Integer> observableInteger;

        if (type_name != null && !type_name.isEmpty()) {
            observableInteger = saveRemoteT(mFirebase.child(type_name), BaseModel);
        } else {
            observableInteger = null;
        }

        return observableInteger;
    }

    @Override
    public void absInsertUltraBaseAppliancesTypeNoReply(String type_name, UltraBaseAppliancesType BaseModel) {
        if (type_name != null && !type_name.isEmpty()) {
            saveRemoteTNoReply(mFirebase.child(type_name), BaseModel);
        }
    }

    /**
     * Only null is rejected here, so an empty name still reaches mFirebase.child and
     * saveRemoteTRestKey.
     */
    @Override
    public Observable<String> absInsertUltraBaseAppliancesTypeRestKey(String type_name, UltraBaseAppliancesType baseModel) {
        DatabaseReference pushBase;

        if (type_name == null) {
            return null;
        }
        pushBase = mFirebase.child(type_name);
        return saveRemoteTRestKey(pushBase, baseModel);
    }

    @Override
    public void absUpdateUltraBaseAppliancesType(String type_name, UltraBaseAppliancesType BaseModel) {
        if (type_name != null && !type_name.isEmpty() && BaseModel != null) {
            // Copies the key into the record's type_name so the stored field matches its node. The
            // remote update runs before the local map is changed.
            BaseModel.type_name = type_name;
            updateRemoteT(type_name, BaseModel);
            setLocalData(type_name, BaseModel);
        }
    }

    @Override
    public void absDeleteUltraBaseAppliancesType(String type_name) {
        if (type_name != null && !type_name.isEmpty()) {
            // Removes the node remotely, then from the local map; null or empty names are ignored.
            removeRemoteT(type_name);
            removeLocalData(type_name);
        }
    }

    @Override
    public Map<String, UltraBaseAppliancesType> absGetMMap() {

        return absGetUltraBaseAppliancesTypeMap();
    }

    @Override
    public UltraBaseAppliancesType absGetM(Map<String, Object> parameter) {
        // The parameter map must not be null, and a non-String under "MAIN_KEY" makes the cast
        // fail.
        String type_name = (String) parameter.get("MAIN_KEY");
        UltraBaseAppliancesType tmpAppliancesType;

        tmpAppliancesType = null;
        if (type_name != null) {
            tmpAppliancesType = absGetUltraBaseAppliancesType(type_name);
        }

        return tmpAppliancesType;
    }

    @Override
    public Observable<Map<String, UltraBaseAppliancesType>> absSelectMMap(Map<String, Object> parameter) {
        Observable<Map<String, UltraBaseAppliancesType>> observable;

        String type_name = (String) parameter.get("MAIN_KEY");

        observable = null;
        // With a name, filters by the type_name field; without one, selects the whole table.
        if (type_name != null) {
            observable = absSelectUltraBaseAppliancesTypeMap(type_name);
        } else {
            observable = getObservableMMap();
        }

        return observable;
    }

    @Override
    public Observable<UltraBaseAppliancesType> absSelectM(Map<String, Object> parameter) {
        Observable<UltraBaseAppliancesType> observable;

        String type_name = (String) parameter.get("MAIN_KEY");

        observable = null;
        // Without "MAIN_KEY" there is nothing to select, and null is returned.
        if (type_name != null) {
            observable = absSelectUltraBaseAppliancesType(type_name);
        }

        return observable;
    }

    @Override
    public Observable<Integer> absInsertM(UltraBaseAppliancesType object, Map<String, Object> parameter) {
        Observable<Integer> observable;

        String type_name = (String) parameter.get("MAIN_KEY");
        observable = null;
        if (type_name != null) {
            observable = absInsertUltraBaseAppliancesType(type_name, object);
        }

        return observable;
    }

    @Override
    public Observable<String> absInsertMRestKey(UltraBaseAppliancesType object, Map<String, Object> parameter) {
        String type_name = (String) parameter.get("MAIN_KEY");

        // A missing "MAIN_KEY" passes null on, which makes the result null.
        return absInsertUltraBaseAppliancesTypeRestKey(type_name, object);
    }

    @Override
    public void absInsertMNoReply(UltraBaseAppliancesType object, Map<String, Object> parameter) {
        String type_name = (String) parameter.get("MAIN_KEY");
        absInsertUltraBaseAppliancesTypeNoReply(type_name, object);
    }

    @Override
    public void absUpdateM(Map<String, Object> parameter) {
        String type_name = (String) parameter.get("MAIN_KEY");
        UltraBaseAppliancesType tmpAppliancesType;

        // The record is read from "ULTRA_DATA_CLASS". If the name or the record is missing,
        // absUpdateUltraBaseAppliancesType skips the update.
        tmpAppliancesType = (UltraBaseAppliancesType) parameter.get("ULTRA_DATA_CLASS");
        absUpdateUltraBaseAppliancesType(type_name, tmpAppliancesType);
    }

    @Override
    public void absDeleteM(Map<String, Object> parameter) {
        String type_name = (String) parameter.get("MAIN_KEY");

        absDeleteUltraBaseAppliancesType(type_name);
    }

    /**
     * Reports false for any parameter.
     */
    @Override
    public boolean absCheckIsExistUpdateData(Map<String, Object> parameter) {
        return false;
    }

    /**
     * Delegates to the inherited createUUID with the given key name.
     */
    @Override
    public String absCreateUUID(String keyName) {
        return createUUID(keyName);
    }


}
