/*
 * Reads, writes and watches one user's home-appliance records in a Firebase Realtime Database node
 * and mirrors them into `UltraFireCache`. The single-argument constructor binds to the node at
 * `localPath/uuid` and serves the Rx-based calls (`getAppliances`, `getAppliance`, `saveDevice`,
 * `removeAppliance`). The constructor that takes a listener instead does one full read of the
 * user's node. It then attaches a child listener that keeps the inherited `appliances_data` map
 * current and reports each change to the `UltraOpterDataEventListener`. `observeSelf` and
 * `observeChild` parse a whole snapshot into that same map before emitting, so they change this
 * instance's state as a side effect.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Home;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliances;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.RxFirebase;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.FireBase.cache.UltraFireCache;
import com.jalvoro.ultraremotedata.UltraInterface.UltraOpterDataEventListener;
import com.jalvoro.ultraremotedata.util.CheckUtils;
import com.jalvoro.ultraremotedata.util.FirebaseUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class UltraFireHomeAppliances extends UltraHomeAppliances {

    /**
     * Log tag used only by the child-listener callbacks and by the snapshot parser.
     */
    private String TAG = UltraFireHomeAppliances.class.getSimpleName();
    /**
     * Owner key: it forms the last path segment of `refUrl` and is the key under which cache
     * entries are stored. Only the single-argument constructor sets it.
     */
    private String uuid;
    private String refUrl;
    private UltraEnumTable localTable = UltraEnumTable.ULTRA_TABLE_HOME_APPLIANCES;

    private UltraOpterDataEventListener mOpterDataEventListener;

    private DatabaseReference mFirebase;
    private ChildEventListener mChildEventListener;

    /**
     * Field initializers run before any constructor body, so this path is already set when the
     * constructor builds `refUrl` from it.
     */
    private String localPath = UltraPath.getOtopusTablePath(localTable);

    //获取智能化设备（云端)
    public UltraFireHomeAppliances(String uuid) {
        // Example: with uuid "u1" the reference points at `localPath + "/u1"`, and each appliance
        // sits one level below it under its `unique_id`.
        this.uuid = uuid;
        this.refUrl = localPath + "/" + uuid;
        this.mFirebase = FirebaseUtils.getRef(refUrl);
        // `keepSynced(true)` keeps Firebase's local copy of this node current, so later
        // single-value reads can be served from it.
        this.mFirebase.keepSynced(true);
    }

    /**
     * Gives `appliances_data` a fresh map before any listener can write into it. An empty or null
     * `user_uid` skips the setup, which leaves `mFirebase` null, so
     * `absObservableGetUltraFireHomeAppliancesData` then returns null.
     */
    public UltraFireHomeAppliances(String user_uid, UltraOpterDataEventListener opterDataEventListener) {
        //设置回调
        this.appliances_data = new HashMap<>();
        setCallBack(opterDataEventListener);
        if (user_uid != null && user_uid.length() > 0) {
            initFirebaseData(user_uid);
        }
    }

    public void removeAppliance(UltraHomeAppliancesData appliancesData) {
        CheckUtils.checkNull(mFirebase);
        CheckUtils.checkNull(appliancesData);
        // The record is deleted from the server first and then from the cache under the same
        // `uuid`/`unique_id` pair. `unique_id` must be set, because it is the child key.
        mFirebase.child(appliancesData.unique_id).removeValue();

        UltraFireCache.getInstance().removeAppliance(uuid,appliancesData.unique_id);
    }

    /**
     * Builds a cold observable: nothing is read until it is subscribed. Each subscription does one
     * single-value read of the whole user node.
     */
    public Observable<UltraHomeAppliances> getAppliances(){
        CheckUtils.checkNull(uuid);
        CheckUtils.checkNull(mFirebase);

        KLog.d("refUrl = " + refUrl);

        Observable<DataSnapshot> observable =  Observable.create(RxFirebase.makeQueryDataListenerForSingleValueEvent(mFirebase));
        return observable.map(dataSnapshot -> {
            KLog.d("dataSnapshot = " + dataSnapshot);

            UltraHomeAppliances appliances = null;

            // An absent node emits null instead of an empty `UltraHomeAppliances`, so subscribers
            // must handle a null item.
            if(dataSnapshot != null && dataSnapshot.getValue() != null){
                GenericTypeIndicator<Map<String, UltraHomeAppliancesData>> t = new GenericTypeIndicator<Map<String, UltraHomeAppliancesData>>(){};
                Map<String,UltraHomeAppliancesData>  result = dataSnapshot.getValue(t);

                KLog.d("result = " + result);

                appliances = new UltraHomeAppliances();
                // The deserialized map is copied into a new `HashMap`. A clone is what goes to the
                // cache, so the object emitted to the subscriber and the cached one are separate
                // instances.
                appliances.appliances_data = new HashMap<>(result);

                //请求云端数据后，加入到静态缓存
                UltraFireCache.getInstance().setAppliances(uuid,appliances.clone());
            }


            return appliances;
        });
    }

    public Observable<UltraHomeAppliancesData> getAppliance(String appliance_uuid){
        CheckUtils.checkNull(uuid);
        CheckUtils.checkNull(mFirebase);

        KLog.d("refUrl = " + refUrl);

        // This local variable hides the field. It points at the single child `appliance_uuid`
        // under the user node, so only that one record is fetched.
        final DatabaseReference mFirebase = FirebaseUtils.getSyncRef(this.mFirebase.child(appliance_uuid));
        Observable<DataSnapshot> observable =  Observable.create(RxFirebase.makeQueryDataListenerForSingleValueEvent(mFirebase));

        return observable.map(dataSnapshot -> {
            KLog.d("dataSnapshot = " + dataSnapshot);

            UltraHomeAppliancesData result = null;

            // As in `getAppliances`, a missing child emits null and leaves the cache untouched.
            if(dataSnapshot != null && dataSnapshot.getValue() != null){
                GenericTypeIndicator<UltraHomeAppliancesData> t = new GenericTypeIndicator<UltraHomeAppliancesData>(){};
                result = dataSnapshot.getValue(t);
                KLog.d("result = " + result);

                //请求云端数据后，加入到静态缓存
                UltraFireCache.getInstance().setAppliance(uuid,result.clone());
            }

            return result;
        });
    }

    /**
     * The write runs in `doOnNext`, so it happens only when the returned observable is subscribed,
     * and once per subscription. The emitted item is the same `device` object, with `unique_id`
     * filled in if it was empty.
     */
    public Observable<UltraHomeAppliancesData> saveDevice(UltraHomeAppliancesData device) {

        CheckUtils.checkNull(uuid);
        CheckUtils.checkNull(mFirebase);

        return Observable.just(device).doOnNext(appliancesData -> {
            saveDeviceImply(appliancesData);
        });
    }

    /**
     * Writes right away, with no observable and no completion signal.
     */
    public void saveApplianceNoReply(UltraHomeAppliancesData device) {
        saveDeviceImply(device);
    }

    private void saveDeviceImply(UltraHomeAppliancesData appliancesData) {
        // An empty or null `unique_id` means a new record. The push key is generated on the client
        // and stored in the object before `setValue`, so the saved record holds its own key and
        // the caller's object is changed too.
        if (TextUtils.isEmpty(appliancesData.unique_id)) {
            //add
            DatabaseReference pushRef = FirebaseUtils.getPushRef(mFirebase);
            appliancesData.unique_id = pushRef.getKey();
            pushRef.setValue(appliancesData);
        } else {
            //edit
            DatabaseReference syncRef = FirebaseUtils.getSyncRef(mFirebase.child(appliancesData.unique_id));
            // An existing record is overwritten as a whole at its `unique_id` child. Fields left
            // null in the object are sent to the server as null.
            syncRef.setValue(appliancesData);
        }

        //根据uuid更新静态缓存
        KLog.d("设置缓存");
        // The cache is updated right after the writes are started, without waiting for the server
        // to confirm them.
        UltraFireCache.getInstance().setAppliance(uuid,appliancesData);
    }

    public void setCallBack(UltraOpterDataEventListener opterDataEventListener) {
        this.mOpterDataEventListener = opterDataEventListener;
    }

    /**
     * Returns null when no database reference was set up. Otherwise it emits each record of the
     * node as its own item.
     */
    public Observable<UltraHomeAppliancesData> absObservableGetUltraFireHomeAppliancesData() {
        if (mFirebase != null) {
            return observeChild(mFirebase);
        }
        return null;
    }

    /**
     * Parses the snapshot into this instance's `appliances_data` and emits this same instance, or
     * null when the node is empty.
     */
    private Observable<UltraHomeAppliances> observeSelf(DatabaseReference firebase) {
        Observable<DataSnapshot> observable = Observable.create(RxFirebase.makeQueryDataListenerForSingleValueEvent(firebase));
        return observable
                .map(new Func1<DataSnapshot, UltraHomeAppliances>() {
                    @Override
                    public UltraHomeAppliances call(DataSnapshot dataSnapshot) {
                        UltraFireHomeAppliances result = null;
                        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                            System.out.println(dataSnapshot.getValue());
                            //解析数据
                            setDataSnapshot2HomeAppliances(dataSnapshot);
                            result = UltraFireHomeAppliances.this;
                        }
                        return result;
                    }
                });

    }

    /**
     * First replaces this instance's `appliances_data` with the snapshot contents. It then uses
     * `Observable.from` to emit every record from that map one at a time, in `HashMap` iteration
     * order.
     */
    public Observable<UltraHomeAppliancesData> observeChild(DatabaseReference firebase) {
        Observable<DataSnapshot> observable = Observable.create(RxFirebase.makeQueryDataListenerForSingleValueEvent(firebase));
        return observable
                .flatMap(new Func1<DataSnapshot, Observable<UltraHomeAppliancesData>>() {
                    @Override
                    public Observable<UltraHomeAppliancesData> call(DataSnapshot dataSnapshot) {
                        Observable<UltraHomeAppliancesData> result = null;
                        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                            System.out.println(dataSnapshot.getValue());
                            //解析数据
                            setDataSnapshot2HomeAppliances(dataSnapshot);
                            result = Observable.from(getHomeAppliancesDataList());

                        }
                        return result;
                    }
                });

    }

    private void initFirebaseData(String user_uid) {
        if (user_uid != null) {
            //1.创建智能家居host节点的firebase地址
            String listUrl = UltraPath.getOtopusTablePath(UltraEnumTable.ULTRA_TABLE_HOME_APPLIANCES) + "/" + user_uid;
            final DatabaseReference firebase = FirebaseUtils.getRef(listUrl);
            //2.读取一次节点数据
            firebase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    //3.初始化解析数据并通知回调
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        System.out.println(dataSnapshot.getValue());
                        //解析数据
                        setDataSnapshot2HomeAppliances(dataSnapshot);
                        if (mOpterDataEventListener != null) {
                            mOpterDataEventListener.onChangDataEvent(UltraEnumTable.ULTRA_TABLE_HOME_APPLIANCES, UltraFireHomeAppliances.this, null, 0);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    System.out.println("The read failed: " + databaseError.getMessage());
                    if (mOpterDataEventListener != null) {
                        // A failed read is reported with null data and the `DatabaseError`.
                        mOpterDataEventListener.onChangDataEvent(UltraEnumTable.ULTRA_TABLE_HOME_APPLIANCES, null, databaseError);
                    }
                }
            });
            //监听节点的变化
            addEventListener(firebase);

            // `mFirebase` must be the same reference the child listener was attached to, because
            // `removeEventListener` detaches through it.
            mFirebase = firebase;

            mFirebase.keepSynced(true);
        }
    }

    //拷贝数据
    private void copyData(UltraHomeAppliances homeAppliances) {
        // Assigns the other object's map reference without copying it, so later changes through
        // either object are seen by both.
        appliances_data = homeAppliances.appliances_data;
    }

    private void addEventListener(DatabaseReference firebase) {
        if (firebase != null) {
            // Kept in a field so that `removeEventListener` can detach exactly this listener
            // later.
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    Log.d(TAG, "addChildEventListener onChildAdded :" + dataSnapshot + " s:" + s);
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        UltraHomeAppliancesData appliancesData = dataSnapshot.getValue(UltraHomeAppliancesData.class);
                        // Added and changed children both overwrite the entry under the child key,
                        // so a re-delivered child replaces its entry rather than adding a
                        // duplicate.
                        appliances_data.put(dataSnapshot.getKey(), appliancesData);
                        if (mOpterDataEventListener != null) {
                            mOpterDataEventListener.onChangDataEvent(UltraEnumTable.ULTRA_TABLE_HOME_APPLIANCES, UltraFireHomeAppliances.this, null);
                        }
                    }
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                    Log.d(TAG, "addChildEventListener onChildChanged :" + dataSnapshot + " s:" + s);
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        UltraHomeAppliancesData appliancesData = dataSnapshot.getValue(UltraHomeAppliancesData.class);
                        appliances_data.put(dataSnapshot.getKey(), appliancesData);
                        if (mOpterDataEventListener != null) {
                            mOpterDataEventListener.onChangDataEvent(UltraEnumTable.ULTRA_TABLE_HOME_APPLIANCES, UltraFireHomeAppliances.this, null);
                        }
                    }

                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                    Log.d(TAG, "addChildEventListener onChildRemoved :" + dataSnapshot);
                    if (dataSnapshot != null) {
                        // Removal only needs the key, so unlike the other callbacks it does not
                        // check the snapshot value.
                        appliances_data.remove(dataSnapshot.getKey());
                        if (mOpterDataEventListener != null) {
                            mOpterDataEventListener.onChangDataEvent(UltraEnumTable.ULTRA_TABLE_HOME_APPLIANCES, UltraFireHomeAppliances.this, null);
                        }

                    }
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (mOpterDataEventListener != null) {
                        mOpterDataEventListener.onChangDataEvent(UltraEnumTable.ULTRA_TABLE_HOME_APPLIANCES, null, databaseError);
                    }
                }
            };
            firebase.addChildEventListener(mChildEventListener);
        }
    }

    /**
     * Does nothing if setup never ran. Call it when the instance is discarded so that Firebase
     * stops delivering child events to it.
     */
    public void removeEventListener() {
        if (mFirebase != null && mChildEventListener != null) {
            mFirebase.removeEventListener(mChildEventListener);
        }
    }

    /**
     * Maps one field name to its string value. Numeric and boolean fields are parsed, and unknown
     * keys fall through without effect. Example: ("device_index", "5") sets `device_index` to 5. A
     * non-integer string such as "5.0" makes `Integer.valueOf` throw `NumberFormatException`, and
     * a null key makes the `switch` throw.
     */
    private void setKeyValue2HomeAppliances(UltraHomeAppliancesData appliancesData, String key, String value) {
        switch (key) {
            case "brand_uuid":
                appliancesData.brand_uuid = value;
                break;
            case "create_time":
                appliancesData.create_time = Long.valueOf(value);
                break;
            case "device_icon":
                appliancesData.device_icon = value;
                break;
            case "device_index":
                appliancesData.device_index = Integer.valueOf(value);
                break;
            case "device_model_id":
                appliancesData.device_model_id = Integer.valueOf(value);
                break;
            case "device_name":
                appliancesData.device_name = value;
                break;
            case "device_state":
                appliancesData.device_state = Integer.valueOf(value);
                break;
            case "function":
                appliancesData.function = value;
                break;
            case "group":
                appliancesData.group = value;
                break;
            case "is_delete":
                appliancesData.is_delete = Boolean.valueOf(value);
                break;
            case "panel_id":
                appliancesData.panel_id = Integer.valueOf(value);
                break;
            case "share_state":
                appliancesData.share_state = Integer.valueOf(value);
                break;
            case "unique_id":
                appliancesData.unique_id = value;
                break;
            case "update_time":
                appliancesData.create_time = Long.valueOf(value);
                break;
            case "ble_mac":
                appliancesData.ble_mac = value;
                break;
        }
    }

    private void setMapValue2HomeAppliances(UltraHomeAppliancesData appliancesData, Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey().toString();
            // Each value is turned into text first so that one parser serves every type. Firebase
            // returns whole numbers as `Long`, so a stored 1 becomes "1" and parses back to 1.
            String value = entry.getValue().toString();
            setKeyValue2HomeAppliances(appliancesData, key, value);
        }
    }

    private void setDataSnapshot2HomeAppliances(DataSnapshot dataSnapshot) {
        if (dataSnapshot.getValue() != null) {
            // The raw map is read only to get the child keys. Each child is then deserialized on
            // its own with `UltraHomeAppliancesData.class`.
            Map<String, Object> mapData = (Map<String, Object>) dataSnapshot.getValue(Map.class);
            // The map is cleared before it is refilled, so any record missing from the snapshot
            // disappears from this instance.
            appliances_data.clear();
            for (Map.Entry<String, Object> entry : mapData.entrySet()) {
                String key = entry.getKey().toString();
                appliances_data.put(key, dataSnapshot.child(key).getValue(UltraHomeAppliancesData.class));
                UltraHomeAppliancesData appData = appliances_data.get(key);
                Log.d(TAG, "appData:" + appData + " unique_id:" + appData.unique_id);
            }
        }
    }

    /**
     * Returns a new list, so changing it leaves the map alone. Its order follows `HashMap`
     * iteration and is not fixed.
     */
    private List<UltraHomeAppliancesData> getHomeAppliancesDataList() {
        List<UltraHomeAppliancesData> appliancesDataList = new ArrayList<UltraHomeAppliancesData>();
        for (Map.Entry<String, UltraHomeAppliancesData> entry : appliances_data.entrySet()) {
            appliancesDataList.add(entry.getValue());
        }
        return appliancesDataList;
    }

}
