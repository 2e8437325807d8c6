/*
 * Gives one entry point to a user's home data: appliance groups, appliances, BLE devices and study
 * keys. Each read first asks the UltraFireCache singleton for this user's data and wraps a cached
 * value in Observable.just. If nothing is cached, it creates the matching Fire helper for mUserUid
 * on first use and returns that helper's Observable. Saves and removals always go through the
 * helpers, again created on first use and reused afterwards. mUserUid is assigned only in the
 * no-argument constructor, from UltraAuth.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Home;

import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliances;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroup;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDevice;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKey;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeyData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeysByAppliance;
import com.jalvoro.ultraremotedata.FireBase.auth.UltraAuth;
import com.jalvoro.ultraremotedata.FireBase.cache.UltraFireCache;
import com.jalvoro.ultraremotedata.UltraInterface.UltraOpterDataEventListener;
import com.jalvoro.ultraremotedata.util.CheckUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class UltraFireHome {
    private UltraOpterDataEventListener mOpterDataEventListener;
    /**
     * Used as the key for every cache lookup and as the user passed to every helper.
     */
    private String mUserUid;


    /**
     * These four helpers start null. Each method creates the one it needs on first use and keeps
     * it for later calls.
     */
    private UltraFireHomeAppliancesGroup mFireAppliancesGroup;
    private UltraFireHomeAppliances mFireAppliances;
    private UltraFireHomeBleDevice mFireBleDevice;
    private UltraFireHomeStudyKey mFireStudyKey;

    public UltraFireHome(String user_uid, UltraOpterDataEventListener opterDataEventListener){
        this.mOpterDataEventListener = opterDataEventListener;
        // Only a non-null, non-empty user id reaches initHomeData; this constructor does not set
        // mUserUid.
        if (user_uid!=null && user_uid.length()>0){
            initHomeData(user_uid);
        }
    }

    public UltraFireHome(){
        mUserUid = UltraAuth.getInstance().getUUID();
        // Checked right after it is read from the UltraAuth singleton.
        CheckUtils.checkNull(mUserUid);
    }

    public void initHomeData(String user_uid){
    }

    public Observable<UltraHomeAppliancesGroup> getAppliancesGroup(){

        UltraFireCache cache = UltraFireCache.getInstance();
        // The cache is queried again for the log and for the return, rather than reusing the first
        // result.
        if (cache.getAppliancesGroups(mUserUid)!=null){
            UltraHomeAppliancesGroup group = cache.getAppliancesGroups(mUserUid);
            if (group!=null){
                // Logs how many entries the cached group holds.
                KLog.d("group = "+group.group_data.size());
            }

            // Observable.just emits the value read at call time once and completes, so later
            // changes to the cache do not reach this subscriber.
            return Observable.just(cache.getAppliancesGroups(mUserUid));

        }else{
            if (mFireAppliancesGroup == null){
                mFireAppliancesGroup = new UltraFireHomeAppliancesGroup(mUserUid);
            }
            // Used only when the cache holds no groups for this user.
            return mFireAppliancesGroup.getAppliancesGroup();
        }

    }

    public void removeAppliancesGroup(UltraHomeAppliancesGroupData group){
        if (mFireAppliancesGroup == null){
            mFireAppliancesGroup = new UltraFireHomeAppliancesGroup(mUserUid);
        }
        // Removal goes straight to the helper and does not consult the cache.
        mFireAppliancesGroup.removeAppliancesGroup(group);
    }


    public Observable<UltraHomeAppliances> getAppliances(){

        UltraFireCache cache = UltraFireCache.getInstance();
        if (cache.getAppliances(mUserUid)!=null) {
            return Observable.just(cache.getAppliances(mUserUid));

        }else{
            if (mFireAppliances == null){
                mFireAppliances = new UltraFireHomeAppliances(mUserUid);
            }
            return mFireAppliances.getAppliances();
        }

    }


    public Observable<UltraHomeAppliancesData> getAppliance(String appliances_uuid){

        UltraFireCache cache = UltraFireCache.getInstance();
        // If the user's appliances are cached at all, the answer comes only from the cache. A uuid
        // missing from it is not looked up remotely, and Observable.just then carries whatever
        // getAppliance returned, null included.
        if (cache.getAppliances(mUserUid)!=null) {
            UltraHomeAppliancesData appliances = cache.getAppliance(mUserUid, appliances_uuid);
            return Observable.just(appliances);

        }else{
            if (mFireAppliances == null){
                mFireAppliances = new UltraFireHomeAppliances(mUserUid);
            }
            return mFireAppliances.getAppliance(appliances_uuid);
        }

    }

    public void removeAppliance(UltraHomeAppliancesData appliancesData){

        if (mFireAppliances == null){
            mFireAppliances = new UltraFireHomeAppliances(mUserUid);
        }

        // Creates the helper if needed, then removes through it without checking the cache.
        mFireAppliances.removeAppliance(appliancesData);

    }


    public Observable<UltraHomeBleDevice> getBleDevice(){

        UltraFireCache cache = UltraFireCache.getInstance();
        // Same cache-first pattern: a cached device list is emitted once, otherwise the helper's
        // Observable is returned.
        if (cache.getBleDevices(mUserUid)!=null) {
            return Observable.just(cache.getBleDevices(mUserUid));

        }else{
            if (mFireBleDevice == null){
                mFireBleDevice = new UltraFireHomeBleDevice(mUserUid);
            }
            return mFireBleDevice.getBleDevice();
        }

    }

    public Observable<Integer> saveBleDevice(UltraHomeBleDeviceData bleDeviceData){
        if (mFireBleDevice == null){
            mFireBleDevice = new UltraFireHomeBleDevice(mUserUid);
        }
        return mFireBleDevice.saveBleDevice(bleDeviceData);
    }
    public void saveBleDeviceNoReply(UltraHomeBleDeviceData bleDeviceData){
        if (mFireBleDevice == null){
            mFireBleDevice = new UltraFireHomeBleDevice(mUserUid);
        }
        // Hands the write to the helper and gives the caller nothing to observe.
        mFireBleDevice.saveBleDeviceNoReply(bleDeviceData);
    }

    public void removeBleDevice(UltraHomeBleDeviceData data){
        if (mFireBleDevice == null){
            mFireBleDevice = new UltraFireHomeBleDevice(mUserUid);
        }
        mFireBleDevice.removeBleDevice(data);
    }


    public Observable<UltraHomeStudyKey> getStudyKeys(){

        UltraFireCache cache = UltraFireCache.getInstance();
        // The presence of any study keys for the user decides the path; the cached object is then
        // read a second time for the emission.
        if (cache.getStudyKey(mUserUid)!=null) {
            return Observable.just(cache.getStudyKey(mUserUid));

        }else{
            if (mFireStudyKey == null){
                mFireStudyKey = new UltraFireHomeStudyKey(mUserUid);
            }
            return mFireStudyKey.getStudyKey();
        }

    }

    public void removeApplianceStudyKeys(String appliance_uuid){
        if (mFireStudyKey == null){
            mFireStudyKey = new UltraFireHomeStudyKey(mUserUid);
        }
        // Removal by appliance uuid goes only through the helper.
        mFireStudyKey.removeApplianceStudyKeys(appliance_uuid);
    }

    public Observable<UltraHomeStudyKeysByAppliance> getStudyKeys(String appliance_uuid){

        UltraFireCache cache = UltraFireCache.getInstance();
        // As with getAppliance, once the user has cached study keys, a uuid absent from them is
        // not fetched remotely.
        if (cache.getStudyKey(mUserUid)!=null) {
            KLog.d("use cache");
            return Observable.just(cache.getStudyKey(mUserUid,appliance_uuid));

        }else{
            if (mFireStudyKey == null){
                mFireStudyKey = new UltraFireHomeStudyKey(mUserUid);
            }
            return mFireStudyKey.getStudyKey(appliance_uuid);
        }

    }


    /**
     * Never reaches the remote helper. For each uuid it reads the main cache when it has study
     * keys for the user, and otherwise reads the locally stored cache item. Uuids with no entry
     * are left out, so ["a","b"] with only "a" found gives {a: keys}. An empty list gives an empty
     * map, and a null list throws NullPointerException.
     */
    public Observable<Map<String,UltraHomeStudyKeysByAppliance>> getStudyKeys(List<String> appliances_uuid){

        UltraFireCache cache = UltraFireCache.getInstance();
        String uuid = null;
        Map<String,UltraHomeStudyKeysByAppliance> map = new HashMap<>();
        // Loaded on the first uuid that misses the main cache and reused for the rest of the loop.
        UltraFireCache temp = null;
        for (int i = 0; i<appliances_uuid.size();i++){
            uuid = appliances_uuid.get(i);
            // Re-checked on every iteration rather than once before the loop.
            if (cache.getStudyKey(mUserUid)!=null) {
                KLog.d("use cache");
                UltraHomeStudyKeysByAppliance uuidList = cache.getStudyKey(mUserUid,uuid);
                if (uuidList!=null){
                    map.put(uuid,uuidList);
                }
            }else{
                // fall back to the locally stored cache item
                if (temp == null)
                    temp = UltraFireCache.getInstance().getLocalCacheItem();
                if (temp != null && temp.getStudyKey(mUserUid)!=null) {
                    KLog.d("use cache");
                    UltraHomeStudyKeysByAppliance uuidList = temp.getStudyKey(mUserUid,uuid);
                    if (uuidList!=null){
                        map.put(uuid,uuidList);
                    }
                }
            }

        }

        // Always emits exactly one map, which may be empty.
        return Observable.just(map);



    }

    public Observable<Integer> saveDefaultGroup(UltraHomeAppliancesGroupData groupData){
        if (mFireAppliancesGroup == null){
            mFireAppliancesGroup = new UltraFireHomeAppliancesGroup(mUserUid);
        }
        // Writes through the helper; a later getAppliancesGroup may still answer from the cache.
        return mFireAppliancesGroup.saveDefaultGroup(groupData);
    }

    public void saveGroupsNoReply(UltraHomeAppliancesGroupData groupData){
        if (mFireAppliancesGroup == null){
            mFireAppliancesGroup = new UltraFireHomeAppliancesGroup(mUserUid);
        }
        mFireAppliancesGroup.saveGroupsNoReply(groupData);
    }

    public Observable<UltraHomeAppliancesData> saveAppliance(UltraHomeAppliancesData device){
        if (mFireAppliances == null){
            mFireAppliances = new UltraFireHomeAppliances(mUserUid);
        }
        // Delegates to the helper's saveDevice, whose Observable carries an appliance data object
        // instead of a status code.
        return mFireAppliances.saveDevice(device);
    }
    public void saveApplianceNoReply(UltraHomeAppliancesData device){
        if (mFireAppliances == null){
            mFireAppliances = new UltraFireHomeAppliances(mUserUid);
        }
        mFireAppliances.saveApplianceNoReply(device);
    }

    public Observable<Integer> addNewApplianceKeys(List<UltraHomeStudyKeyData> keyList,String appliances_uuid){
        if (mFireStudyKey == null) {
            mFireStudyKey = new UltraFireHomeStudyKey(mUserUid);
        }
        // The key list and the appliance uuid go unchanged to the helper's addNewApplianceKeys.
        return mFireStudyKey.addNewApplianceKeys(keyList,appliances_uuid);
    }

    public void saveShareStudyKeys(Map<String,UltraHomeStudyKeysByAppliance> keys){
        if (mFireStudyKey == null) {
            mFireStudyKey = new UltraFireHomeStudyKey(mUserUid);
        }
        // The map of appliance uuid to keys is handed to the helper whole, with no cache check.
        mFireStudyKey.saveShareStudyKeys(keys);
    }



    public Observable<Integer> saveNewKeys(List<UltraHomeStudyKeyData> keyList,String appliances_uuid){
        if (mFireStudyKey == null) {
            mFireStudyKey = new UltraFireHomeStudyKey(mUserUid);
        }
        // Delegates to saveNewKeys, which is a different helper method from addNewApplianceKeys
        // above even though both take the same arguments.
        return mFireStudyKey.saveNewKeys(keyList,appliances_uuid);
    }
}
