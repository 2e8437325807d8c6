/*
 * Keeps an in-memory cache of remote-control key data, keyed by remote model id, alongside a
 * Firebase Realtime Database node for the remote-value table, where each model id is a child node
 * whose children are key entries. Reads from Firebase go through the superclass observables and
 * wrap the result into the cache. Writes, updates and deletes act on the Firebase node first, or
 * inside a deferred Observable, and then mirror the change into mRemoteValue through the private
 * save and remove helpers. The local getters read only mRemoteValue, so they see just the models
 * fetched or written through this instance.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Remote;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteValue;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteValue.UltraRemoteValueData;
import com.jalvoro.ultraremotedata.DataClass.Remote.iremote.IUltraRemoteValue;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.UltraFireData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.util.CheckUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Firebase-backed implementation of IUltraRemoteValue whose element type is UltraRemoteValueData,
 * one value per key of a remote model.
 */
public class UltraFireRemoteValue extends UltraFireData<UltraRemoteValueData> implements IUltraRemoteValue {


    private final String TAG = "UltraFireRemoteValue";
    /**
     * Cache from model id to that model's UltraRemoteValue, created empty in the constructor and
     * filled only by this class's read and write methods; the getters hand out this live map and
     * its inner maps, not copies.
     */
    public Map<String, UltraRemoteValue> mRemoteValue;

    /**
     * Passes both the element class and an anonymous GenericTypeIndicator so the superclass can
     * deserialize a model node's children as Map<String, UltraRemoteValueData>; the anonymous
     * subclass keeps the generic map type available at runtime, as Firebase requires.
     */
    public UltraFireRemoteValue() {
        super(UltraRemoteValueData.class, new GenericTypeIndicator<Map<String, UltraRemoteValueData>>() {
        });

        mRemoteValue = new HashMap<>();

        // localTable and localPath are assigned before initSuperData() runs, so that call sees the
        // remote-value table and its path already set.
        localTable = UltraEnumTable.ULTRA_TABLE_REMOTE_VALUE;
        localPath = UltraPath.getOtopusTablePath(localTable);
        initSuperData();

    }

    @Override
    public Map<String, UltraRemoteValue> absGetUltraRemoteValueMap() {
        // Returns the cache itself, so changes a caller makes to this map change what later
        // lookups return.
        return mRemoteValue;
    }

    @Override
    public Map<String, UltraRemoteValueData> absGetUltraRemoteValueDataMap(String remote_model_uuid) {
        // Scans every cached model id, logging each, and returns the matched model's own data map,
        // not a copy; a null or unknown id returns null because no key equals it.
        if (mRemoteValue != null) {
            Map<String, UltraRemoteValueData> dataMap = new HashMap<>();
            for (Map.Entry<String, UltraRemoteValue> remoteValueEntry : mRemoteValue.entrySet()) {
                String value = remoteValueEntry.getKey().toString();
                KLog.i(TAG, "key=" + value);
                if (value.equals(remote_model_uuid)) {
                    return remoteValueEntry.getValue().remoteValueDataMap;
                }
            }
        }

        return null;
    }

    @Override
    public UltraRemoteValue absGetUltraRemoteValue(String remote_model_uuid) {
        // Direct cache lookup by model id; null when the model was never fetched or written here.
        return mRemoteValue != null ? mRemoteValue.get(remote_model_uuid) : null;
    }

    @Override
    public UltraRemoteValueData absGetUltraRemoteValueData(String remote_model_uuid, String key_name) {
        // Finds the model by id, then compares each entry's key_name field rather than the map
        // key, returning the first match; null when the model or key is absent from the cache.
        if (mRemoteValue != null) {
            Map<String, UltraRemoteValueData> dataMap = new HashMap<>();
            for (Map.Entry<String, UltraRemoteValue> remoteValueEntry : mRemoteValue.entrySet()) {
                String value = remoteValueEntry.getKey().toString();
                KLog.i(TAG, "key=" + value);
                if (value.equals(remote_model_uuid)) {
                    for (Map.Entry<String, UltraRemoteValueData> dataEntry : remoteValueEntry.getValue().remoteValueDataMap.entrySet()) {
                        if (dataEntry.getValue().key_name.equals(key_name)) {
                            return dataEntry.getValue();
                        }
                    }
                }
            }
        }
        return null;
    }


    @Override
    protected UltraRemoteValueData cloneData(UltraRemoteValueData srcData) {
        // Null-preserving delegate to the data object's own clone.
        return srcData != null ? srcData.clone() : null;
    }

    @Override
    protected Map<String, Object> parseDataSnapshot(DataSnapshot dataSnapshot) {
        return null;
    }

    @Override
    protected void setPushKey(String pushKey, UltraRemoteValueData remoteM) {

    }

    /**
     * 按遙控器型號取得遙控器按鍵信息數據
     *
     * @param remote_model_uuid 遙控器型號
     * @return Observable<UltraRemoteValue>-遙控器按鍵信息數據
     */
    @Override
    public Observable<UltraRemoteValue> absSelectUltraRemoteValue(String remote_model_uuid) {
        // Reads the node mFirebase/remote_model_uuid. For each emitted map, builds a new
        // UltraRemoteValue and caches it, replacing any earlier entry for that model. For example,
        // a node with children power and vol caches a value with those two entries. A null map
        // emits null and leaves the cache unchanged.
        DatabaseReference query = mFirebase.child(remote_model_uuid);
        return query != null ? getObservableMMap(query).map(new Func1<Map<String, UltraRemoteValueData>, UltraRemoteValue>() {

            @Override
            public UltraRemoteValue call(Map<String, UltraRemoteValueData> remoteValueDataMap) {

                UltraRemoteValue narrowcastUltraRemoteValue = null;

                if (remoteValueDataMap != null) {
                    narrowcastUltraRemoteValue = new UltraRemoteValue();
                    narrowcastUltraRemoteValue.remoteValueDataMap = remoteValueDataMap;
                    saveRemoteValue(remote_model_uuid, narrowcastUltraRemoteValue);
                }

                return narrowcastUltraRemoteValue;
            }
        }) : null;
    }

    /**
     * 按遙控器型號、按鍵名稱取得遙控器按鍵信息數據
     *
     * @param remote_model_uuid 遙控器型號
     * @param key_name          按鍵名稱
     * @return Observable<UltraRemoteValueData>-遙控器按鍵信息數據
     */
    @Override
    public Observable<UltraRemoteValueData> absSelectUltraRemoteValueData(final String remote_model_uuid, final String key_name) {
        // Reads the single node mFirebase/remote_model_uuid/key_name and does not touch the cache.
        // It addresses the entry by its map key, while absGetUltraRemoteValueData matches on the
        // key_name field.
        DatabaseReference query = mFirebase.child(remote_model_uuid);
        return query != null ? getObservableM(query.child(key_name)) : null;
    }

    /**
     * 新增遙控器信息數據
     *
     * @param remote_model_uuid 遙控器型號
     * @param remoteValue       遙控器信息數據
     * @return Observable<Integer>-執行結果
     */
    @Override
    public Observable<Integer> absInsertUltraRemoteValue(final String remote_model_uuid, final UltraRemoteValue remoteValue) {
        // Returns null unless the id, the value and its data map are all non-null. The cache is
        // updated at call time, before the returned Observable is subscribed.
        if (remote_model_uuid != null && remoteValue != null && remoteValue.remoteValueDataMap != null) {
            DatabaseReference query = mFirebase.child(remote_model_uuid);
            if (query != null) {
                saveRemoteValue(remote_model_uuid, remoteValue);
                return saveRemoteT(query, remoteValue.remoteValueDataMap);
            }
        }
        return null;
    }

    @Override
    public Observable<Integer> absInsertUltraRemoteValue(final Map<String, UltraRemoteValue> remoteValueMap) {
        if (remoteValueMap != null) {
            CheckUtils.checkNull(mFirebase);
            // The writes run inside doOnNext, so nothing reaches Firebase until the returned
            // Observable is subscribed, and each subscription repeats them before emitting 1.
            // CheckUtils.checkNull runs at call time. Each setValue replaces a whole model node
            // with its data map.
            return Observable.just(1)
                    .doOnNext(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            for (Map.Entry<String, UltraRemoteValue> remoteValueEntry : remoteValueMap.entrySet()) {
                                mFirebase.child(remoteValueEntry.getKey().toString())
                                        .setValue(remoteValueEntry.getValue().remoteValueDataMap);
                                saveRemoteValue(remoteValueEntry.getKey(), remoteValueEntry.getValue());
                            }
                        }
                    });
        }
        return null;
    }

    @Override
    public Observable<Integer> absInsertUltraRemoteValue(final String remote_model_uuid, final Map<String, UltraRemoteValueData> remoteValueDataMap) {
        if (remote_model_uuid != null && remoteValueDataMap != null) {
            CheckUtils.checkNull(mFirebase);
            // Deferred like the map overload, but writes each key as its own child, so keys
            // already under the model node and absent from the map stay in place. The cache is
            // then merged rather than replaced.
            return Observable.just(1)
                    .doOnNext(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            DatabaseReference query = mFirebase.child(remote_model_uuid);
                            if (query != null) {
                                for (Map.Entry<String, UltraRemoteValueData> remoteValueDataEntry : remoteValueDataMap.entrySet()) {
                                    query.child(remoteValueDataEntry.getKey().toString())
                                            .setValue(remoteValueDataEntry.getValue());
                                    KLog.d("absInsertUltraRemoteValue map");
                                }
                            }
                            saveRemoteValue(remote_model_uuid, remoteValueDataMap);
                        }
                    });
        }
        return null;
    }


    @Override
    public void absInsertUltraRemoteValueNoReply(String remote_model_uuid, UltraRemoteValue remoteValue) {
        if (remote_model_uuid != null && remoteValue != null) {
            DatabaseReference query = mFirebase.child(remote_model_uuid);
            if (query != null) {
                saveRemoteTNoReply(query, remoteValue.remoteValueDataMap);
                saveRemoteValue(remote_model_uuid, remoteValue);
            }
        }
    }

    @Override
    public void absInsertUltraRemoteValueNoReply(Map<String, UltraRemoteValue> remoteValueMap) {
        if (remoteValueMap != null) {
            for (Map.Entry<String, UltraRemoteValue> remoteValueEntry : remoteValueMap.entrySet()) {
                // Each model id gets its own node write and its cached entry replaced, in map
                // iteration order.
                saveRemoteTNoReply(mFirebase.child(remoteValueEntry.getKey().toString()),
                        remoteValueEntry.getValue().remoteValueDataMap);
                saveRemoteValue(remoteValueEntry.getKey(), remoteValueEntry.getValue());
            }
        }
    }

    @Override
    public void absInsertUltraRemoteValueNoReply(String remote_model_uuid, Map<String, UltraRemoteValueData> remoteValueDataMap) {
        // Writes each key to its own child node, then merges the map into the cached model through
        // the map-merging saveRemoteValue.
        DatabaseReference query = mFirebase.child(remote_model_uuid);
        if (query != null) {
            for (Map.Entry<String, UltraRemoteValueData> remoteValueDataEntry : remoteValueDataMap.entrySet()) {
                saveRemoteTNoReply(query.child(remoteValueDataEntry.getKey()), remoteValueDataEntry.getValue());
            }
        }
        saveRemoteValue(remote_model_uuid, remoteValueDataMap);
    }

    /**
     * 更新遙控器信息數據
     *
     * @param remoteValueMap 遙控器信息數據
     */
    @Override
    public void absUpdateUltraRemoteValue(Map<String, UltraRemoteValue> remoteValueMap) {
        if (remoteValueMap != null) {
            for (Map.Entry<String, UltraRemoteValue> remoteValueEntry : remoteValueMap.entrySet()) {
                // Hands each model's data map to the superclass update at the model node, then
                // replaces that model's cached entry with the given object.
                updateRemoteT(mFirebase.child(remoteValueEntry.getKey()), remoteValueEntry.getValue().remoteValueDataMap);
                saveRemoteValue(remoteValueEntry.getKey(), remoteValueEntry.getValue());
            }
        }
    }

    @Override
    public void absUpdateUltraRemoteValue(String remote_model_uuid, UltraRemoteValue remoteValue) {
        if (remote_model_uuid != null && remoteValue != null) {
            // Single-model form of the update above; a null id or value does nothing at all.
            updateRemoteT(mFirebase.child(remote_model_uuid), remoteValue.remoteValueDataMap);
            saveRemoteValue(remote_model_uuid, remoteValue);
        }
    }

    /**
     * 更新遙控器按鍵信息數據
     *
     * @param remote_model_uuid  遙控器型號
     * @param remoteValueDataMap 遙控器按鍵信息數據
     */
    @Override
    public void absUpdateUltraRemoteValueData(final String remote_model_uuid, final Map<String, UltraRemoteValueData> remoteValueDataMap) {
        if (remote_model_uuid != null && remoteValueDataMap != null) {
            DatabaseReference query = mFirebase.child(remote_model_uuid);
            if (query != null) {
                for (Map.Entry<String, UltraRemoteValueData> remoteValueDataEntry : remoteValueDataMap.entrySet()) {
                    // Updates each key under the model node separately, then merges the keys into
                    // the cache, keeping cached keys that the map does not mention.
                    updateRemoteT(query.child(remoteValueDataEntry.getKey()), remoteValueDataEntry.getValue());
                }
            }
            saveRemoteValue(remote_model_uuid, remoteValueDataMap);
        }
    }

    /**
     * 更新遙控器按鍵信息數據
     *
     * @param remote_model_uuid 遙控器型號
     * @param key_name          按鍵名稱
     * @param remoteValueData   遙控器按鍵信息數據
     */
    @Override
    public void absUpdateUltraRemoteValueData(String remote_model_uuid, String key_name, UltraRemoteValueData remoteValueData) {
        // Overwrites the node model/key_name with setValue, then records the value in the cache
        // through addValueData on the model's holder.
        if (remote_model_uuid != null) {
            DatabaseReference query = mFirebase.child(remote_model_uuid);
            if (query != null) {
                query = query.child(key_name);
                if (query != null) {
                    query.setValue(remoteValueData);
                }
            }
            saveRemoteValue(remote_model_uuid, key_name, remoteValueData);
        }
    }

    /**
     * 按遙控器型號刪除遙控器數據
     *
     * @param remote_model_uuid 遙控器型號
     */
    @Override
    public void absDeleteUltraRemoteValue(String remote_model_uuid) {
        // Removes the model node through the superclass string overload, then drops the whole
        // cached entry.
        removeRemoteT(remote_model_uuid);
        removeRemoteValue(remote_model_uuid);
    }

    /**
     * 按遙控器型號、按鍵名稱刪除遙控器按鍵數據
     *
     * @param remote_model_uuid 遙控器型號
     * @param key_name          按鍵名稱
     */
    @Override
    public void absDeleteUltraRemoteValue(String remote_model_uuid, String key_name) {
        if (remote_model_uuid != null && key_name != null) {
            DatabaseReference query = mFirebase.child(remote_model_uuid);
            if (query != null) {
                query = query.child(key_name);
                // Removes only the key's child node, then removes the key from the cached data map
                // by map key.
                removeRemoteT(query);
                removeRemoteValue(remote_model_uuid, key_name);
            }
        }
    }


    /**
     * Replaces any existing cached entry for the model.
     */
    private void saveRemoteValue(String remote_model_uuid, UltraRemoteValue remoteValue) {
        mRemoteValue.put(remote_model_uuid, remoteValue);
    }

    /**
     * Merge rule: when the model is absent, the given map object itself becomes the cached data
     * map without being copied. Otherwise putAll overwrites matching keys and keeps the rest. For
     * example, cached {power, vol} merged with {vol, mute} gives {power, vol (new), mute}.
     */
    private void saveRemoteValue(String remote_model_uuid, Map<String, UltraRemoteValueData> remoteValueDataMap) {
        UltraRemoteValue _remoteValue = mRemoteValue.get(remote_model_uuid);
        if (_remoteValue == null) {
            _remoteValue = new UltraRemoteValue();
            _remoteValue.remoteValueDataMap = remoteValueDataMap;
            saveRemoteValue(remote_model_uuid, _remoteValue);
        } else {
            if (_remoteValue.remoteValueDataMap == null) {
                _remoteValue.remoteValueDataMap = new HashMap<>();
            }
            _remoteValue.remoteValueDataMap.putAll(remoteValueDataMap);
        }
    }

    /**
     * Creates and caches an empty holder when the model is absent, so addValueData always has a
     * target.
     */
    private void saveRemoteValue(String remote_model_uuid, String key_name, UltraRemoteValueData remoteValueData) {
        UltraRemoteValue _remoteValue = mRemoteValue.get(remote_model_uuid);
        if (_remoteValue == null) {
            _remoteValue = new UltraRemoteValue();
            mRemoteValue.put(remote_model_uuid, _remoteValue);
        }
        _remoteValue.addValueData(key_name, remoteValueData);
    }

    /**
     * No-op when the model is not cached.
     */
    private void removeRemoteValue(String remote_model_uuid) {
        mRemoteValue.remove(remote_model_uuid);
    }

    /**
     * No-op when the model or its data map is missing; only the map key is removed, and the model
     * entry stays even if its map becomes empty.
     */
    private void removeRemoteValue(String remote_model_uuid, String key_name) {
        UltraRemoteValue _remoteValue = mRemoteValue.get(remote_model_uuid);
        if (_remoteValue != null && _remoteValue.remoteValueDataMap != null) {
            _remoteValue.remoteValueDataMap.remove(key_name);
        }
    }


}
