/*
 * Stores BLE-pattern records in the Firebase layer inherited from UltraFireData, with each record
 * kept under a push-generated unique_id. Reads work two ways: direct lookups in the inherited map
 * mRemoteM, and Rx Observables built from queries on mFirebase. Before saving, each insert writes
 * a fresh push key into the record, so a stored record's unique_id equals its node key; the map
 * query relies on this. Updates and deletes write to the remote first and then to local data. The
 * generic IUltraOpterDataGeneral methods read "unique_id" from a parameter map and pass it to the
 * typed methods.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Base;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseBlePattern;
import com.jalvoro.ultraremotedata.DataClass.Base.ibase.IUltraBaseBlePattern;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.iuser.IUltraOpterDataGeneral;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.UltraFireData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UltraFireBaseBlePattern extends UltraFireData<UltraBaseBlePattern> implements IUltraBaseBlePattern, IUltraOpterDataGeneral<UltraBaseBlePattern> {
	private final String TAG = "UltraFireBaseBlePattern";
	
	public UltraFireBaseBlePattern() {
		super(UltraBaseBlePattern.class, new GenericTypeIndicator<Map<String, UltraBaseBlePattern>>() {});
		// Table and path are set before initSuperData() is called, so both fields already hold
		// values when that call runs.
		localTable = UltraEnumTable.ULTRA_TABLE_BASE_BLE_PATTERN;
		localPath = UltraPath.getOtopusTablePath(localTable);
		System.out.println("UltraFireBaseBlePatternlocalTable = " + localTable + "  localPath=" + localPath);
		initSuperData();
		
	}
	
	@Override
	public Map<String, UltraBaseBlePattern> absGetUltraBaseBlePatternMap() {
		// Returns the inherited map itself rather than a copy, so a caller who changes it also
		// changes what the lookups below see.
		return mRemoteM;
	}
	
	@Override
	public UltraBaseBlePattern absGetUltraBaseBlePattern(String unique_id) {
		// Returns null for a null or empty id and while the map is null or empty; an id that is
		// not in the map also gives null through Map.get.
		if (unique_id != null && !unique_id.isEmpty() && mRemoteM != null && mRemoteM.size() > 0) {
			return mRemoteM.get(unique_id);
		} else {
			return null;
		}
	}
	
	@Override
	public Observable<Map<String, UltraBaseBlePattern>> absSelectUltraBaseBlePatternMap(String unique_id) {
		// Stays null, not an empty Observable, when unique_id is null or empty, so callers must
		// check for null before subscribing.
		Observable<Map<String, UltraBaseBlePattern>> mObservable = null;
		if (unique_id != null && !unique_id.isEmpty()) {
			// Asks the database for only the records whose unique_id child field equals the
			// argument.
			Query query = mFirebase.orderByChild("unique_id").equalTo(unique_id);
			// keep only entries whose key matches their own unique_id
			mObservable = getObservableMMap(query).map(dataMap -> {
				Map<String, UltraBaseBlePattern> keyMap = null;
				Map<String, UltraBaseBlePattern> _dataMap = dataMap;
				KLog.d("_dataMap = " + _dataMap);
				// A null or empty result maps to null; if entries arrive but none pass the filter,
				// an empty HashMap is returned instead.
				if (_dataMap != null && _dataMap.size() > 0) {
					keyMap = new HashMap<>();
					for (Map.Entry<String, UltraBaseBlePattern> entry : _dataMap.entrySet()) {
						String key = entry.getKey().toString();
						UltraBaseBlePattern _dataModel = (UltraBaseBlePattern) entry.getValue();
						Log.d(TAG, "data :" + _dataModel + "== appliances_uuid:" + _dataModel.unique_id);
						// Example: an entry at key "a1" whose unique_id is "a1" is kept, while an
						// entry at key "b2" that carries unique_id "a1" is dropped.
						if (_dataModel != null && !_dataModel.unique_id.isEmpty() && _dataModel.unique_id.equals(key)) {
							keyMap.put(key, _dataModel);
						}
					}
				}
				return keyMap;
			});
		}
		return mObservable;
	}
	
	@Override
	public Observable<UltraBaseBlePattern> absSelectUltraBaseBlePattern(String unique_id) {
		if (unique_id != null && !unique_id.isEmpty()) {
			// Reads the single child node named by the id, which matches how the inserts store
			// each record under its own unique_id.
			Query query = mFirebase.child(unique_id);
			if (query != null) {
				return getObservableM(query);
			}
		}
		return null;
	}
	
	@Override
	public Observable<Integer> absInsertUltraBaseBlePattern(UltraBaseBlePattern dataModel) {
		Observable<Integer> mObservable = null;
		if (mFirebase != null && dataModel != null) {
			// push() creates a new unique child key on the client. The key is written into the
			// caller's object before saving, so the caller sees the id the record was stored
			// under.
			DatabaseReference ref = mFirebase.push();
			dataModel.unique_id = ref.getKey();
			mObservable = saveRemoteT(mFirebase.child(dataModel.unique_id), dataModel);
		}
		return mObservable;
	}
	
	@Override
	public Observable<String> absInsertUltraBaseBlePatternRestKey(UltraBaseBlePattern dataModel) {
		Observable<String> mObservable = null;
		if (mFirebase != null && dataModel != null) {
			DatabaseReference ref = mFirebase.push();
			dataModel.unique_id = ref.getKey();
			// Keys the record the same way as absInsertUltraBaseBlePattern; only the reply
			// differs, which here is an Observable of String.
			mObservable = saveRemoteTRestKey(mFirebase.child(dataModel.unique_id), dataModel);
		}
		return mObservable;
	}
	
	@Override
	public void absInsertUltraBaseBlePatternNoReply(UltraBaseBlePattern dataModel) {
		if (mFirebase != null && dataModel != null) {
			DatabaseReference ref = mFirebase.push();
			dataModel.unique_id = ref.getKey();
			saveRemoteTNoReply(mFirebase.child(dataModel.unique_id), dataModel);
		}
	}
	
	@Override
	public void absUpdateUltraBaseBlePattern(String unique_id, UltraBaseBlePattern dataModel) {
		if (unique_id != null && !unique_id.isEmpty() && dataModel != null) {
			// Overwrites the object's unique_id with the node key being written, so the key rule
			// holds even if the object carried a different id.
			dataModel.unique_id = unique_id;
			updateRemoteT(unique_id, dataModel);
			setLocalData(unique_id, dataModel);
		}
	}
	
	@Override
	public void absDeleteUltraBaseBlePattern(String unique_id) {
		if (unique_id != null && !unique_id.isEmpty()) {
			removeRemoteT(unique_id);
			removeLocalData(unique_id);
		}
	}
	
	@Override
	protected UltraBaseBlePattern cloneData(UltraBaseBlePattern srcData) {
		// A null source gives null instead of throwing.
		return srcData != null ? srcData.clone() : null;
	}
	
	@Override
	protected Map<String, Object> parseDataSnapshot(DataSnapshot dataSnapshot) {
		return null;
	}
	
	@Override
	protected void setPushKey(String pushKey, UltraBaseBlePattern remoteM) {
	}
	
	@Override
	public Map<String, UltraBaseBlePattern> absGetMMap() {
		return absGetUltraBaseBlePatternMap();
	}
	
	@Override
	public UltraBaseBlePattern absGetM(Map<String, Object> parameter) {
		// parameter must not be null, and its "unique_id" value must be a String or absent; an
		// absent value leads to a null result.
		String unique_id = (String) parameter.get("unique_id");
		return absGetUltraBaseBlePattern(unique_id);
	}
	
	@Override
	public Observable<Map<String, UltraBaseBlePattern>> absSelectMMap(Map<String, Object> parameter) {
		String unique_id = (String) parameter.get("unique_id");
		return absSelectUltraBaseBlePatternMap(unique_id);
	}
	
	@Override
	public Observable<UltraBaseBlePattern> absSelectM(Map<String, Object> parameter) {
		String unique_id = (String) parameter.get("unique_id");
		return absSelectUltraBaseBlePattern(unique_id);
	}
	
	@Override
	public Observable<Integer> absInsertM(UltraBaseBlePattern object, Map<String, Object> parameter) {
		return absInsertUltraBaseBlePattern(object);
	}
	
	@Override
	public Observable<String> absInsertMRestKey(UltraBaseBlePattern object, Map<String, Object> parameter) {
		return absInsertUltraBaseBlePatternRestKey(object);
	}
	
	@Override
	public void absInsertMNoReply(UltraBaseBlePattern object, Map<String, Object> parameter) {
		absInsertUltraBaseBlePatternNoReply(object);
	}
	
	@Override
	public void absUpdateM(Map<String, Object> parameter) {
		String unique_id = (String) parameter.get("unique_id");
		// The record is passed in under "ULTRA_DATA_CLASS"; if the record or the id is missing,
		// the update does nothing.
		UltraBaseBlePattern mUltraBaseBlePattern = (UltraBaseBlePattern) parameter.get("ULTRA_DATA_CLASS");
		absUpdateUltraBaseBlePattern(unique_id, mUltraBaseBlePattern);
	}
	
	@Override
	public void absDeleteM(Map<String, Object> parameter) {
		String unique_id = (String) parameter.get("unique_id");
		absDeleteUltraBaseBlePattern(unique_id);
	}
	
	@Override
	public boolean absCheckIsExistUpdateData(Map<String, Object> parameter) {
		//nothing to  do
		return false;
	}
	
	@Override
	public String absCreateUUID(String keyName) {
		return createUUID(keyName);
	}
	
}
