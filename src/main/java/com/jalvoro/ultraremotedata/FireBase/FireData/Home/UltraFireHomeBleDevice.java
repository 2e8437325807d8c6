/*
 * Reads, writes and deletes the BLE device records kept under one uuid's node in the home BLE
 * device table, and copies each change into UltraFireCache under the same uuid. The constructor
 * fixes the node path as the table path, a slash and the uuid. getBleDevice reads that node once,
 * re-keys the records by mac and caches a clone. Saving either pushes a new child or overwrites
 * the child named by the record's unique_id. removeBleDevice deletes by unique_id in Firebase but
 * by mac in the cache.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Home;

import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDevice;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.RxFirebase;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.FireBase.cache.UltraFireCache;
import com.jalvoro.ultraremotedata.util.CheckUtils;
import com.jalvoro.ultraremotedata.util.FirebaseUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UltraFireHomeBleDevice {
    
    private UltraEnumTable localTable = UltraEnumTable.ULTRA_TABLE_HOME_BLE_DEVICE;
    /**
     * Field initializers run in textual order, so this must stay below localTable, which it reads.
     */
    private final String localPath = UltraPath.getOtopusTablePath(localTable);
    
    private final String uuid;
    private final String refUrl;
    private final DatabaseReference mFirebase;
    
    public UltraFireHomeBleDevice(String uuid) {
        this.uuid = uuid;
        refUrl = localPath + "/" + uuid;
        mFirebase = FirebaseUtils.getRef(refUrl);
        // Asks the Firebase client to keep this node synced locally while this object is in use.
        mFirebase.keepSynced(true);
    }
    
    /**
     * 删除UltraBleDevice设备
     */
    public void removeBleDevice(UltraHomeBleDeviceData bleDeviceData) {
        CheckUtils.checkNull(mFirebase);
        // A null record, or one with no unique_id, is skipped entirely, so the cache entry for its
        // mac is not removed either.
        if (bleDeviceData != null && !TextUtils.isEmpty(bleDeviceData.unique_id)) {
            mFirebase.child(bleDeviceData.unique_id).removeValue();
            UltraFireCache.getInstance().removeBleDevice(uuid, bleDeviceData.mac);
        }
    }
    
    
    public Observable<UltraHomeBleDevice> getBleDevice() {
        CheckUtils.checkNull(mFirebase);
        KLog.d("refUrl = " + refUrl);
        return Observable.create(RxFirebase.makeQueryDataListenerForSingleValueEvent(mFirebase))
                .map(dataSnapshot -> {
                    KLog.d("dataSnapshot = " + dataSnapshot);
                    UltraHomeBleDevice bleDevices = null;
                    // A missing or empty node makes the stream emit null instead of an error.
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        GenericTypeIndicator<Map<String, UltraHomeBleDeviceData>> t =
                                new GenericTypeIndicator<Map<String, UltraHomeBleDeviceData>>() {
                                };
                        // The Firebase map is keyed by child key, which is each record's unique_id
                        // and not its mac.
                        Map<String, UltraHomeBleDeviceData> result = dataSnapshot.getValue(t);
                        bleDevices = new UltraHomeBleDevice();
                        bleDevices.ble_device_data = new HashMap<>();
                        // The loop stores each record under its mac, so every device sits in
                        // ble_device_data once.
                        for (Map.Entry<String, UltraHomeBleDeviceData> entry : result.entrySet()) {
                            UltraHomeBleDeviceData value = entry.getValue();
                            // Records that share a mac collapse to the one iterated last.
                            bleDevices.ble_device_data.put(value.mac, value);
                        }
                        KLog.d("result = " + result);
                        // The clone goes to the cache, not the object emitted downstream.
                        UltraFireCache.getInstance().setBleDevices(uuid, bleDevices.clone());
                    }
                    return bleDevices;
                });
    }
    
    public void saveBleDeviceNoReply(UltraHomeBleDeviceData bleDeviceData) {
        saveBleDeviceImply(bleDeviceData);
    }
    
    public Observable<Integer> saveBleDevice(UltraHomeBleDeviceData bleDeviceData) {
        // The write runs only once subscribed, and 1 is emitted right after it is issued, without
        // waiting for the server.
        return Observable.just(1).doOnNext(s -> saveBleDeviceImply(bleDeviceData));
    }
    
    private void saveBleDeviceImply(UltraHomeBleDeviceData bleDeviceData) {
        if (bleDeviceData != null) {
            if (TextUtils.isEmpty(bleDeviceData.unique_id)) {
                DatabaseReference push = FirebaseUtils.getPushRef(mFirebase);
                String key = push.getKey();
                // The push key is stored in the record before setValue, so the saved data holds
                // its own id and the caller's object keeps it for later saves and removals.
                bleDeviceData.unique_id = key;
                push.setValue(bleDeviceData);
            } else {
                DatabaseReference syncRef = FirebaseUtils.getSyncRef(mFirebase.child(bleDeviceData.unique_id));
                syncRef.setValue(bleDeviceData);
            }
            KLog.d("设置缓存");
            // The cache is updated as soon as the write is issued, whether or not the server write
            // later succeeds.
            UltraFireCache.getInstance().setBleDevice(uuid, bleDeviceData);
        }
    }
}
