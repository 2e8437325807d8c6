/*
 * Keeps an in-memory UltraHome tree of home data (appliance groups, appliances, BLE devices and
 * learned study keys) and mirrors it to a local cache file as fastjson JSON through
 * UltraRemoteData. Each top-level map is keyed by a uuid, and each entry holds an inner map keyed
 * by appliance uuid, record unique_id or MAC. The constructor loads the file once. Every public
 * setter and remover changes the tree and then calls saveCacheToLocal, which serialises the whole
 * tree. Maps are created lazily, so getters return null for a missing level instead of throwing.
 */
package com.jalvoro.ultraremotedata.FireBase.cache;

import com.alibaba.fastjson.JSON;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHome;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliances;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroup;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDevice;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKey;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeyData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeysByAppliance;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.Map;

public class UltraFireCache {
    /**
     * Shared instance returned by getInstance. It is volatile so the unlocked null test in
     * getInstance sees a fully constructed object published by another thread.
     */
    private static volatile UltraFireCache mUltraFireCache;
    /**
     * Root of the cached data. It is never null after construction because the constructor falls
     * back to an empty UltraHome, but its inner maps may stay null until first written.
     */
    private UltraHome mUltraHome;

    /**
     * Lazily creates the shared instance with double-checked locking. The first call reads and
     * parses the cache file, and later calls return the same object without taking the lock.
     */
    public static UltraFireCache getInstance(){
        if(mUltraFireCache == null){
            // The monitor is the UltraRemoteData class object, so this block also excludes any
            // code synchronising on that same class.
            synchronized (UltraRemoteData.class){
                if(mUltraFireCache == null){
                    mUltraFireCache = new UltraFireCache();
                }
            }
        }
        return mUltraFireCache;
    }

    /**
     * Being public, this lets callers other than getInstance (such as getLocalCacheItem) build
     * separate instances. Each has its own UltraHome tree and does not see changes made through
     * another.
     */
    public UltraFireCache(){
        // A missing, unreadable or unparsable cache arrives here as null, because getLocalCache
        // catches the exception.
        mUltraHome = getLocalCache();
        if(mUltraHome == null){
            mUltraHome = new UltraHome();
        }
    }

    /**
     * Returns the whole group container for uuid, or null when no group map exists yet or uuid has
     * no entry.
     */
    public UltraHomeAppliancesGroup getAppliancesGroups(String uuid){
        if(mUltraHome.t_home_appliance_group == null)return null;
        return mUltraHome.t_home_appliance_group.get(uuid);
    }

    /**
     * Deletes one group by its key from the uuid's container and skips any missing level silently.
     * The file is rewritten whether or not anything was removed.
     */
    public void removeGroup(String uuid, String group_uuid){
        if(mUltraHome.t_home_appliance_group != null && mUltraHome.t_home_appliance_group.get(uuid) != null){
            UltraHomeAppliancesGroup group = mUltraHome.t_home_appliance_group.get(uuid);
            if(group.group_data != null){
                group.group_data.remove(group_uuid);
            }
        }
        saveCacheToLocal();
    }

    public UltraHomeAppliances getAppliances(String uuid){
        if(mUltraHome.t_home_appliances != null){
            return mUltraHome.t_home_appliances.get(uuid);
        }
        return null;
    }


    /**
     * Walks uuid and then appliance_uuid. A null at any level, including a uuid entry whose
     * appliances_data is null, gives null.
     */
    public UltraHomeAppliancesData getAppliance(String uuid, String appliance_uuid){
        if(mUltraHome.t_home_appliances != null){
            UltraHomeAppliances appliances = mUltraHome.t_home_appliances.get(uuid);
            if(appliances != null){
                if(appliances.appliances_data != null){
                    return appliances.appliances_data.get(appliance_uuid);
                }
            }
        }
        return null;
    }



    /**
     * Mirrors removeGroup for appliances: missing levels are skipped and the cache is saved
     * regardless.
     */
    public void removeAppliance(String uuid, String appliance_uuid){
        if(mUltraHome.t_home_appliances != null && mUltraHome.t_home_appliances.get(uuid) != null){
            UltraHomeAppliances appliances = mUltraHome.t_home_appliances.get(uuid);
            if(appliances.appliances_data != null){
                appliances.appliances_data.remove(appliance_uuid);
            }
        }
        saveCacheToLocal();
    }

    public UltraHomeBleDevice getBleDevices(String uuid){
        if(mUltraHome.t_home_ble_device != null){
            return mUltraHome.t_home_ble_device.get(uuid);
        }
        return null;
    }


    /**
     * Looks up one BLE device by the MAC key that setBleDeviceImply stores it under.
     */
    public UltraHomeBleDeviceData getBleDevice(String uuid, String macAddress){
        if(mUltraHome.t_home_ble_device != null && mUltraHome.t_home_ble_device.get(uuid) != null){
            UltraHomeBleDevice bleDevices = mUltraHome.t_home_ble_device.get(uuid);
            if(bleDevices.ble_device_data != null){
                return bleDevices.ble_device_data.get(macAddress);
                }
        }
        return null;
    }



    public void removeBleDevice(String uuid, String macAddress){
        if(mUltraHome.t_home_ble_device != null && mUltraHome.t_home_ble_device.get(uuid) != null){
            UltraHomeBleDevice bleDevice = mUltraHome.t_home_ble_device.get(uuid);
            if(bleDevice.ble_device_data != null){
                bleDevice.ble_device_data.remove(macAddress);
            }
        }
        saveCacheToLocal();
    }


    /**
     * Returns the uuid's full study-key container; the two-argument overload narrows the lookup to
     * one appliance.
     */
    public UltraHomeStudyKey getStudyKey(String uuid){
        if(mUltraHome.t_home_study_key != null){
            return mUltraHome.t_home_study_key.get(uuid);
        }
        return null;
    }

    public UltraHomeStudyKeysByAppliance getStudyKey(String uuid,String appliance_uuid){
        // This guard is needed because getUserApplianceStudyKeys reads t_home_study_key without
        // its own null check.
        if(mUltraHome.t_home_study_key != null){
            return getUserApplianceStudyKeys(uuid, appliance_uuid);
        }
        return null;
    }



    /**
     * Drops the entire key set recorded for appliance_uuid under uuid, not individual keys, then
     * saves.
     */
    public void removeApplianceStudyKeys(String uuid, String appliance_uuid){
        if(mUltraHome.t_home_study_key != null){
            if(mUltraHome.t_home_study_key.get(uuid) != null){
                UltraHomeStudyKey studyKey =  mUltraHome.t_home_study_key.get(uuid);
                if(studyKey.study_key_device != null){

                    studyKey.study_key_device.remove(appliance_uuid);

                }
            }
        }
        saveCacheToLocal();
    }

    /**
     * Replaces the uuid's whole group container with data, discarding any groups stored there
     * before. A null uuid or data changes nothing but still triggers a save.
     */
    public void setAppliancesGroups(String uuid,UltraHomeAppliancesGroup data){
        if(null != data && uuid != null){
            if(mUltraHome.t_home_appliance_group == null){
                mUltraHome.t_home_appliance_group = new HashMap<>();
            }
            mUltraHome.t_home_appliance_group.put(uuid,data);
        }
        saveCacheToLocal();
    }

    public void setAppliances(String uuid,UltraHomeAppliances data){
        if(null != data && uuid != null){
            if(mUltraHome.t_home_appliances== null){
                mUltraHome.t_home_appliances = new HashMap<>();
            }
            mUltraHome.t_home_appliances.put(uuid,data);
        }
        saveCacheToLocal();
    }

    /**
     * Stores data under the explicit appliance_uuid rather than data.unique_id, unlike the
     * two-argument setAppliance.
     */
    public void setAppliance(String uuid, String appliance_uuid, UltraHomeAppliancesData data){
        if(null != data && uuid != null){
            if(mUltraHome.t_home_appliances== null){
                mUltraHome.t_home_appliances = new HashMap<>();
            }
            UltraHomeAppliances appliances = mUltraHome.t_home_appliances.get(uuid);
            // For example, if uuid u1 holds {a1:x}, calling with (u1, a2, y) leaves {a1:x, a2:y}.
            if(appliances != null && appliances.appliances_data != null){
                appliances.appliances_data.put(appliance_uuid, data);
            }else{
                // No usable entry for this user: replace it with a fresh one
                UltraHomeAppliances appliances_new = new UltraHomeAppliances();
                appliances_new.appliances_data =  new HashMap<>();
                appliances_new.appliances_data.put(appliance_uuid, data);
                mUltraHome.t_home_appliances.put(uuid,appliances_new);
            }
        }
        saveCacheToLocal();
    }

    /**
     * Adds or replaces one group in the uuid's container, keyed by data.unique_id, and creates the
     * container when it is missing.
     */
    public void setAppliancesGroup(String uuid,UltraHomeAppliancesGroupData data){
        if(null != data && uuid != null){
            // This is called first because it creates the outer group map if absent, which makes
            // the put in the else branch safe.
            UltraHomeAppliancesGroup groups = getUserApplianceGroups(uuid);
            if(groups != null){
                setApplianceGroupImply(groups,data);
            }else{
                groups = new UltraHomeAppliancesGroup();
                mUltraHome.t_home_appliance_group.put(uuid,groups);
                setApplianceGroupImply(groups,data);
            }
        }
        saveCacheToLocal();
    }

    /**
     * Adds or replaces one appliance keyed by data.unique_id, so two records sharing a unique_id
     * leave only the second.
     */
    public void setAppliance(String uuid,UltraHomeAppliancesData data){
        if(null != data && uuid != null){
            UltraHomeAppliances devices = getUserAppliances(uuid);
            if(devices != null){
                setApplianceImply(devices,data);
            }else{
                // The new container has no inner map yet; setApplianceImply creates it before
                // inserting.
                devices = new UltraHomeAppliances();
                mUltraHome.t_home_appliances.put(uuid,devices);
                setApplianceImply(devices,data);
            }
        }
        saveCacheToLocal();
    }

    /**
     * Replaces the uuid's entire BLE device container, dropping devices that were stored before.
     */
    public void setBleDevices(String uuid,UltraHomeBleDevice data){
        if(null != data && uuid != null){
            if(mUltraHome.t_home_ble_device == null){
                mUltraHome.t_home_ble_device = new HashMap<>();
            }
            mUltraHome.t_home_ble_device.put(uuid,data);
        }
        saveCacheToLocal();
    }

    /**
     * The MAC is checked here because setBleDeviceImply uses it as the map key.
     */
    public void setBleDevice(String uuid,UltraHomeBleDeviceData data){
        if(null != data && null != data.mac && uuid != null){
            UltraHomeBleDevice bleDevices = getUserBleDevices(uuid);
            if(bleDevices != null){
                setBleDeviceImply(bleDevices,data);
            }else{
                bleDevices = new UltraHomeBleDevice();
                mUltraHome.t_home_ble_device.put(uuid,bleDevices);
                setBleDeviceImply(bleDevices,data);
            }
        }
        saveCacheToLocal();
    }

    /**
     * Replaces the uuid's entire study-key container, including the key sets of every appliance.
     */
    public void setStudyKeys(String uuid,UltraHomeStudyKey data){
        if(null != data && null != uuid){
            if(mUltraHome.t_home_study_key==null){
                mUltraHome.t_home_study_key = new HashMap<>();
            }
            mUltraHome.t_home_study_key.put(uuid,data);
        }
        saveCacheToLocal();
    }


    /**
     * The argument order is appliance_uuid and then uuid, the reverse of addApplianceStudyKeys.
     * Any key set already held for that appliance is replaced as a whole, not merged.
     */
    public void setApplianceStudyKeys(String appliance_uuid, String uuid, UltraHomeStudyKeysByAppliance keyData){
        if(null != appliance_uuid && null != keyData){
            // The helper ensures t_home_study_key exists, so the put in the else branch cannot hit
            // a null map.
            UltraHomeStudyKey studyKey = getUserStudyKeys(uuid);
            if(studyKey != null){
                setApplianceStudyKeyImply(appliance_uuid, studyKey, keyData);
            }else{
                studyKey = new UltraHomeStudyKey();
                mUltraHome.t_home_study_key.put(uuid,studyKey);
                setApplianceStudyKeyImply(appliance_uuid, studyKey, keyData);
            }
        }
        saveCacheToLocal();
    }

    /**
     * Merges keys into the appliance's existing set. For example, cached {k1:a, k2:b} plus
     * incoming {k2:c, k3:d} gives {k1:a, k2:c, k3:d}.
     */
    public void addApplianceStudyKeys(String uuid,String appliance_uuid, UltraHomeStudyKeysByAppliance keyData){
        if(null != appliance_uuid && null != keyData){
            UltraHomeStudyKey studyKey = getUserStudyKeys(uuid);
            if(studyKey != null){
                UltraHomeStudyKeysByAppliance keysData = getApplianceKeys(studyKey,appliance_uuid);
                if(keysData != null && keysData.study_key_data != null){

                    // Incoming entries overwrite cached entries with the same key, while keys
                    // present only in the cache are kept.
                    for (Map.Entry<String, UltraHomeStudyKeyData> entry : keyData.study_key_data.entrySet()) {
                        String key = entry.getKey();
                        keysData.study_key_data.put(key, entry.getValue());
                    }

                }else{
                    // With no usable key map for the appliance, the incoming object itself is
                    // stored, so later merges write into keyData's own map.
                    setApplianceStudyKeyImply(appliance_uuid, studyKey, keyData);
                }
            }else{
                studyKey = new UltraHomeStudyKey();
                mUltraHome.t_home_study_key.put(uuid,studyKey);
                setApplianceStudyKeyImply(appliance_uuid, studyKey, keyData);
            }
        }
        saveCacheToLocal();
    }

    /**
     * Creates the outer map on demand, so callers can put a new entry right after a null result.
     */
    private UltraHomeAppliancesGroup getUserApplianceGroups(String uuid){
        if(mUltraHome.t_home_appliance_group == null){
            mUltraHome.t_home_appliance_group = new HashMap<>();
        }
        return mUltraHome.t_home_appliance_group.get(uuid);
    }
    private UltraHomeAppliances getUserAppliances(String uuid){
        if(mUltraHome.t_home_appliances == null){
            mUltraHome.t_home_appliances = new HashMap<>();
        }
        return mUltraHome.t_home_appliances.get(uuid);
    }

    private UltraHomeStudyKey getUserStudyKeys(String uuid){
        if(mUltraHome.t_home_study_key == null){
            mUltraHome.t_home_study_key = new HashMap<>();
        }
        return mUltraHome.t_home_study_key.get(uuid);
    }

    /**
     * Returns null when the container has no per-appliance map yet, which sends
     * addApplianceStudyKeys down its replace path.
     */
    private UltraHomeStudyKeysByAppliance getApplianceKeys(UltraHomeStudyKey studyKey, String appliance_uuid){
        if(studyKey.study_key_device != null){
            return studyKey.study_key_device.get(appliance_uuid);
        }
        return null;
    }

    /**
     * Logs the uuid pair, every appliance key and value for that uuid, and the result via KLog
     * before returning. It returns null when the uuid entry, its device map or the appliance entry
     * is absent.
     */
    private UltraHomeStudyKeysByAppliance getUserApplianceStudyKeys(String uuid,String appliance_uuid){
        KLog.d(uuid+"@" + appliance_uuid);
        UltraHomeStudyKey studyKey = mUltraHome.t_home_study_key.get(uuid);
        if(studyKey != null && studyKey.study_key_device != null){
            for (Map.Entry<String, UltraHomeStudyKeysByAppliance> entry : studyKey.study_key_device.entrySet()) {
                String key = entry.getKey();
                KLog.d("key = " + key);
                KLog.d("value = " + entry.getValue() + "");
            }
            UltraHomeStudyKeysByAppliance keysData = studyKey.study_key_device.get(appliance_uuid);
            KLog.d("keysData = " + keysData);
            if(keysData != null){
                return  keysData;
            }
        }
        return null;
    }


    /**
     * Same lazy creation as the other getUser helpers, which lets setBleDevice put a new container
     * straight away.
     */
    private UltraHomeBleDevice getUserBleDevices(String uuid){
        if(mUltraHome.t_home_ble_device == null){
            mUltraHome.t_home_ble_device = new HashMap<>();
        }
        return mUltraHome.t_home_ble_device.get(uuid);
    }



    /**
     * Creates the inner map if needed, inserts by data.unique_id and saves immediately. The public
     * caller then saves again.
     */
    private void setApplianceGroupImply(UltraHomeAppliancesGroup groups, UltraHomeAppliancesGroupData data){
        if(groups.group_data == null){
            groups.group_data = new HashMap<>();
        }
        groups.group_data.put(data.unique_id,data);
        saveCacheToLocal();
    }

    /**
     * The appliance is keyed by data.unique_id, so an existing record with that id is replaced.
     */
    private void setApplianceImply(UltraHomeAppliances devices, UltraHomeAppliancesData data){
        if(devices.appliances_data == null){
            devices.appliances_data = new HashMap<>();
        }
        devices.appliances_data.put(data.unique_id,data);
        saveCacheToLocal();
    }
    /**
     * The device is keyed by data.mac, which setBleDevice has already checked for null.
     */
    private void setBleDeviceImply(UltraHomeBleDevice bleDevices, UltraHomeBleDeviceData data){
        if(bleDevices.ble_device_data == null){
            bleDevices.ble_device_data = new HashMap<>();
        }
        bleDevices.ble_device_data.put(data.mac,data);
        saveCacheToLocal();
    }
    /**
     * Stores keyData under dev_uuid in the container's per-appliance map, creating the map first,
     * then saves.
     */
    private void setApplianceStudyKeyImply(String dev_uuid, UltraHomeStudyKey singleUser, UltraHomeStudyKeysByAppliance keyData){
        if(singleUser.study_key_device == null){
            singleUser.study_key_device = new HashMap<>();
        }
        singleUser.study_key_device.put(dev_uuid,keyData);
        saveCacheToLocal();
    }

    public void releaseCache(){
    }
    /**
     * Serialises the entire UltraHome with fastjson and hands the string to UltraRemoteData. The
     * cost grows with the total cached data, not with the size of the change.
     */
    public void saveCacheToLocal(){
        String infoCache = JSON.toJSONString(mUltraHome);
        UltraRemoteData.getInstance().writeToCaheFile(infoCache);
    }


    /**
     * Returns null when the stored string is null or when reading or parsing throws. The exception
     * is printed, not rethrown.
     */
    public UltraHome getLocalCache(){
        try {
            String cache = UltraRemoteData.getInstance().getCaheInfo();
            if(cache != null){
                return JSON.parseObject(cache,UltraHome.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a separate instance whose constructor already loads the file. A second parse here
     * replaces that tree only when it yields non-null, and the method returns null only if
     * something in this try block throws.
     */
    public UltraFireCache getLocalCacheItem(){
        try {
            String cache = UltraRemoteData.getInstance().getCaheInfo();
            UltraHome ultraHome =  JSON.parseObject(cache,UltraHome.class);
            UltraFireCache UltraFireCache = new UltraFireCache();
            if(ultraHome != null){
                UltraFireCache.mUltraHome = ultraHome;
            }
            return UltraFireCache;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
