/*
 * Serves one collection of user base records from the realtime database, keyed by a "MAIN_KEY"
 * string taken from each caller's key map. Reads go through the inherited getObservableM on the
 * child node named by that key, and each non-null result is cached in the shared inherited
 * mRemoteM map. Writes, updates and deletes pass the same child or key to inherited save, update
 * and remove helpers. The constructor fixes the table and path before initSuperData() runs.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.User;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.UltraUserBaseData;
import com.jalvoro.ultraremotedata.DataClass.User.iuser.IUltraOpterDataGeneral;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.UltraFireData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;

import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class UFUBaseData extends UltraFireData<UltraUserBaseData> implements IUltraOpterDataGeneral<UltraUserBaseData> {
    private static final String TAG = "UFUBaseData";

    public UFUBaseData() {
        // The anonymous GenericTypeIndicator subclass keeps the full Map<String,
        // UltraUserBaseData> type at runtime, which Firebase needs to read a map of records rather
        // than a single object.
        super(UltraUserBaseData.class, new GenericTypeIndicator<Map<String, UltraUserBaseData>>() {});
        // localPath is derived from localTable, so the table must be set first; both are in place
        // before initSuperData() is called.
        localTable = UltraEnumTable.ULTRA_TABLE_USER_BASE_DATA;
        localPath = UltraPath.getOtopusTablePath(localTable);
        initSuperData();
    }

    @Override
    protected UltraUserBaseData cloneData(UltraUserBaseData data) {
        // A null input yields null instead of failing on clone().
        return data != null ? data.clone() : null;
    }

    @Override
    protected Map<String, Object> parseDataSnapshot(DataSnapshot dataSnapshot) {
        return null;
    }

    @Override
    protected void setPushKey(String pushKey, UltraUserBaseData data) {

    }

    @Override
    public Map<String, UltraUserBaseData> absGetMMap() {
        return mRemoteM;
    }

    @Override
    public UltraUserBaseData absGetM(Map<String, Object> keyMap) {
        // Before any select has filled the cache, this returns null.
        if(mRemoteM != null) {
            final String MAIN_KEY = (String) keyMap.get("MAIN_KEY");
            Iterator iterator = mRemoteM.entrySet().iterator();

            // Linear scan with equals on each key; a missing or null MAIN_KEY matches nothing and
            // falls through to return null.
            while(iterator.hasNext()) {
                Map.Entry<String, UltraUserBaseData> entry = (Map.Entry)iterator.next();
                if(entry.getKey().equals(MAIN_KEY)) {
                    return entry.getValue();
                }
            }
        }

        return null;
    }

    @Override
    public Observable<Map<String, UltraUserBaseData>> absSelectMMap(Map<String, Object> keyMap) {
        final String MAIN_KEY = (String) keyMap.get("MAIN_KEY");
        Log.d(TAG, "absSelectMMap:" + MAIN_KEY + " mFirebase:" + mFirebase);
        Query qRef = mFirebase.child(MAIN_KEY);
        Observable<UltraUserBaseData> Obser = qRef != null ? getObservableM(qRef) : null;
        // Each emitted record is stored under MAIN_KEY, and the whole shared cache is emitted, not
        // just the one entry; a null record emits null and leaves the cache unchanged.
        return Obser != null? Obser.map(new Func1<UltraUserBaseData, Map<String, UltraUserBaseData>>() {
            @Override
            public Map<String, UltraUserBaseData> call(UltraUserBaseData ultraUserBaseData) {
                if(ultraUserBaseData != null) {
                    mRemoteM.put(MAIN_KEY,ultraUserBaseData);
                    return mRemoteM;
                } else {
                    return null;
                }
            }
        }):  null;
    }

    @Override
    public Observable<UltraUserBaseData> absSelectM(Map<String, Object> keyMap) {
        final String MAIN_KEY = (String) keyMap.get("MAIN_KEY");
        Log.d(TAG, "absSelectMMap:" + MAIN_KEY + " mFirebase:" + mFirebase);
        // Same lookup as absSelectMMap, but this emits the single record after caching it under
        // MAIN_KEY.
        return getObservableM(mFirebase.child(MAIN_KEY)).map(new Func1<UltraUserBaseData, UltraUserBaseData>() {
            @Override
            public UltraUserBaseData call(UltraUserBaseData ultraUserBaseData) {
                if(ultraUserBaseData != null) {
                    mRemoteM.put(MAIN_KEY, ultraUserBaseData);
                    return ultraUserBaseData;
                }else {
                    return null;
                }
            }
        });
    }

    @Override
    public Observable<Integer> absInsertM(UltraUserBaseData data, Map<String, Object> keyMap) {
       final String MAIN_KEY = (String) keyMap.get("MAIN_KEY");
       // Writes the record at MAIN_KEY's child node; the next two methods use the same node and
       // differ only in what the inherited helper reports back.
       return saveRemoteT(mFirebase.child(MAIN_KEY), data);
    }

    @Override
    public Observable<String> absInsertMRestKey(UltraUserBaseData data, Map<String, Object> keyMap) {
        final String MAIN_KEY = (String) keyMap.get("MAIN_KEY");
        return saveRemoteTRestKey(mFirebase.child(MAIN_KEY), data);
    }

    @Override
    public void absInsertMNoReply(UltraUserBaseData data, Map<String, Object> keyMap) {
        final String MAIN_KEY = (String) keyMap.get("MAIN_KEY");
        saveRemoteTNoReply(mFirebase.child(MAIN_KEY), data);
    }

    @Override
    public void absUpdateM(Map<String, Object> keyData) {
        final String MAIN_KEY = (String) keyData.get("MAIN_KEY");
        // The record to write travels in the same map as its key, under "ULTRA_DATA_CLASS", and
        // must be an UltraUserBaseData or the cast throws.
        UltraUserBaseData userBaseData = (UltraUserBaseData) keyData.get("ULTRA_DATA_CLASS");
        updateRemoteT(MAIN_KEY,userBaseData);
    }

    @Override
    public void absDeleteM(Map<String, Object> keyData) {
        final String MAIN_KEY = (String) keyData.get("MAIN_KEY");
        removeRemoteT(MAIN_KEY);
    }

    @Override
    public boolean absCheckIsExistUpdateData(Map<String, Object> keyData) {
        // Reports true for every input, so callers always proceed to update.
        return true;
    }

    @Override
    public String absCreateUUID(String seedKey) {
        return createUUID(seedKey);
    }
}
