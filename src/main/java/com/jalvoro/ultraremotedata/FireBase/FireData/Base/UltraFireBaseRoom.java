/*
 * Binds the base-room table to the generic Firebase data layer in UltraFireData. The constructor
 * fixes the table and its path before calling initSuperData. Reads either return the inherited
 * mRemoteM map directly or build Observables from queries on mFirebase. Writes go to the remote
 * node; update and delete also touch the local data. The methods that take a parameter map pull
 * "unique_id" (and "ULTRA_DATA_CLASS" for update) out of it and forward to the typed room methods.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Base;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseRoom;
import com.jalvoro.ultraremotedata.DataClass.Base.ibase.IUltraBaseRoom;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.iuser.IUltraOpterDataGeneral;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.UltraFireData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UltraFireBaseRoom extends UltraFireData<UltraBaseRoom> implements IUltraBaseRoom,
         IUltraOpterDataGeneral<UltraBaseRoom> {

    private final String TAG = "UltraFireBaseRoom";

    public UltraFireBaseRoom(){
        // The anonymous GenericTypeIndicator subclass keeps the full generic type at runtime, so a
        // whole table node can be read as a map of room key to UltraBaseRoom.
        super(UltraBaseRoom.class,new GenericTypeIndicator<Map<String,UltraBaseRoom>>(){});
        localTable = UltraEnumTable.ULTRA_TABLE_BASE_ROOM;
        localPath = UltraPath.getOtopusTablePath(localTable);
        System.out.println("UltraFireBaseRoomlocalTable = " + localTable+"  localPath="+localPath);
        // Runs last, after localTable and localPath have both been assigned.
        initSuperData();
    }



    @Override
    public Map<String, UltraBaseRoom> absGetUltraBaseRoomMapAllRoom() {
        // Returns the inherited map itself, so callers share the same instance rather than a copy.
        return mRemoteM;
    }

    @Override
    public UltraBaseRoom absGetUltraBaseRoom(String unique_id) {
        // A null or empty map gives null, and so does an id that is not a key in the map.
        return (mRemoteM!=null&&mRemoteM.size()>0)?mRemoteM.get(unique_id):null;
    }

    @Override
    public Observable<Map<String, UltraBaseRoom>> absSelectUltraBaseRoomMap(String unique_id) {
        // Stays null for a null or empty id, so the caller gets no Observable at all in that case.
        Observable<Map<String,UltraBaseRoom>> tmpReturn = null;
        if (unique_id !=null&&!unique_id.isEmpty()){
            Query query = mFirebase.orderByChild("type_id");
            // The map emitted by the query is not read here; each emission only triggers a fresh
            // filter over mRemoteM as it stands at that moment.
            tmpReturn = getObservableMMap(query).map(stringUltraBaseRoomMap -> {
                // filter the locally held rooms down to the requested id
                Map<String, UltraBaseRoom> tmpMap = null;
                Map<String, UltraBaseRoom> dataMap = mRemoteM;

                // A null or empty local map yields null instead of a map. Otherwise a present id
                // "r1" yields {r1: room}, and an absent one yields {}. An entry with a null value
                // is left out.
                if (dataMap != null && dataMap.size() > 0) {
                    tmpMap = new HashMap<>();
                    for (Map.Entry<String, UltraBaseRoom> entry : dataMap.entrySet()) {
                        if (unique_id.equals(entry.getKey())) {
                            if (entry.getValue() != null)
                                tmpMap.put(unique_id, entry.getValue());
                        }
                    }
                }
                return tmpMap;
            });
        }
        return tmpReturn;
    }

    @Override
    public Observable<UltraBaseRoom> absSelectUltraBaseRoom(String unique_id) {
        Observable<UltraBaseRoom> tmpReturn = null;
        if (unique_id !=null && !unique_id.isEmpty()){
            // Addresses the single child node whose key is the id, not a child field.
            Query query = mFirebase.child(unique_id);
            tmpReturn = getObservableM(query);
        }
        return tmpReturn;
    }

    @Override
    public Observable<Integer> absInsertUltraBaseRoom(UltraBaseRoom dataModel) {
        return saveRemoteT(dataModel);
    }

    @Override
    public Observable<String> absInsertUltraBaseRoomRestKey(UltraBaseRoom dataModel) {
        // push() creates a child reference under a newly generated key, and the save writes the
        // model under that reference.
        DatabaseReference databaseReference = mFirebase.push();
        return saveRemoteTRestKey(databaseReference,dataModel);
    }

    @Override
    public void absInsertUltraBaseRoomNoReply(UltraBaseRoom dataModel) {
        saveRemoteTNoReply(dataModel);
    }


    @Override
    public void absUpdateUltraBaseRoom(String unique_id, UltraBaseRoom dataModel) {
        // A null or empty id, or a null model, skips both the remote write and the local write.
        if (unique_id != null && !unique_id.isEmpty() && dataModel != null) {
            updateRemoteT(unique_id, dataModel);
            setLocalData(unique_id, dataModel);
        }
    }




    @Override
    public void absDeleteUltraBaseRoom(String unique_id) {
        // The remote node and the local entry are both removed, in that order. A null or empty id
        // does neither.
        if (unique_id !=null && !unique_id.isEmpty()){
            removeRemoteT(unique_id);
            removeLocalData(unique_id);
        }
    }

    @Override
    protected UltraBaseRoom cloneData(UltraBaseRoom srcData) {
        // A null source stays null instead of being cloned.
        return srcData != null ? srcData.clone() : null;
    }

    @Override
    protected Map<String, Object> parseDataSnapshot(DataSnapshot dataSnapshot) {
        return null;
    }


    @Override
    protected void setPushKey(String pushKey, UltraBaseRoom remoteM) {
        // Writes the whole model as the value of that child, replacing whatever was there. A null
        // or empty key writes nothing.
        if (pushKey != null && !pushKey.isEmpty())
            mFirebase.child(pushKey).setValue(remoteM);
    }

    @Override
    public Map<String, UltraBaseRoom> absGetMMap() {
        return absGetUltraBaseRoomMapAllRoom();
    }

    @Override
    public UltraBaseRoom absGetM(Map<String, Object> parameter) {
        // A null parameter map throws NullPointerException. A non-String "unique_id" throws
        // ClassCastException. A missing key yields null, which absGetUltraBaseRoom then looks up.
        String unique_id = (String) parameter.get("unique_id");
        return absGetUltraBaseRoom(unique_id);
    }

    @Override
    public Observable<Map<String, UltraBaseRoom>> absSelectMMap(Map<String, Object> parameter) {
        String unique_id = (String) parameter.get("unique_id");
        return absSelectUltraBaseRoomMap(unique_id);
    }

    @Override
    public Observable<UltraBaseRoom> absSelectM(Map<String, Object> parameter) {
        String unique_id = (String) parameter.get("unique_id");
        return absSelectUltraBaseRoom(unique_id);
    }

    @Override
    public Observable<Integer> absInsertM(UltraBaseRoom object, Map<String, Object> parameter) {
        // The parameter map is ignored by every insert variant.
        return absInsertUltraBaseRoom(object);
    }

    @Override
    public Observable<String> absInsertMRestKey(UltraBaseRoom object, Map<String, Object> parameter) {
        return absInsertUltraBaseRoomRestKey(object);
    }

    @Override
    public void absInsertMNoReply(UltraBaseRoom object, Map<String, Object> parameter) {
        absInsertUltraBaseRoomNoReply(object);
    }

    @Override
    public void absUpdateM(Map<String, Object> parameter) {
        String unique_id = (String) parameter.get("unique_id");
        // A missing model entry becomes null, so absUpdateUltraBaseRoom skips the update.
        UltraBaseRoom mUltraBaseRoom = (UltraBaseRoom) parameter.get("ULTRA_DATA_CLASS");
        absUpdateUltraBaseRoom( unique_id, mUltraBaseRoom);
    }

    @Override
    public void absDeleteM(Map<String, Object> parameter) {
        String unique_id = (String) parameter.get("unique_id");
        absDeleteUltraBaseRoom(unique_id);
    }

    @Override
    public boolean absCheckIsExistUpdateData(Map<String, Object> parameter) {
        // Returns true whatever the parameter holds.
        return true;
    }

    @Override
    public String absCreateUUID(String createSeed) {
        return createUUID(createSeed);
    }
}
