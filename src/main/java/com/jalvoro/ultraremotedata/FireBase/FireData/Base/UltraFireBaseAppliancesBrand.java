/*
 * Serves the appliance brand table from Firebase Realtime Database, answering both plain lookups
 * and RxJava Observable queries. The plain getters scan mRemoteM, the map held by the
 * UltraFireData base class. The select methods either build Firebase queries on mFirebase or reuse
 * getObservableMMap(), then reshape each emitted map. The map queries by region and pinyin also
 * overwrite mRemoteM with their result, so later plain getters see only that subset. Inserts key
 * each record by the brand's name. The generic parameter-map entry points then send each call to
 * the specific method that matches the keys present.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Base;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseAppliancesBrand;
import com.jalvoro.ultraremotedata.DataClass.Base.ibase.IUltraBaseAppliancesBrand;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.iuser.IUltraOpterDataGeneral;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.UltraFireData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements the brand-specific interface and the generic IUltraOpterDataGeneral one; the generic
 * abs*M methods near the end only unpack a parameter map and call the brand-specific methods.
 */
public class UltraFireBaseAppliancesBrand extends UltraFireData<UltraBaseAppliancesBrand> implements IUltraBaseAppliancesBrand
,IUltraOpterDataGeneral<UltraBaseAppliancesBrand>
{
    /**
     * Tag passed to the android Log.i calls in the insert and select-by-parameter methods.
     */
    private final String TAG = "UltraFireBaseAppliancesBrand";

    public UltraFireBaseAppliancesBrand(){
        // The anonymous GenericTypeIndicator subclass keeps the full Map<String,
        // UltraBaseAppliancesBrand> type at runtime, which Java generics would otherwise erase, so
        // Firebase can deserialize a whole table snapshot into that map type.
        super(UltraBaseAppliancesBrand.class, new GenericTypeIndicator<Map<String, UltraBaseAppliancesBrand>>() {
        });

        localTable = UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_BRAND;
        localPath = UltraPath.getOtopusTablePath(localTable);
        System.out.println("UltraFireBaseAppliancesBrandlocalTable = " + localTable + "  localPath=" + localPath);

        // Runs only after localTable and localPath are assigned, so anything initSuperData reads
        // from those fields sees this table's values rather than unset ones.
        initSuperData();
    }


    @Override
    protected UltraBaseAppliancesBrand cloneData(UltraBaseAppliancesBrand srcData) {
        // A null source stays null instead of throwing, so callers can pass a missing entry
        // straight through.
        return srcData != null ? srcData.clone() : null;
    }

    @Override
    protected void setPushKey(String PushKey, UltraBaseAppliancesBrand remoteM) {

    }

    @Override
    protected Map<String, Object> parseDataSnapshot(DataSnapshot dataSnapshot) {
        return null;
    }

    @Override
    public Map<String, UltraBaseAppliancesBrand> absGetUltraBaseAppliancesBrandMap() {

        // Returns the same map object held in mRemoteM, not a copy, and returns null if the base
        // class has not filled it.
        return mRemoteM;
    }

    /**
     * Returns null, not an empty map, when region is null or empty or mRemoteM is null or empty.
     * When the table has entries but none match, it returns an empty map. Example: with entries a
     * (region "cn") and b (region "us"), region "cn" yields {a}, and region "jp" yields {}.
     */
    @Override
    public Map<String,UltraBaseAppliancesBrand> absGetUltraBaseAppliancesBrandMapByRegion(String region) {

        Map<String,UltraBaseAppliancesBrand> tmpMap = null;
        if (region != null && !region.isEmpty() && mRemoteM != null && mRemoteM.size() > 0)
        {
            tmpMap = new HashMap<>();

            for (Map.Entry<String, UltraBaseAppliancesBrand> _UltraBaseAppliancesBrand : mRemoteM.entrySet())
            {
                String key = _UltraBaseAppliancesBrand.getKey();
                UltraBaseAppliancesBrand value = _UltraBaseAppliancesBrand.getValue();
                // Entries with a null or empty key or a null value are skipped, so the result
                // never holds them.
                if (key != null && !key.isEmpty() && value != null)
                {
                    if (region.equals(value.region))
                    {
                        tmpMap.put(key,value);
                    }
                }

            }
        }

        return tmpMap;
    }

    @Override
    public Map<String,UltraBaseAppliancesBrand> absGetUltraBaseAppliancesBrandMapByPinyin(String pinyin) {
        Map<String,UltraBaseAppliancesBrand> tmpMap = null;
        if (pinyin != null && !pinyin.isEmpty() && mRemoteM != null && mRemoteM.size() > 0)
        {
            tmpMap = new HashMap<>();

            for (Map.Entry<String, UltraBaseAppliancesBrand> _UltraBaseAppliancesBrand : mRemoteM.entrySet())
            {
                String key = _UltraBaseAppliancesBrand.getKey();
                UltraBaseAppliancesBrand value = _UltraBaseAppliancesBrand.getValue();
                if (key != null && !key.isEmpty() && value != null)
                {
                    if (pinyin.equals(value.pinyin))
                    {
                        tmpMap.put(key,value);
                    }
                }

            }
        }

        return tmpMap;
    }

    @Override
    public UltraBaseAppliancesBrand absGetUltraBaseAppliancesBrandByRegion(String region) {


        if (region != null && !region.isEmpty() && mRemoteM != null && mRemoteM.size() > 0)
        {
            for (Map.Entry<String, UltraBaseAppliancesBrand> _UltraBaseAppliancesBrand : mRemoteM.entrySet())
            {

                UltraBaseAppliancesBrand value = _UltraBaseAppliancesBrand.getValue();
                if (value != null)
                {
                    if (region.equals(value.region))
                    {
                        return value;
                    }
                }

            }
        }

        return null;
    }

    @Override
    public UltraBaseAppliancesBrand absGetUltraBaseAppliancesBrandByPinyin(String pinyin) {
        if (pinyin != null && !pinyin.isEmpty() && mRemoteM != null && mRemoteM.size() > 0)
        {
            for (Map.Entry<String, UltraBaseAppliancesBrand> _UltraBaseAppliancesBrand : mRemoteM.entrySet())
            {

                UltraBaseAppliancesBrand value = _UltraBaseAppliancesBrand.getValue();
                if (value != null)
                {
                    if (pinyin.equals(value.pinyin))
                    {
                        return value;
                    }
                }

            }
        }

        return null;
    }

    @Override
    public UltraBaseAppliancesBrand absGetUltraBaseAppliancesBrandByUnique_Id(String unique_id) {
        UltraBaseAppliancesBrand tmpBaseAppliancesBrand = null;
        if (unique_id != null && !unique_id.isEmpty())
        {
            if (mRemoteM != null && mRemoteM.size() > 0)
            {
                tmpBaseAppliancesBrand = mRemoteM.get(unique_id);
            }
        }


        return tmpBaseAppliancesBrand;
    }

    @Override
    public Map<String,UltraBaseAppliancesBrand> absGetUltraBaseAppliancesBrandMapByUnique_Id(String unique_id) {

        Map<String,UltraBaseAppliancesBrand> tmpMap = null;

        if (unique_id != null && !unique_id.isEmpty())
        {
            if (mRemoteM != null && mRemoteM.size() > 0)
            {
                UltraBaseAppliancesBrand tmpBrand = mRemoteM.get(unique_id);
                if (tmpBrand != null)
                {
                    tmpMap = new HashMap<>();
                    tmpMap.put(unique_id,tmpBrand);
                }
            }
        }

        return tmpMap;
    }

    @Override
    public Observable<Map<String, UltraBaseAppliancesBrand>> absSelectUltraBaseAppliancesBrandMapByUnique_id(String unique_id) {

        Observable<Map<String, UltraBaseAppliancesBrand>> tmpObservable = getObservableMMap();

        Observable<Map<String, UltraBaseAppliancesBrand>> tmpMap = tmpObservable.map(new Func1<Map<String, UltraBaseAppliancesBrand>, Map<String, UltraBaseAppliancesBrand>>() {
            @Override
            public Map<String, UltraBaseAppliancesBrand> call(Map<String, UltraBaseAppliancesBrand> stringUltraBaseAppliancesBrandMap) {
                Map<String, UltraBaseAppliancesBrand> _remoteMap = stringUltraBaseAppliancesBrandMap;
                Map<String, UltraBaseAppliancesBrand> keyMap = null;
                KLog.d("_remoteMap = " + _remoteMap);
                if (_remoteMap != null && _remoteMap.size() > 0) {


                    UltraBaseAppliancesBrand tmpBrand = _remoteMap.get(unique_id);
                    if (tmpBrand != null) {

                        keyMap = new HashMap<>();
                        keyMap.put(unique_id, tmpBrand);

                    }
                }

                // Returns null for an empty table or a missing key, so subscribers get a null map
                // rather than an empty one.
                return keyMap;
            }
        });

        return tmpMap;

    }

    @Override
    public Observable<Map<String, UltraBaseAppliancesBrand>> absSelectUltraBaseAppliancesBrandMapByPinyin(String pinyin) {
        // Builds a server-side equality query on the pinyin child, so only matching records are
        // fetched instead of the whole table.
        com.google.firebase.database.Query appliancesPinyinM = mFirebase.orderByChild("pinyin").equalTo(pinyin);
        Observable<Map<String, UltraBaseAppliancesBrand>> allAppliancesBrandMap = null;
        if (appliancesPinyinM != null) {

            Observable<Map<String, UltraBaseAppliancesBrand>> tmpObservable = getObservableMMap(appliancesPinyinM);

            allAppliancesBrandMap = tmpObservable.map(new Func1<Map<String, UltraBaseAppliancesBrand>, Map<String, UltraBaseAppliancesBrand>>() {
                @Override
                public Map<String, UltraBaseAppliancesBrand> call(Map<String, UltraBaseAppliancesBrand> stringUltraBaseAppliancesBrandMap) {
                    Map<String, UltraBaseAppliancesBrand> _remoteMap = stringUltraBaseAppliancesBrandMap;
                    Map<String, UltraBaseAppliancesBrand> keyMap = null;
                    KLog.d("_remoteMap = " + _remoteMap);
                    // A null or empty emission leaves mRemoteM as it was and emits null.
                    if (_remoteMap != null && _remoteMap.size() > 0) {

                        keyMap = new HashMap<>();

                        Set<Map.Entry<String, UltraBaseAppliancesBrand>> valueSet = _remoteMap.entrySet();

                        // Each entry's pinyin field is compared again with the argument; only
                        // entries that pass are kept and copied into mRemoteM.
                        for (Map.Entry<String, UltraBaseAppliancesBrand> tmpEntry : valueSet) {
                            String tmpKey = tmpEntry.getKey().toString();

                            UltraBaseAppliancesBrand _AppliancesBrand = tmpEntry.getValue();
                            if (_AppliancesBrand.pinyin.equals(pinyin)) {
                                keyMap.put(tmpKey, _AppliancesBrand);
                            }
                        }

                        // the local cache is replaced by the query result
                        mRemoteM.clear();
                        mRemoteM.putAll(keyMap);
                    }

                    return keyMap;
                }
            });

        }

        return allAppliancesBrandMap;
    }

    @Override
    public Observable<Map<String, UltraBaseAppliancesBrand>> absSelectUltraBaseAppliancesBrandMapByRegion(String region) {
        // Builds a server-side equality query on the region child. Its results are filtered again
        // and copied into mRemoteM, just as the pinyin query does.
        com.google.firebase.database.Query appliancesBrandM = mFirebase.orderByChild("region").equalTo(region);
        Observable<Map<String, UltraBaseAppliancesBrand>> allAppliancesBrandMap = null;
        if (appliancesBrandM != null) {

            Observable<Map<String, UltraBaseAppliancesBrand>> tmpObservable = getObservableMMap(appliancesBrandM);

            allAppliancesBrandMap = tmpObservable.map(new Func1<Map<String, UltraBaseAppliancesBrand>, Map<String, UltraBaseAppliancesBrand>>() {
                @Override
                public Map<String, UltraBaseAppliancesBrand> call(Map<String, UltraBaseAppliancesBrand> stringUltraBaseAppliancesBrandMap) {
                    Map<String, UltraBaseAppliancesBrand> _remoteMap = stringUltraBaseAppliancesBrandMap;
                    Map<String, UltraBaseAppliancesBrand> keyMap = null;
                    KLog.d("_remoteMap = " + _remoteMap);
                    // A null or empty result emits null and leaves mRemoteM unchanged.
                    if (_remoteMap != null && _remoteMap.size() > 0) {

                        keyMap = new HashMap<>();

                        Set<Map.Entry<String, UltraBaseAppliancesBrand>> valueSet = _remoteMap.entrySet();

                        for (Map.Entry<String, UltraBaseAppliancesBrand> tmpEntry : valueSet) {
                            String tmpKey = tmpEntry.getKey().toString();

                            UltraBaseAppliancesBrand _AppliancesBrand = tmpEntry.getValue();
                            if (_AppliancesBrand.region.equals(region)) {
                                keyMap.put(tmpKey, _AppliancesBrand);
                            }
                        }

                        // the local cache is replaced by the query result
                        mRemoteM.clear();
                        mRemoteM.putAll(keyMap);
                    }

                    return keyMap;
                }
            });

        }

        return allAppliancesBrandMap;

    }

    /**
     * Keeps the brands whose appliances_type map marks this type as valid. An empty table emits
     * null; a table with no such brand emits an empty map.
     */
    public Observable<Map<String, UltraBaseAppliancesBrand>> absSelectUltraBaseAppliancesBrandMapByType(String appliances_type) {

        return getObservableMMap().map(brandMap -> {
            Map<String, UltraBaseAppliancesBrand> keyMap = null;
            if (brandMap != null) {
                keyMap = new HashMap<>();
                for (Map.Entry<String, UltraBaseAppliancesBrand> entry : brandMap.entrySet()) {
                    if (entry.getValue().appliances_type != null && Boolean.TRUE.equals(entry.getValue().appliances_type.get(appliances_type))) {
                        keyMap.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return keyMap;
        });
    }

    @Override
    public Observable<UltraBaseAppliancesBrand> absSelectUltraBaseAppliancesBrand(String unique_id) {
        com.google.firebase.database.Query thisAppliancesBrand = null;
        Observable<UltraBaseAppliancesBrand> tmpAppliancesBrand = null;
        if (unique_id != null && !unique_id.isEmpty()) {
            thisAppliancesBrand = mFirebase.child(unique_id);

            tmpAppliancesBrand = getObservableM(thisAppliancesBrand);
        }

        return tmpAppliancesBrand;
    }

    @Override
    public Observable<UltraBaseAppliancesBrand> absSelectUltraBaseAppliancesBrandByPinyin(String pinyin) {
        com.google.firebase.database.Query appliancesPinyinM = null;
        Observable<UltraBaseAppliancesBrand> allAppliancesBrandMap = null;
        if (pinyin != null && !pinyin.isEmpty()) {
            appliancesPinyinM = mFirebase.orderByChild("pinyin").equalTo(pinyin);
            if (appliancesPinyinM != null) {

                Observable<Map<String, UltraBaseAppliancesBrand>> tmpObservable = getObservableMMap(appliancesPinyinM);

                allAppliancesBrandMap = tmpObservable.map(new Func1<Map<String, UltraBaseAppliancesBrand>, UltraBaseAppliancesBrand>() {
                    @Override
                    public UltraBaseAppliancesBrand call(Map<String, UltraBaseAppliancesBrand> stringUltraBaseAppliancesBrandMap) {
                        Map<String, UltraBaseAppliancesBrand> _remoteMap = stringUltraBaseAppliancesBrandMap;
                        UltraBaseAppliancesBrand _AppliancesBrand = null;
                        if (_remoteMap != null && _remoteMap.size() > 0) {


                            Set<Map.Entry<String, UltraBaseAppliancesBrand>> valueSet = _remoteMap.entrySet();

                            // only the first result is used
                            for (Map.Entry<String, UltraBaseAppliancesBrand> tmpEntry : valueSet) {
                                _AppliancesBrand = tmpEntry.getValue();
                                break;
                            }
                        }

                        return _AppliancesBrand;
                    }
                });

            }
        }

        return allAppliancesBrandMap;

    }

    @Override
    public Observable<UltraBaseAppliancesBrand> absSelectUltraBaseAppliancesBrandByRegion(String region) {

        com.google.firebase.database.Query appliancesBrandM = null;
        Observable<UltraBaseAppliancesBrand> allAppliancesBrandMap = null;
        if (region != null && !region.isEmpty()) {
            appliancesBrandM = mFirebase.orderByChild("region").equalTo(region);
            if (appliancesBrandM != null) {

                Observable<Map<String, UltraBaseAppliancesBrand>> tmpObservable = getObservableMMap(appliancesBrandM);

                allAppliancesBrandMap = tmpObservable.map(new Func1<Map<String, UltraBaseAppliancesBrand>, UltraBaseAppliancesBrand>() {
                    @Override
                    public UltraBaseAppliancesBrand call(Map<String, UltraBaseAppliancesBrand> stringUltraBaseAppliancesBrandMap) {
                        Map<String, UltraBaseAppliancesBrand> _remoteMap = stringUltraBaseAppliancesBrandMap;
                        UltraBaseAppliancesBrand _AppliancesBrand = null;
                        if (_remoteMap != null && _remoteMap.size() > 0) {

                            Set<Map.Entry<String, UltraBaseAppliancesBrand>> valueSet = _remoteMap.entrySet();

                            // only the first result is used
                            for (Map.Entry<String, UltraBaseAppliancesBrand> tmpEntry : valueSet) {
                                _AppliancesBrand = tmpEntry.getValue();
                                break;

                            }
                        }

                        return _AppliancesBrand;
                    }
                });

            }
        }

        return allAppliancesBrandMap;
    }

    @Override
    public Observable<Integer> absInsertUltraBaseAppliancesBrand(UltraBaseAppliancesBrand baseBrand) {
        Observable<Integer> tmpInsertResult = null;
        if (baseBrand != null && baseBrand.name != null && !baseBrand.name.isEmpty()) {

            DatabaseReference tmpFirebase = mFirebase.child(baseBrand.name);
            tmpInsertResult = saveRemoteT(tmpFirebase, baseBrand);
        }

        return tmpInsertResult;
    }

    @Override
    public Observable<String> absInsertUltraBaseAppliancesBrandRestKey(UltraBaseAppliancesBrand baseBrand) {

        // Keys the record by brand name in the same way as the plain insert, and logs that key
        // before saving.
        DatabaseReference tmpFirebase = mFirebase.child(baseBrand.name);
        Log.i(TAG,"unique_id="+tmpFirebase.getKey());


        return saveRemoteTRestKey(tmpFirebase, baseBrand);
    }

    @Override
    public void absInsertUltraBaseAppliancesBrandNoReply(UltraBaseAppliancesBrand baseBrand) {
        // Keys the record by brand name and starts the save without returning any result to the
        // caller.
        DatabaseReference tmpFirebase = mFirebase.child(baseBrand.name);
        saveRemoteTNoReply(tmpFirebase, baseBrand);
    }

    @Override
    public void absUpdateUltraBaseAppliancesBrand(String unique_id, UltraBaseAppliancesBrand baseBrand) {
        if (unique_id != null && !unique_id.isEmpty()) {
            if (baseBrand != null) {


                // The remote record is updated first and then the same value is stored under the
                // same key in the local data, which keeps both in step without waiting for a
                // remote event.
                updateRemoteT(unique_id, baseBrand);
                setLocalData(unique_id, baseBrand);

            }
        }
    }

    @Override
    public void absDeleteUltraBaseAppliancesBrand(String unique_id) {
        // Removes the record remotely and then locally under the same key. A null or empty id does
        // nothing.
        if (unique_id != null && !unique_id.isEmpty()) {
            removeRemoteT(unique_id);
            removeLocalData(unique_id);
        }
    }

    @Override
    public Map<String, UltraBaseAppliancesBrand> absGetMMap() {
        // Serves the generic interface with the same mRemoteM reference as
        // absGetUltraBaseAppliancesBrandMap.
        return absGetUltraBaseAppliancesBrandMap();
    }

    @Override
    public UltraBaseAppliancesBrand absGetM(Map<String, Object> parameter) {

        UltraBaseAppliancesBrand appliancesBrand = null;

        String unique_id = (String)parameter.get("unique_id");
        String region = (String)parameter.get("region");
        String pinyin = (String)parameter.get("pinyin");

        if (unique_id != null && !unique_id.isEmpty())
        {
            appliancesBrand = absGetUltraBaseAppliancesBrandByUnique_Id(unique_id);
        }
        else if (region != null && !region.isEmpty())
        {
            appliancesBrand = absGetUltraBaseAppliancesBrandByRegion(region);
        }
        else if (pinyin != null && !pinyin.isEmpty())
        {
            appliancesBrand = absGetUltraBaseAppliancesBrandByPinyin(pinyin);
        }

        return appliancesBrand;
    }

    /**
     * Only the first non-empty parameter is used, in the order appliances_type, unique_id,
     * region, pinyin. With none of them set, the whole table is emitted, whereas absSelectM
     * returns null in that case. Every parameter value must be a String, or the cast throws
     * ClassCastException.
     */
    @Override
    public Observable<Map<String, UltraBaseAppliancesBrand>> absSelectMMap(Map<String, Object> parameter) {

        Observable<Map<String, UltraBaseAppliancesBrand>> tmpObservable = null;

        String unique_id = (String)parameter.get("unique_id");
        String region = (String)parameter.get("region");
        String pinyin = (String)parameter.get("pinyin");
        String appliances_type = (String)parameter.get("appliances_type");

        Log.i(TAG,"  unique_id="+unique_id+"  region="+region+"  pinyin="+pinyin);

        if (appliances_type != null && !appliances_type.isEmpty())
        {
            tmpObservable = absSelectUltraBaseAppliancesBrandMapByType(appliances_type);
        }
        else if (unique_id != null && !unique_id.isEmpty())
        {
            tmpObservable = absSelectUltraBaseAppliancesBrandMapByUnique_id(unique_id);
        }
        else if (region != null && !region.isEmpty())
        {
            tmpObservable = absSelectUltraBaseAppliancesBrandMapByRegion(region);
        }
        else if (pinyin != null && !pinyin.isEmpty())
        {
            tmpObservable = absSelectUltraBaseAppliancesBrandMapByPinyin(pinyin);
        }
        else {
            tmpObservable = getObservableMMap();
        }

        return tmpObservable;
    }

    @Override
    public Observable<UltraBaseAppliancesBrand> absSelectM(Map<String, Object> parameter) {

        Observable<UltraBaseAppliancesBrand> tmpObservable = null;
        String unique_id = (String)parameter.get("unique_id");
        String region = (String)parameter.get("region");
        String pinyin = (String)parameter.get("pinyin");

        Log.i(TAG,"  unique_id="+unique_id+"  region="+region+"  pinyin="+pinyin);
        if (unique_id != null && !unique_id.isEmpty())
        {
            tmpObservable = absSelectUltraBaseAppliancesBrand(unique_id);
        }
        else if (region != null && !region.isEmpty())
        {
            tmpObservable = absSelectUltraBaseAppliancesBrandByRegion(region);
        }
        else if (pinyin != null && !pinyin.isEmpty())
        {
            tmpObservable = absSelectUltraBaseAppliancesBrandByPinyin(pinyin);
        }

        return tmpObservable;
    }

    @Override
    public Observable<Integer> absInsertM(UltraBaseAppliancesBrand object, Map<String, Object> parameter) {
        return absInsertUltraBaseAppliancesBrand(object);
    }

    @Override
    public Observable<String> absInsertMRestKey(UltraBaseAppliancesBrand object, Map<String, Object> parameter) {
        return absInsertUltraBaseAppliancesBrandRestKey(object);
    }

    @Override
    public void absInsertMNoReply(UltraBaseAppliancesBrand object, Map<String, Object> parameter) {
        absInsertUltraBaseAppliancesBrandNoReply(object);
    }

    @Override
    public void absUpdateM(Map<String, Object> parameter) {

        String unique_id = (String)parameter.get("MAIN_KEY");
        UltraBaseAppliancesBrand tmpBrand = (UltraBaseAppliancesBrand)parameter.get("ULTRA_DATA_CLASS");
        if (unique_id == null)
        {
            unique_id = tmpBrand.name;
        }

        absUpdateUltraBaseAppliancesBrand(unique_id,tmpBrand);

    }

    @Override
    public void absDeleteM(Map<String, Object> parameter) {

        // The key comes from "MAIN_KEY". If it is absent or empty, the delete method's own check
        // turns the call into a no-op.
        String unique_id = (String)parameter.get("MAIN_KEY");

        absDeleteUltraBaseAppliancesBrand(unique_id);

    }

    @Override
    public boolean absCheckIsExistUpdateData(Map<String, Object> parameter) {
        return true;
    }

    @Override
    public String absCreateUUID(String keyName) {
        // Delegates to the base class's createUUID with the same key name.
        return createUUID(keyName);
    }


}
