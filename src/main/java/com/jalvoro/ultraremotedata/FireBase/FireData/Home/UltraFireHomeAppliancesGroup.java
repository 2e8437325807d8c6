/*
 * Keeps one user's appliance groups in a Firebase Realtime Database node at the group table path
 * plus the uuid. The groups are mirrored in an in-memory map and in the shared UltraFireCache. The
 * constructor binds and syncs the node reference. getAppliancesGroup reads the node once through
 * Rx and caches a clone, while the write methods set, merge, push or remove children of that node
 * and usually patch the map too. Results of inserts and updates reach the listener set with
 * setCallBack, tagged with operation code 2 for insert and 3 for update.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Home;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroup;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;
import com.jalvoro.ultraremotedata.DataClass.Home.ihome.IUltraHomeAppliancesGroup;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.RxFirebase;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.FireBase.cache.UltraFireCache;
import com.jalvoro.ultraremotedata.UltraInterface.UltraOpterDataEventListener;
import com.jalvoro.ultraremotedata.util.CheckUtils;
import com.jalvoro.ultraremotedata.util.FirebaseUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UltraFireHomeAppliancesGroup implements IUltraHomeAppliancesGroup {
    private final String TAG = "UltraFireHomeGroup";
    private DatabaseReference mFirebase;
    private ValueEventListener mValueEventListener;
    private ChildEventListener mChildEventListener;
    /**
     * Receives load and write results; while it is null, every callback is skipped and the writes
     * still go ahead.
     */
    private UltraOpterDataEventListener mOpterDataEventListener;
    /**
     * In-memory copy keyed by child key; its map is allocated in the constructor and handed out
     * directly by absGetAppliancesGroupData, so callers share it.
     */
    private UltraHomeAppliancesGroup mGroup;
    private UltraEnumTable localTable = UltraEnumTable.ULTRA_TABLE_HOME_APPLIANCES_GROUP;
    /**
     * Base path of the group table; each user's groups live one level below it, under the uuid.
     */
    private String localPath = UltraPath.getOtopusTablePath(localTable);
    //group这里是用户的唯一id
    private final String uuid;

    /**
     * Starts an asynchronous delete of one child and drops the same id from the cache; the
     * in-memory map mGroup is left as it is.
     */
    public void removeAppliancesGroup(UltraHomeAppliancesGroupData groupData) {
        CheckUtils.checkNull(mFirebase);
        CheckUtils.checkNull(groupData);
        mFirebase.child(groupData.unique_id).removeValue();
        UltraFireCache.getInstance().removeGroup(uuid, groupData.unique_id);
    }

    private final String refUrl;

    public UltraFireHomeAppliancesGroup(String uuid) {
        //uuid需要先进行初始化值,否则报空
        this.uuid = uuid;
        // The uuid becomes the last path segment, so a uuid of u1 gives localPath + "/u1", and
        // every child below it is one group keyed by its unique_id.
        refUrl = localPath + "/" + uuid;
        mFirebase = FirebaseUtils.getRef(refUrl);
        // Asks the Firebase client to keep this node cached and synced locally, so later
        // single-value reads can be served from local data.
        mFirebase.keepSynced(true);
        mGroup = new UltraHomeAppliancesGroup();
        // Allocated here because the listener, insert and update paths all put into group_data
        // without a null check.
        mGroup.group_data = new HashMap<>();
    }

    /**
     * Emits one snapshot per subscription and maps it to a fresh group object; an empty or missing
     * node yields null instead of an empty group, and mGroup is not updated by this read.
     */
    public Observable<UltraHomeAppliancesGroup> getAppliancesGroup() {
        CheckUtils.checkNull(mFirebase);
        KLog.d("refUrl = " + refUrl);
        return Observable.create(RxFirebase.makeQueryDataListenerForSingleValueEvent(mFirebase))
                .map(dataSnapshot -> {
                    KLog.d("dataSnapshot = " + dataSnapshot);
                    UltraHomeAppliancesGroup group = null;
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        // The anonymous subclass keeps the generic Map type at runtime, which a
                        // plain class literal would lose to erasure, so each child is converted to
                        // UltraHomeAppliancesGroupData.
                        GenericTypeIndicator<Map<String, UltraHomeAppliancesGroupData>> typeIndicator = new GenericTypeIndicator<Map<String, UltraHomeAppliancesGroupData>>() {
                        };
                        Map<String, UltraHomeAppliancesGroupData> map = dataSnapshot.getValue(typeIndicator);
                        group = new UltraHomeAppliancesGroup();
                        // Copied into a HashMap so the emitted group owns a mutable map
                        // independent of the one the snapshot returned.
                        group.group_data = new HashMap<>(map);
                        //缓存起来,方便下次
                        UltraFireCache.getInstance().setAppliancesGroups(uuid, group.clone());
                    }
                    return group;
                });
    }

    /**
     * Nothing is written until something subscribes, because the write sits in doOnNext on
     * just(1); each subscription writes again and emits 1.
     */
    public Observable<Integer> saveDefaultGroup(UltraHomeAppliancesGroupData ultraHomeGroupData) {
        CheckUtils.checkNull(mFirebase);
        return Observable.just(1)
                .doOnNext(object -> {
                    // The fixed key means every call overwrites the same child, so a user has at
                    // most one default group, and the caller's object is changed in place.
                    ultraHomeGroupData.unique_id = "default_group_xyz";
                    mFirebase.child(ultraHomeGroupData.unique_id).setValue(ultraHomeGroupData);
                    KLog.d("设置group缓存");
                    UltraFireCache.getInstance().setAppliancesGroup(uuid, ultraHomeGroupData);
                });
    }

    /**
     * Fire-and-forget write with no completion callback; it is skipped unless the data and its
     * unique_id are both non-null.
     */
    public void saveGroupsNoReply(UltraHomeAppliancesGroupData ultraHomeGroupData) {
        KLog.d("saveGroupsNoReply");
        if (ultraHomeGroupData != null && ultraHomeGroupData.unique_id != null) {
            KLog.d("saveGroupsNoReply2");
            mFirebase.child(ultraHomeGroupData.unique_id).setValue(ultraHomeGroupData);
        }
        //设置缓存
        UltraFireCache.getInstance().setAppliancesGroup(uuid, ultraHomeGroupData);
    }

    // 设置事件监听接口
    public void setCallBack(UltraOpterDataEventListener eventListener) {
        mOpterDataEventListener = eventListener;
    }

    private void copyData(UltraHomeAppliancesGroupData homeAppliancesGroup) {
    }

    /**
     * The parameter shadows the field, so the listener is attached to the reference passed in,
     * while removeEventListener later detaches through the field.
     */
    private void addEventListener(DatabaseReference mFirebase) {
        if (mFirebase != null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    Log.d(TAG, "-ChildEventListener onChildAdded---key-->" + dataSnapshot.getKey() + "   value:" + dataSnapshot.getValue() + " s:" + s);
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        // Added and changed children both go through saveDataLocal, so either one
                        // replaces the map entry under that key.
                        saveDataLocal(dataSnapshot);
                    }
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                    Log.d(TAG, "-ChildEventListener onChildChanged---key-->" + dataSnapshot.getKey() + "   value:" + dataSnapshot.getValue() + " s:" + s);
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        saveDataLocal(dataSnapshot);
                    }
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                    Log.d(TAG, "ChildEventListener onChildRemoved :" + dataSnapshot);
                    if (dataSnapshot != null) {
                        // Removal only needs the key; no value is read.
                        mGroup.group_data.remove(dataSnapshot.getKey());
                    }
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                    Log.d(TAG, "addChildEventListener onChildMoved :" + dataSnapshot + " s:" + s);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.d(TAG, "addChildEventListener onCancelled " + databaseError.getMessage());
                }
            };
            mFirebase.addChildEventListener(mChildEventListener);
        }
    }

    /**
     * Replaces the in-memory map with a one-time key-ordered read, then tells the listener to pass
     * this object on success or the error on failure. Then it attaches the child listener for
     * later changes.
     */
    private void initFirebaseData(String uuid) {
        if (uuid != null) {
            DatabaseReference mFirebase;
            String refUrl = localPath + "/" + uuid;
            mFirebase = FirebaseUtils.getRef(refUrl);
            mFirebase.orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {

                    if (snapshot != null && snapshot.getValue() != null) {
                        System.out.println(snapshot.getValue());
                        // The listener is notified only after the map is rebuilt, so a callback
                        // reading absGetAppliancesGroupData sees the loaded groups.
                        setDataSnapshot2HomeAppliancesGroup(snapshot);
                        if (mOpterDataEventListener != null) {
                            mOpterDataEventListener.onChangDataEvent(localTable, UltraFireHomeAppliancesGroup.this, null);
                        }
                    } else {
                        Log.d(TAG, "mSelectDataEventListenerddd :" + mOpterDataEventListener);
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    System.out.println("The read failed: " + databaseError.getMessage());
                    if (mOpterDataEventListener != null) {
                        mOpterDataEventListener.onChangDataEvent(localTable, null, databaseError);
                    }
                }
            });
            // Firebase also reports each existing child through onChildAdded, so entries loaded by
            // the single read are put again under the same keys, which leaves the map unchanged.
            addEventListener(mFirebase);
            // Uses the field reference, not the local one created above; both point at the same
            // path built from localPath and uuid.
            this.mFirebase.keepSynced(true);
        }
    }

    private void saveDataLocal(DataSnapshot dataSnapshot) {
        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
            String key = dataSnapshot.getKey();
            try {
                Log.i(TAG, "----key---->" + key + "----value----->" + dataSnapshot.getValue());
                // A child that cannot be converted throws; the exception is printed and the
                // previous map entry under that key stays.
                UltraHomeAppliancesGroupData appliancesData = dataSnapshot.getValue(UltraHomeAppliancesGroupData.class);
                if (appliancesData != null) {
                    mGroup.group_data.put(key, appliancesData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //将UltraHomeAppliancesGroupData 所有子项ChongPeiZhi
    private void setDataSnapshot2HomeAppliancesGroup(DataSnapshot snapshot) {
        if (snapshot.getValue() != null) {
            // The raw map is used only to list the child keys; each child is then converted on its
            // own so that one bad child does not stop the rest.
            Map<String, Object> mapData = (Map<String, Object>) snapshot.getValue(Map.class);
            // Cleared before refilling, so groups that are gone from the snapshot also disappear
            // from the map.
            mGroup.group_data.clear();
            for (Map.Entry<String, Object> entry : mapData.entrySet()) {
                String key = entry.getKey().toString();
                try {
                    Log.i(TAG, "snapshot.child(key).value=" + snapshot.child(key).getValue());
                    mGroup.group_data.put(key, snapshot.child(key).getValue(UltraHomeAppliancesGroupData.class));
                    UltraHomeAppliancesGroupData appliancesData = mGroup.group_data.get(key);
                    Log.d(TAG, "appData:" + appliancesData + " unique_id:" + appliancesData.unique_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Applies a partial update to a local object by setting each map key as a same-named field.
     */
    private void setMapValue2HomeAppliancesGroup(UltraHomeAppliancesGroupData appliancesData, Map<String, Object> dataMap) {
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            String key = entry.getKey().toString();
            Object value = entry.getValue();
            setKeyValue2HomeAppliancesGroup(appliancesData, key, value);
        }
    }

    /**
     * Looks only at fields declared on the object's own class, not inherited ones. A key that
     * matches no field is ignored, and a null object or key returns at once.
     */
    private void setKeyValue2HomeAppliancesGroup(UltraHomeAppliancesGroupData appliancesData, String key, Object keyValue) {

        if (appliancesData == null || key == null) {
            return;
        }
        Field[] parent;

        parent = appliancesData.getClass().getDeclaredFields();
        for (int j = 0; j < parent.length; j++) {
            String attrName = parent[j].getName();
            if (attrName != null && attrName.equals(key)) {

                try {
                    parent[j].setAccessible(true);
                    parent[j].set(appliancesData, keyValue);
                    // Access is restored only after a successful set, and the return stops the
                    // scan at the first field with a matching name.
                    parent[j].setAccessible(false);
                    return;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Does nothing if the child listener was never attached.
     */
    public void removeEventListener() {
        if (mFirebase != null && mChildEventListener != null) {
            mFirebase.removeEventListener(mChildEventListener);
        }
    }

    @Override
    public Map<String, UltraHomeAppliancesGroupData> absGetAppliancesGroupData() {
        return mGroup.group_data;
    }

    @Override
    public void absSetAppliancesGroupData(Map<String, UltraHomeAppliancesGroupData> appliancesGroupData) {
        // Writes each entry to its own child key, and a null value deletes that child in Firebase.
        // The in-memory map is not updated here.
        if (mFirebase != null && appliancesGroupData != null) {
            for (Map.Entry<String, UltraHomeAppliancesGroupData> entry : appliancesGroupData.entrySet()) {
                String key = entry.getKey().toString();
                Log.i(TAG, "key=" + key);
                UltraHomeAppliancesGroupData appliancesData = entry.getValue();
                if (appliancesData != null) {
                    Log.d(TAG, "UltraHomeAppliancesGroupData.Is_delete" + appliancesData.is_delete + " unique_id:" + appliancesData.unique_id);
                }
                mFirebase.child(key).setValue(appliancesData);
            }
        }
    }

    @Override
    public UltraHomeAppliancesGroupData absGetUltraHomeAppliancesGroupData(String unique_id) {
        // Returns null for an id that is not loaded.
        return mGroup.group_data.get(unique_id);
    }

    @Override
    public void absSetUltraHomeAppliancesGroupData(String unique_id, UltraHomeAppliancesGroupData appliancesData) {

        if (mFirebase != null) {
            // Stored locally before the remote write starts, so readers see the new value at once.
            // The listener hears only of success, with code 3, and a failed write sends no
            // callback.
            mGroup.group_data.put(unique_id, appliancesData);
            mFirebase.child(unique_id).setValue(appliancesData).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        if (mOpterDataEventListener != null) {
                            mOpterDataEventListener.onOpterDataComplete(localTable, 3, UltraFireHomeAppliancesGroup.this, null);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void absSetUltraHomeAppliancesGroupData(String unique_id, Map<String, Object> dataMap) {
        if (mFirebase != null) {
            // Patches the loaded object by reflection, then merges only the given keys on the
            // server. If the id is not loaded, only the server copy changes.
            UltraHomeAppliancesGroupData appliancesData = mGroup.group_data.get(unique_id);
            setMapValue2HomeAppliancesGroup(appliancesData, dataMap);
            mFirebase.child(unique_id).updateChildren(dataMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (!task.isSuccessful()) {
                        Exception exception = task.getException();
                        System.out.println("Data could not be saved. " + exception.getMessage());
                        if (mOpterDataEventListener != null) {
                            // On failure the listener gets a null source with the exception and a
                            // trailing 0, unlike the four-argument success call.
                            mOpterDataEventListener.onOpterDataComplete(localTable, 3, null, exception, 0);
                        }
                    } else {
                        System.out.println("Data saved successfully.");
                        if (mOpterDataEventListener != null) {
                            mOpterDataEventListener.onOpterDataComplete(localTable, 3, UltraFireHomeAppliancesGroup.this, null);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void absInsertUltraHomeAppliancesGroupData(UltraHomeAppliancesGroupData appliancesData) {
        insertUltraHomeAppliancesGroupData(appliancesData);
    }

    @Override
    public void absDeleteUltraHomeAppliancesGroupData(String unique_id) {

        if (mFirebase != null) {
            // Removes the child remotely and locally without a completion callback, so an error on
            // the server goes unreported.
            mFirebase.child(unique_id).removeValue();
            mGroup.group_data.remove(unique_id);
        }
    }

    private void insertUltraHomeAppliancesGroupData(UltraHomeAppliancesGroupData appliancesData) {

        if (mFirebase != null) {
            // push creates a new child with a unique, time-ordered key on the client, before
            // anything is sent.
            DatabaseReference pushBase = mFirebase.push();
            Log.d(" ", " pushBase key:" + pushBase.getKey());
            // Assigned before the write so the stored object carries its own key, which equals its
            // map and child key.
            appliancesData.unique_id = pushBase.getKey();
            pushBase.setValue(appliancesData).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (!task.isSuccessful()) {
                        Exception exception = task.getException();
                        System.out.println("Data could not be saved. " + exception.getMessage());
                        if (mOpterDataEventListener != null) {
                            mOpterDataEventListener.onOpterDataComplete(localTable, 2, null, exception, 0);
                        }
                    } else {
                        System.out.println("Data saved successfully. key:" + pushBase.getKey() + " ");
                        if (mOpterDataEventListener != null) {
                            mOpterDataEventListener.onOpterDataComplete(localTable, 2, UltraFireHomeAppliancesGroup.this, null);
                        }
                    }
                }
            });

            // Put into the map right after the write starts, not on completion, so the group shows
            // locally even if the save later fails.
            mGroup.group_data.put(pushBase.getKey(), appliancesData);
            Log.i(TAG, "appliances_data.size =" + mGroup.group_data.size() + " appliances_data.key=" + mGroup.group_data.toString());
        }
    }

}
