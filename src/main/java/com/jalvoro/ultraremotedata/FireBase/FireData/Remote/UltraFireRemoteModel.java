/*
 * Backs the remote-control model table with Firebase. The constructor sets the table and its path
 * before the base class is initialised. Writes go through the base's save, update and remove
 * helpers, and update and delete also change the local cache. The select methods ask the server
 * only for one brand_uuid, filter by appliance and country on the client, then replace the shared
 * mRemoteM cache with what matched. The absGet methods read only that cache, so they see whatever
 * the last select stored.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Remote;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteModel;
import com.jalvoro.ultraremotedata.DataClass.Remote.iremote.IUltraRemoteModel;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.UltraFireData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 遙控器類別表
 */
public class UltraFireRemoteModel extends UltraFireData<UltraRemoteModel> implements IUltraRemoteModel {

    private final String TAG = UltraFireRemoteModel.class.getSimpleName();

    public UltraFireRemoteModel() {
        super(UltraRemoteModel.class,new GenericTypeIndicator<Map<String,UltraRemoteModel>>() {});
        // The table and its path are set first, so that initSuperData runs with both fields
        // already filled in.
        localTable= UltraEnumTable.ULTRA_TABLE_REMOTE_MODEL;
        localPath= UltraPath.getOtopusTablePath(localTable);
        initSuperData();
    }
    @Override
    public rx.Observable<Integer> absInsertUltraRemoteModel(UltraRemoteModel RemoteM){
        return saveRemoteT(RemoteM);
    }

    @Override
    public Observable<String> absInsertUltraRemoteModelRestKey(UltraRemoteModel coinT){
        // Firebase push() makes a new child reference with a generated unique key. The observable
        // emits the String produced by saveRemoteTRestKey for that reference.
        return saveRemoteTRestKey(mFirebase.push(),coinT);
    }

    @Override
    public void absInsertUltraRemoteModelNoReply(UltraRemoteModel RemoteM){
        saveRemoteTNoReply(RemoteM);
    }

    @Override
    public void absUpdateUltraRemoteModel(String unique_id,UltraRemoteModel RemoteM){
        updateRemoteT(unique_id,RemoteM);
        // The local copy is written right away, without waiting for the server write to finish.
        setLocalData(unique_id,RemoteM);
    }

    @Override
    public void absDeleteUltraRemoteModel(String unique_id){
        removeRemoteT(unique_id);
        // The entry is dropped from the local cache at once, next to the remote remove request.
        removeLocalData(unique_id);
    }

    @Override
    public Observable<Integer> absUpdateUltraRemoteModelReply(String unique_id,UltraRemoteModel RemoteM){
        return null;
    };


    @Override
    public rx.Observable<Integer> absDeleteUltraRemoteModelReply(String unique_id){
        return removeRemoteTReply(unique_id);
    }

    @Override
    public Observable<Map<String,UltraRemoteModel>> absSelectUltraRemoteModelMap(String brand_uuid,String appliances_uuid){
        Log.d(TAG,"absSelectUltraRemoteModelMap:"+brand_uuid+" mFirebase:"+mFirebase);
        // Only brand_uuid is filtered on the server. For example, with brand "b1" and
        // appliances_uuid "a2", every "b1" model is downloaded and only those whose
        // appliances_model_uuid is "a2" are kept.
        Query query = mFirebase.orderByChild("brand_uuid").equalTo(brand_uuid);
        return query != null ? getObservableMMap(query).map(new Func1<Map<String, UltraRemoteModel>, Map<String, UltraRemoteModel>>() {
            @Override
            public Map<String, UltraRemoteModel> call(Map<String, UltraRemoteModel> stringMMap) {
                Map<String,UltraRemoteModel> _remoteMap=stringMMap;
                KLog.d("_remoteMap = "+_remoteMap);
                if(_remoteMap!=null&&_remoteMap.size()>0) {
                    Map<String, UltraRemoteModel> keyMap=new HashMap<>();
                    for (Map.Entry<String, UltraRemoteModel> entry : _remoteMap.entrySet()) {
                        String key=entry.getKey().toString();
                        UltraRemoteModel _remoteModel = entry.getValue();
                        Log.d(TAG,"_remoteModel :" + _remoteModel.appliances_model_uuid + "== appliances_uuid:" + appliances_uuid);
                        // The match is exact and case-sensitive. A null appliances_uuid keeps
                        // every model of the brand.
                        if(appliances_uuid == null || appliances_uuid.equals(_remoteModel.appliances_model_uuid))
                        {
                            keyMap.put(key,_remoteModel);
                        }
                    }
                    // The cache is replaced, not merged, so models cached by an earlier select for
                    // another brand are lost.
                    mRemoteM.clear();
                    mRemoteM.putAll(keyMap);
                    // If no model passes the filter, an empty map is emitted and the cache is left
                    // empty too.
                    return keyMap;
                }
                // Null is emitted when the server returns no models at all, and in that case the
                // cache is not touched.
                return null;
            }
        }) : null;
    }

    @Override
    public Observable<Map<String,UltraRemoteModel>> absSelectUltraRemoteModelMap(String brand_uuid,String appliances_uuid,String model_country){
        Query query = mFirebase.orderByChild("brand_uuid").equalTo(brand_uuid);
        return getObservableMMap(query).map(new Func1<Map<String, UltraRemoteModel>, Map<String, UltraRemoteModel>>() {
            @Override
            public Map<String, UltraRemoteModel> call(Map<String, UltraRemoteModel> stringMMap) {
                Map<String,UltraRemoteModel> _remoteMap=stringMMap;
                KLog.d("_remoteMap = "+_remoteMap);
                if(_remoteMap!=null&&_remoteMap.size()>0) {
                    Map<String, UltraRemoteModel> keyMap=new HashMap<>();
                    for (Map.Entry<String, UltraRemoteModel> entry : _remoteMap.entrySet()) {
                        String key=entry.getKey().toString();
                        UltraRemoteModel _remoteModel = entry.getValue();
                        Log.d(TAG,"_remoteModel :" + _remoteModel.appliances_model_uuid + "== appliances_uuid:" + appliances_uuid);
                        // Unlike appliances_uuid, a null model_country matches nothing. For
                        // example, ("b1", null, "TW") keeps every "b1" model whose model_country
                        // is "TW", while ("b1", null, null) keeps none.
                        if((appliances_uuid == null || appliances_uuid.equals(_remoteModel.appliances_model_uuid))&&model_country!=null&&model_country.equals(_remoteModel.model_country))
                        {
                            keyMap.put(key,_remoteModel);
                        }
                    }
                    mRemoteM.clear();
                    mRemoteM.putAll(keyMap);
                    return keyMap;
                }
                return null;
            }
        });
    }

    @Override
    public Observable<UltraRemoteModel>absSelectUltraRemoteModel(String unique_id){
        // Looks up one node by its key directly, with no filtering.
        Query query = mFirebase.child(unique_id);
        return query != null ? getObservableM(query) : null;
    }

    @Override
    protected void setPushKey(String pushKey,UltraRemoteModel remoteM) {
        // The generated push key is stored in remote_model_uuid, so the saved object carries its
        // own key.
        remoteM.remote_model_uuid=pushKey;
    }
    @Override
    protected Map<String, Object> parseDataSnapshot(DataSnapshot dataSnapshot) {
        return null;
    }

    @Override
    protected UltraRemoteModel cloneData(UltraRemoteModel srcData) {
        // Null passes through as null instead of being cloned.
        return srcData!=null?srcData.clone():null;
    }

    public Map<String, UltraRemoteModel> getUltraRemoteModeMap(){
        // The live cache map itself is returned, so changes a caller makes to it also change the
        // cache.
        return mRemoteM;
    }
    @Override
    public Map<String, UltraRemoteModel> absGetUltraRemoteModelMap(String brand_uuid,String appliances_uuid){
        // Reads the cache only. The result is null when mRemoteM is null, and otherwise a new map,
        // which can be empty.
        Map<String, UltraRemoteModel> keyMap=null;
        if(mRemoteM!=null) {
            keyMap=new HashMap<>();
            for (Map.Entry<String, UltraRemoteModel> entry : mRemoteM.entrySet()) {
                String key=entry.getKey().toString();
                Log.i(TAG,"key="+key);
                UltraRemoteModel _remoteModel = entry.getValue();
                // equals is called on the cached fields, so every cached model must have a
                // non-null brand_uuid and appliances_model_uuid. Null arguments simply match
                // nothing. The match is exact: unlike the select, a null appliances_uuid does not
                // mean every appliance.
                if(_remoteModel.brand_uuid.equals(brand_uuid)&&_remoteModel.appliances_model_uuid.equals(appliances_uuid)) {
                    keyMap.put(key, _remoteModel);
                }
            }
        }
        return keyMap;
    }
    @Override
    public Map<String, UltraRemoteModel> absGetUltraRemoteModelMap(String brand_uuid,String appliances_uuid,String model_country){
        Map<String, UltraRemoteModel> keyMap=null;
        if(mRemoteM!=null) {
            keyMap=new HashMap<>();
            for (Map.Entry<String, UltraRemoteModel> entry : mRemoteM.entrySet()) {
                String key=entry.getKey().toString();
                Log.i(TAG,"key="+key);
                UltraRemoteModel _remoteModel = entry.getValue();
                // This adds an exact match on model_country, so that field must also be non-null
                // on every cached model.
                if(_remoteModel.brand_uuid.equals(brand_uuid)&&_remoteModel.appliances_model_uuid.equals(appliances_uuid)&&_remoteModel.model_country.equals(model_country)) {
                    keyMap.put(key, _remoteModel);
                }
            }
        }
        return keyMap;
    }

    @Override
    public UltraRemoteModel absGetUltraRemoteModel(String unique_id){
        if (mRemoteM != null) {
            // Scans the cache entries and compares each key, which gives the same result as a key
            // lookup. A null unique_id never equals a key, so it returns null.
            for (Map.Entry<String, UltraRemoteModel> entry : mRemoteM.entrySet()) {
                String key=entry.getKey().toString();
                if(key.equals(unique_id)) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

}
