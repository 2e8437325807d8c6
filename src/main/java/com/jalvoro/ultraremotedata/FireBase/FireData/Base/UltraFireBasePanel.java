/*
 * Stores panel records in the Firebase layer inherited from UltraFireData, keyed by panel_name
 * instead of a push key. Each panel holds a t_panel_key map from key_name to UltraBasePanelKey,
 * and single keys can be read, written and removed at panel_name/t_panel_key/key_name without
 * rewriting the whole panel. Synchronous getters read the inherited map mRemoteM, and select
 * methods return Rx Observables built on mFirebase. Key-level writes go straight to the database
 * with setValue or removeValue and then patch the matching panel held in mRemoteM. The generic
 * IUltraOpterDataGeneral methods read "MAIN_KEY", "key_name" and "ULTRA_DATA_CLASS" from a
 * parameter map, and use whether key_name is present to choose between work on the whole panel and
 * work on one key.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Base;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.jalvoro.ultraremotedata.DataClass.Base.UltraBasePanel;
import com.jalvoro.ultraremotedata.DataClass.Base.UltraBasePanel.UltraBasePanelKey;
import com.jalvoro.ultraremotedata.DataClass.Base.ibase.IUltraBasePanel;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.iuser.IUltraOpterDataGeneral;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.UltraFireData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UltraFireBasePanel extends UltraFireData<UltraBasePanel> implements IUltraBasePanel, IUltraOpterDataGeneral<UltraBasePanel> {
	private final String TAG = "UltraFireBasePanel";
	
	public UltraFireBasePanel() {
		super(UltraBasePanel.class, new GenericTypeIndicator<Map<String, UltraBasePanel>>() {});
		// Table and path are set before initSuperData() is called, so both fields already hold
		// values when that call runs.
		localTable = UltraEnumTable.ULTRA_TABLE_BASE_PANEL;
		localPath = UltraPath.getOtopusTablePath(localTable);
		initSuperData();
	}
	
	@Override
	public Map<String, UltraBasePanel> absGetUltraBasePanelMapAll() {
		// Returns the inherited map itself, not a copy.
		return mRemoteM;
	}
	
	@Override
	public Map<String, UltraBasePanel> absGetUltraBasePanelMapByPanelName(String panel_name) {
		Map<String, UltraBasePanel> tmpMap = null;
		if (mRemoteM != null && !mRemoteM.isEmpty()) {
			// Builds a new map holding just one entry; for example, "p1" present gives {"p1":
			// panel}. An absent, null or empty name gives null, not an empty map.
			if (panel_name != null && !panel_name.isEmpty() && mRemoteM.get(panel_name) != null) {
				tmpMap = new HashMap<>();
				tmpMap.put(panel_name, mRemoteM.get(panel_name));
			}
		}
		return tmpMap;
	}
	
	@Override
	public UltraBasePanelKey absGetUltraBasePanelKeyMapByPanelNameAndKeyName(String panel_name, String key_name) {
		UltraBasePanelKey tmpPanelKeyMap = null;
		if (mRemoteM != null && !mRemoteM.isEmpty()) {
			if (panel_name != null && !panel_name.isEmpty()
					&& key_name != null && !key_name.isEmpty()
					&& mRemoteM.get(panel_name) != null) {
				// Walks two levels: the panel by name, then the key inside its t_panel_key map. A
				// missing panel, missing key map or missing key each give null.
				if (mRemoteM.get(panel_name).t_panel_key != null && !mRemoteM.get(panel_name).t_panel_key.isEmpty()) {
					tmpPanelKeyMap = mRemoteM.get(panel_name).t_panel_key.get(key_name);
				}
			}
		}
		return tmpPanelKeyMap;
	}
	
	@Override
	public UltraBasePanel absGetUltraBasePanelByPanelName(String panel_name) {
		UltraBasePanel tmpUltraBasePanel = null;
		if (mRemoteM != null && !mRemoteM.isEmpty()) {
			if (panel_name != null && !panel_name.isEmpty() && mRemoteM.get(panel_name) != null) {
				tmpUltraBasePanel = mRemoteM.get(panel_name);
			}
		}
		return tmpUltraBasePanel;
	}
	
	@Override
	public Observable<UltraBasePanelKey> absSelectUltraBasePanelMapByPanelNameAndKeyName(String panel_name, String key_name) {
		if (panel_name != null && !panel_name.isEmpty()
				&& key_name != null && !key_name.isEmpty()) {
			Query query = mFirebase.child(panel_name);
			if (query != null) {
				// Fetches the whole panel node and maps it down to one key. The emitted value is
				// null when the panel, its key map or that key is absent.
				return getObservableM(query).map(mUltraBasePanel->{
					UltraBasePanelKey mPanelkey = null;
					UltraBasePanel tmpPanel = mUltraBasePanel;
					KLog.d("tmpPanel = " + tmpPanel);
					if (tmpPanel != null && tmpPanel.t_panel_key != null && !tmpPanel.t_panel_key.isEmpty()) {
						mPanelkey = tmpPanel.t_panel_key.get(key_name);
					}
					return mPanelkey;
				});
			}
			
		}
		return null;
	}
	
	@Override
	public Observable<Map<String, UltraBasePanel>> absSelectUltraBasePanel() {
		// Observes the whole table with no filter.
		return getObservableMMap();
	}
	
	@Override
	public Observable<UltraBasePanel> absSelectUltraBasePanelByPanelName(String panel_name) {
		if (panel_name != null && !panel_name.isEmpty()) {
			Query query = mFirebase.child(panel_name);
			Log.i(TAG, "----select---->query=" + query);
			if (query != null) {
				return getObservableM(query);
			}
		}
		return null;
	}
	
	@Override
	public Observable<Integer> absInsertUltraBasePanelByPanelName(String panel_name, UltraBasePanel dataModel) {
		// Uses the panel name itself as the node key, so inserting a name that already exists
		// targets that panel's node instead of creating a new child.
		return (panel_name != null && !panel_name.isEmpty()) ? saveRemoteT(mFirebase.child(panel_name), dataModel) : null;
	}
	
	@Override
	public Observable<String> absInsertUltraBasePanelRestKey(String panel_name, UltraBasePanel dataModel) {
		if (panel_name == null) {
			return null;
		}
		DatabaseReference pushBase = mFirebase.child(panel_name);
		return saveRemoteTRestKey(pushBase, dataModel);
	}
	
	@Override
	public void absInsertUltraBasePanelNoReplyByPanelName(String panel_name, UltraBasePanel dataModel) {
		if (panel_name != null && !panel_name.isEmpty()) {
			saveRemoteTNoReply(mFirebase.child(panel_name), dataModel);
		}
	}
	
	@Override
	public void absInsertUltraBasePanelKeyByPanelNameAndPanelKey(String panel_name, String key_name, UltraBasePanelKey mPanelKey) {
		if (panel_name != null && !panel_name.isEmpty() && key_name != null && !key_name.isEmpty() && mPanelKey != null && mRemoteM != null) {
			// Writes only the one key under the panel, leaving the panel's other fields and keys
			// on the server untouched. Nothing happens, not even the remote write, while mRemoteM
			// is null.
			mFirebase.child(panel_name).child("t_panel_key").child(key_name).setValue(mPanelKey);
			UltraBasePanel tmpPanel = mRemoteM.get(panel_name);
			// The in-memory copy is patched only when the panel is already held and has a key map;
			// otherwise only the remote node changes.
			if (tmpPanel != null && tmpPanel.t_panel_key != null) {
				tmpPanel.t_panel_key.put(key_name, mPanelKey);
			}
		}
	}
	
	@Override
	public void absUpdateUltraBasePanelByPanelName(String panel_name, UltraBasePanel dataModel) {
		if (panel_name != null && !panel_name.isEmpty() && dataModel != null) {
			// Stamps the node name onto the panel so its panel_name field matches the key it is
			// stored under.
			dataModel.panel_name = panel_name;
			updateRemoteT(panel_name, dataModel);
			setLocalData(panel_name, dataModel);
		}
	}
	
	@Override
	public void absUpdateUltraBasePanelByPanelName(String panel_name, String key_name, UltraBasePanel panel) {
		// key_name has to be non-empty for this overload to act, but the whole panel is written
		// under panel_name. Unlike the two-argument form, this one does not reset panel_name.
		if (panel_name != null && !panel_name.isEmpty() && key_name != null && !key_name.isEmpty() && panel != null) {
			updateRemoteT(panel_name, panel);
			setLocalData(panel_name, panel);
		}
		
	}
	
	@Override
	public void absUpdateUltraBasePanelKeyByPanelNameAndPanelKey(String panel_name, String key_name, UltraBasePanelKey panelKey) {
		if (panel_name != null && !panel_name.isEmpty() && key_name != null && !key_name.isEmpty() && panelKey != null && mRemoteM != null) {
			// Same write-then-patch steps as the key insert above, with the same requirement that
			// mRemoteM is not null.
			mFirebase.child(panel_name).child("t_panel_key").child(key_name).setValue(panelKey);
			UltraBasePanel tmpPanel = mRemoteM.get(panel_name);
			if (tmpPanel != null && tmpPanel.t_panel_key != null) {
				tmpPanel.t_panel_key.put(key_name, panelKey);
			}
		}
	}
	
	@Override
	public void absDeleteUltraBasePanelByPanelName(String panel_name) {
		if (panel_name != null && !panel_name.isEmpty()) {
			// Removes the whole panel, all of its keys included.
			removeRemoteT(panel_name);
			removeLocalData(panel_name);
		}
	}
	
	@Override
	public void absDeleteUltraBasePanelKeyByPanelNameAndPanelKey(String panel_name, String key_name) {
		if (panel_name != null && !panel_name.isEmpty() && key_name != null && !key_name.isEmpty() && mRemoteM != null) {
			// Removes just one key node. The local copy loses the key only if that panel and its
			// key map are held in mRemoteM.
			mFirebase.child(panel_name).child("t_panel_key").child(key_name).removeValue();
			UltraBasePanel tmpPanel = mRemoteM.get(panel_name);
			if (tmpPanel != null && tmpPanel.t_panel_key != null) {
				tmpPanel.t_panel_key.remove(key_name);
			}
		}
	}
	
	@Override
	protected UltraBasePanel cloneData(UltraBasePanel srcData) {
		// A clone failure is printed and handled the same way as a null source, by returning null.
		if (srcData != null) {
			try {
				return srcData.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@Override
	protected Map<String, Object> parseDataSnapshot(DataSnapshot dataSnapshot) {
		return null;
	}
	
	@Override
	protected void setPushKey(String pushKey, UltraBasePanel remoteM) {
	}
	
	@Override
	public Map<String, UltraBasePanel> absGetMMap() {
		return absGetUltraBasePanelMapAll();
	}
	
	@Override
	public UltraBasePanel absGetM(Map<String, Object> parameter) {
		// parameter must not be null; the panel name is read from "MAIN_KEY".
		String panel_name = (String) parameter.get("MAIN_KEY");
		return absGetUltraBasePanelByPanelName(panel_name);
	}
	
	@Override
	public Observable<Map<String, UltraBasePanel>> absSelectMMap(Map<String, Object> parameter) {
		// parameter is not read; the whole table is always observed.
		return absSelectUltraBasePanel();
	}
	
	@Override
	public Observable<UltraBasePanel> absSelectM(Map<String, Object> parameter) {
		String panel_name = (String) parameter.get("MAIN_KEY");
		return absSelectUltraBasePanelByPanelName(panel_name);
	}
	
	@Override
	public Observable<Integer> absInsertM(UltraBasePanel object, Map<String, Object> parameter) {
		String panel_name = (String) parameter.get("MAIN_KEY");
		return absInsertUltraBasePanelByPanelName(panel_name, object);
	}
	
	@Override
	public Observable<String> absInsertMRestKey(UltraBasePanel object, Map<String, Object> parameter) {
		String panel_name = (String) parameter.get("MAIN_KEY");
		return absInsertUltraBasePanelRestKey(panel_name, object);
	}
	
	@Override
	public void absInsertMNoReply(UltraBasePanel object, Map<String, Object> parameter) {
		String panel_name = (String) parameter.get("MAIN_KEY");
		absInsertUltraBasePanelNoReplyByPanelName(panel_name, object);
	}
	
	@Override
	public void absUpdateM(Map<String, Object> parameter) {
		String panel_name = (String) parameter.get("MAIN_KEY");
		String key_name = (String) parameter.get("key_name");
		UltraBasePanel panel = (UltraBasePanel) parameter.get("ULTRA_DATA_CLASS");
		// Example: {"MAIN_KEY":"p1","key_name":"k2"} uses the three-argument update, while
		// {"MAIN_KEY":"p1"} alone uses the two-argument one. With no panel name, nothing happens.
		if (panel_name != null && !panel_name.isEmpty() && key_name != null && !key_name.isEmpty()) {
			absUpdateUltraBasePanelByPanelName(panel_name, key_name, panel);
		} else if (panel_name != null && !panel_name.isEmpty()) {
			absUpdateUltraBasePanelByPanelName(panel_name, panel);
		}
	}
	
	@Override
	public void absDeleteM(Map<String, Object> parameter) {
		String panel_name = (String) parameter.get("MAIN_KEY");
		String key_name = (String) parameter.get("key_name");
		// Example: {"MAIN_KEY":"p1","key_name":"k2"} removes only p1/t_panel_key/k2, while
		// {"MAIN_KEY":"p1"} deletes panel p1 entirely.
		if (panel_name != null && !panel_name.isEmpty() && key_name != null && !key_name.isEmpty()) {
			absDeleteUltraBasePanelKeyByPanelNameAndPanelKey(panel_name, key_name);
		} else if (panel_name != null && !panel_name.isEmpty()) {
			absDeleteUltraBasePanelByPanelName(panel_name);
		}
	}
	
	@Override
	public boolean absCheckIsExistUpdateData(Map<String, Object> parameter) {
		// Returns true for any parameter, which is the opposite of the constant the BLE-pattern
		// table returns.
		return true;
	}
	
	@Override
	public String absCreateUUID(String keyName) {
		return createUUID(keyName);
	}
}
