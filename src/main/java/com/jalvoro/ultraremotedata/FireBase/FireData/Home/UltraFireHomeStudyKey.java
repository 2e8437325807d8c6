/*
 * Reads and writes learned key records in the Firebase Realtime Database under the table path,
 * then one owner uuid, then appliance uuid, then key id, and mirrors each result into
 * UltraFireCache. Reads wrap a single-value query in an Observable and map the snapshot into
 * nested per-appliance maps. Writes go through saveDeviceKey and saveStudyKeys, which push keys
 * that have no id and overwrite keys that have one, collecting them into an appliance object that
 * callers then cache. The reference built in the constructor is shared by every method.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Home;

import android.text.TextUtils;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKey;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeyData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeysByAppliance;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.RxFirebase;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.FireBase.cache.UltraFireCache;
import com.jalvoro.ultraremotedata.UltraInterface.UltraOpterDataEventListener;
import com.jalvoro.ultraremotedata.util.CheckUtils;
import com.jalvoro.ultraremotedata.util.FirebaseUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class UltraFireHomeStudyKey{
	public static String userId = "you";

	private String TAG = UltraFireHomeStudyKey.class.getSimpleName();

	private UltraOpterDataEventListener mOpterDataEventListener;

	private ChildEventListener mChildEventListener;

	private UltraEnumTable localTable = UltraEnumTable.ULTRA_TABLE_HOME_STUDY_KEY;
	private String localPath = UltraPath.getOtopusTablePath(localTable);

	private String uuid;
	private final String refUrl;
	private final DatabaseReference mFirebase;

	public UltraFireHomeStudyKey(String uuid) {
		super();
		this.uuid = uuid;
		CheckUtils.checkNull(uuid);
		// The uuid is checked only after it is stored, but before the path is built from it.
		refUrl = localPath + "/" + uuid;
		mFirebase = FirebaseUtils.getRef(refUrl);
		// Keeps this whole subtree in the local Firebase cache even with no listener attached, so
		// later single-value reads and child writes work against a synced copy.
		mFirebase.keepSynced(true);
	}

	public void removeApplianceStudyKeys(String appliance_uuid){
		CheckUtils.checkNull(mFirebase);
		DatabaseReference child = mFirebase.child(appliance_uuid);
		child.keepSynced(true);
		// Deletes the whole appliance node with all its keys; the cache entry is removed right
		// away, without waiting for the server write to finish.
		child.removeValue();

		UltraFireCache.getInstance().removeApplianceStudyKeys(uuid, appliance_uuid);
	}


	public Observable<UltraHomeStudyKey> getStudyKey(){
		CheckUtils.checkNull(mFirebase);
		KLog.d("refUrl = " + refUrl);
		return Observable.create(RxFirebase.makeQueryDataListenerForSingleValueEvent(mFirebase))
				.map(dataSnapshot -> {
					KLog.d("dataSnapshot = " + dataSnapshot);
					UltraHomeStudyKey studyKey = null;
					// A missing or empty node is not an error: the Observable emits null.
					if(dataSnapshot != null && dataSnapshot.getValue() != null){
						// The anonymous subclass keeps the nested generic types visible at
						// runtime, so Firebase can decode appliance uuid to key uuid to key data.
						GenericTypeIndicator<Map<String, Map<String, UltraHomeStudyKeyData>>> t = new GenericTypeIndicator<Map<String, Map<String, UltraHomeStudyKeyData>>>() {};
						Map<String, Map<String, UltraHomeStudyKeyData>> result = dataSnapshot.getValue(t);

						studyKey = new UltraHomeStudyKey();
						studyKey.study_key_device = new HashMap<>();
						for(Map.Entry<String,Map<String, UltraHomeStudyKeyData>> ent : result.entrySet()) {
							String appliance_uuid = ent.getKey();
							UltraHomeStudyKeysByAppliance st = new UltraHomeStudyKeysByAppliance();
							st.study_key_data = new HashMap<>();
							for(Map.Entry<String,UltraHomeStudyKeyData> ent_key : ent.getValue().entrySet()){
								String key_uuid = ent_key.getKey();
								st.study_key_data.put(key_uuid, ent_key.getValue());
							}
							studyKey.study_key_device.put(appliance_uuid, st);
						}
						KLog.d("result = " + result);

						// The cache receives a clone, not the object emitted to the subscriber.
						UltraFireCache.getInstance().setStudyKeys(uuid, studyKey.clone());
					}

					return studyKey;
				});
	}

	public Observable<UltraHomeStudyKeysByAppliance> getStudyKey(String appliance_uuid){
		CheckUtils.checkNull(mFirebase);
		return Observable.create(RxFirebase.makeQueryDataListenerForSingleValueEvent(mFirebase.child(appliance_uuid)))
				.map(dataSnapshot -> {
					KLog.d("dataSnapshot = " + dataSnapshot);
					UltraHomeStudyKeysByAppliance studyKey = null;
					if(dataSnapshot != null && dataSnapshot.getValue() != null){
						UltraHomeStudyKeysByAppliance result = dataSnapshot.getValue(UltraHomeStudyKeysByAppliance.class);
						// Unlike the all-appliances read, here the subscriber gets the clone and
						// the cache keeps the decoded object.
						studyKey = result.clone();

						KLog.d("设置缓存");
						UltraFireCache.getInstance().setApplianceStudyKeys(appliance_uuid, uuid, result);
					}

					return studyKey;
				});
	}


	/*-------------------------------------------添加键值--------------------------------------------*/

	public Observable<Integer> addNewApplianceKeys(List<UltraHomeStudyKeyData> keyList, String appliances_uuid){
		// With newDevice true, saveDeviceKey starts from an empty appliance, so the cache entry
		// for this appliance is replaced by only these keys; subscribers just receive 1.
		return saveDeviceKey(keyList, appliances_uuid, true)
		.doOnNext(device -> {
			KLog.d("设置缓存");
			UltraFireCache.getInstance().setApplianceStudyKeys(appliances_uuid, uuid, device);
		})
		.map(device -> 1);
	}

	public void saveShareStudyKeys(Map<String, UltraHomeStudyKeysByAppliance> keysMap){
		// Runs at once rather than on subscribe. Keys that carry an id overwrite that child; the
		// others get a pushed id.
		for(Map.Entry<String, UltraHomeStudyKeysByAppliance> remote : keysMap.entrySet()) {
			String appliance_uuid = remote.getKey();
			UltraHomeStudyKeysByAppliance appliance = new UltraHomeStudyKeysByAppliance();
			for (Map.Entry<String, UltraHomeStudyKeyData> keys : remote.getValue().study_key_data.entrySet()) {
				saveStudyKeys(appliance_uuid, keys.getValue(), appliance);
			}

			UltraFireCache.getInstance().setApplianceStudyKeys(appliance_uuid, uuid, appliance);

		}
	}

	public Observable<Integer> saveNewKeys(List<UltraHomeStudyKeyData> keyList, String appliances_uuid){
		return saveDeviceKey(keyList, appliances_uuid, false)
		.doOnNext(device -> {
			KLog.d("设置缓存");
			// Hands the result to addApplianceStudyKeys instead of replacing the entry as
			// addNewApplianceKeys does.
			UltraFireCache.getInstance().addApplianceStudyKeys(uuid, appliances_uuid, device);
		})
		.map(device -> 1);
	}

	private Observable<UltraHomeStudyKeysByAppliance> saveDeviceKey(List<UltraHomeStudyKeyData> keyList, String appliances_uuid, boolean newDevice){
		CheckUtils.checkNull(mFirebase);
		CheckUtils.checkNull(appliances_uuid);
		if(keyList != null){
			KLog.d("addNewApplianceKeys = " + keyList.size());
		}

		// Nothing is read or written until the caller subscribes, and each new subscription
		// repeats the writes.
		return Observable.just(keyList)
				.map(list -> {
					// When not a new device and a cached entry exists, keys are added into that
					// cached object itself. Otherwise a fresh object is used.
					UltraHomeStudyKeysByAppliance device, temp = UltraFireCache.getInstance().getStudyKey(uuid, appliances_uuid);
					if(temp != null && !newDevice){
						device = temp;
					} else {
						device = new UltraHomeStudyKeysByAppliance();
					}

					// A null list writes nothing and emits the starting object unchanged.
					if(list != null){
						for (int i = 0; i < list.size();i++){
							UltraHomeStudyKeyData keyData = list.get(i);

							saveStudyKeys(appliances_uuid, keyData, device);

							KLog.d("执行完毕");
						}
					}

				return device;
		});
	}

	private void saveStudyKeys(String appliances_uuid, UltraHomeStudyKeyData keyData, UltraHomeStudyKeysByAppliance device){
		// An empty id means a new key. The pushed child's generated key becomes its unique_id
		// before the write, so the stored record carries its own id.
		if(TextUtils.isEmpty(keyData.unique_id)){
			DatabaseReference push = FirebaseUtils.getPushRef(mFirebase.child(appliances_uuid));
			String unique_id = push.getKey();
			keyData.unique_id = unique_id;
			device.study_key_data.put(unique_id, keyData);
			//先添加到device中 在发出推送
			KLog.d("pushBase unique_id:" + unique_id);
			push.setValue(keyData);
		} else {
			// An existing id overwrites exactly that child; setValue is not awaited here, so the
			// local map is updated whether or not the write succeeds.
			DatabaseReference syncRef = FirebaseUtils.getSyncRef(mFirebase.child(appliances_uuid).child(keyData.unique_id));
			syncRef.setValue(keyData);

			device.study_key_data.put(keyData.unique_id, keyData);
		}
	}

}
