/*
 * Stores and reads BLE device records in one Firebase table, keyed by each device's bleDeviceMac,
 * through the inherited UltraFireData helpers. Local lookups scan the inherited mRemoteM map, and
 * the select methods turn queries on mFirebase into rx Observables with getObservableMMap or
 * getObservableM. Writes go to mFirebase.child(mac). The no-reply insert and the update first copy
 * the key into the record's bleDeviceMac so field and node agree, and update and delete also
 * change the local map. The generic abs*M methods read the address under "bleDeviceMac" from a
 * parameter map and forward to the typed methods.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Base;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseBleDeviceData;
import com.jalvoro.ultraremotedata.DataClass.Base.ibase.IUltraBaseBleDeviceData;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.iuser.IUltraOpterDataGeneral;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.UltraFireData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UltraFireBaseBleDeviceData extends UltraFireData<UltraBaseBleDeviceData> implements
        IUltraBaseBleDeviceData, IUltraOpterDataGeneral<UltraBaseBleDeviceData> {

    private final String TAG = "UltraFireBaseBleDeviceData";


    /**
     * Binds this instance to the BLE device table. Table and path are set before initSuperData(),
     * so both hold this table's values when that call runs.
     */
    public UltraFireBaseBleDeviceData() {
        super(UltraBaseBleDeviceData.class, new GenericTypeIndicator<Map<String, UltraBaseBleDeviceData>>() {
        });

        this.localTable = UltraEnumTable.ULTRA_TABLE_BASE_BLE_DEVICE_DATA;
        this.localPath = UltraPath.getOtopusTablePath(this.localTable);

        System.out.println("UltraFireBaseBleDeviceData" + "localTable = " + this.localTable + "  localPath=" + this.localPath);

        initSuperData();
    }

    @Override
    protected UltraBaseBleDeviceData cloneData(UltraBaseBleDeviceData UltraBaseBleDeviceData) {
        // A null record gives null; otherwise the result is a cast clone() of the record.
        UltraBaseBleDeviceData _start = null;
        if (UltraBaseBleDeviceData != null)
            _start = (UltraBaseBleDeviceData) UltraBaseBleDeviceData.clone();

        return _start;
    }

    @Override
    protected Map<String, Object> parseDataSnapshot(DataSnapshot main) {

        return null;
    }

    @Override
    protected void setPushKey(String key, UltraBaseBleDeviceData remoteM) {

    }

    /**
     * Hands back the inherited mRemoteM map itself rather than a copy.
     */
    @Override
    public Map<String, UltraBaseBleDeviceData> absGetUltraBaseBleDeviceDataMapAllDevice() {
        return mRemoteM;
    }

    /**
     * Builds a map of at most one entry, keyed by bleDeviceMac, from the mRemoteM entry whose key
     * equals it; a null value under that key is skipped. The result is null when the address or
     * mRemoteM is null or empty, and an empty map when no key matches. Unlike the single-record
     * lookup below, this does not check the record's own bleDeviceMac field.
     */
    @Override
    public Map<String, UltraBaseBleDeviceData> absGetUltraBaseBleDeviceDataMapByBleMac(String bleDeviceMac) {

        Map<String, UltraBaseBleDeviceData> tmpMap = null;
        if (bleDeviceMac != null && !bleDeviceMac.isEmpty()) {

            if (mRemoteM != null && mRemoteM.size() > 0) {
                tmpMap = new HashMap<>();
                for (Map.Entry<String, UltraBaseBleDeviceData> entry : mRemoteM.entrySet()) {

                    if (bleDeviceMac.equals(entry.getKey())) {
                        if (entry.getValue() != null) {
                            tmpMap.put(bleDeviceMac, entry.getValue());
                        }
                    }

                }


            }

        }


        return tmpMap;
    }

    /**
     * Both the map key and the record's bleDeviceMac field must equal the address. Example:
     * searching for "X" when key "X" holds a record whose field is "Y" returns null.
     */
    @Override
    public UltraBaseBleDeviceData absGetUltraBaseBleDeviceDataByBleMac(String bleDeviceMac) {

        UltraBaseBleDeviceData tmpBleDeviceData = null;

        if (bleDeviceMac != null && !bleDeviceMac.isEmpty()) {

            if (mRemoteM != null && mRemoteM.size() > 0) {

                for (Map.Entry<String, UltraBaseBleDeviceData> entry : mRemoteM.entrySet()) {

                    if (bleDeviceMac.equals(entry.getKey())) {

                        if (entry.getValue() != null) {

                            if (bleDeviceMac.equals(entry.getValue().bleDeviceMac)) {
                                return entry.getValue();

                            }
                        }

                    }

                }


            }

        }


        return tmpBleDeviceData;
    }

    @Override
    public Observable<Map<String, UltraBaseBleDeviceData>> absSelectUltraBaseBleDeviceDataMapByBleMac(String bleDeviceMac) {

        Observable<Map<String, UltraBaseBleDeviceData>> observableMap = null;

        if (bleDeviceMac != null && !bleDeviceMac.isEmpty()) {

            // The server query filters on the bleDeviceMac field. The map step then also requires
            // the node key to equal the address, so a record stored under another key but carrying
            // this address is dropped.
            Query query = mFirebase.orderByChild("bleDeviceMac").equalTo(bleDeviceMac);
            if (query != null)
                observableMap = getObservableMMap(query).map(stringUltraBaseBleDeviceDataMap -> {
                    Map<String, UltraBaseBleDeviceData> tmpMap = null;
                    Map<String, UltraBaseBleDeviceData> deviceDataMap = stringUltraBaseBleDeviceDataMap;
                    // Null or empty results become null, and a result with no surviving entry
                    // gives an empty map.
                    if (deviceDataMap != null && deviceDataMap.size() > 0) {
                        tmpMap = new HashMap<>();
                        for (Map.Entry<String, UltraBaseBleDeviceData> entry : deviceDataMap.entrySet()) {

                            if (bleDeviceMac.equals(entry.getKey())) {
                                if (entry.getValue() != null) {
                                    if (bleDeviceMac.equals(entry.getValue().bleDeviceMac)) {
                                        tmpMap.put(bleDeviceMac, entry.getValue());
                                    }

                                }
                            }

                        }

                    }

                    return tmpMap;
                });

        }

        return observableMap;
    }

    @Override
    public Observable<UltraBaseBleDeviceData> absSelectUltraBaseBleDeviceDataByBleMac(String bleDeviceMac) {

        Observable<UltraBaseBleDeviceData> observableM = null;

        // Watches the single node named by the address; a null or empty address gives a null
        // Observable.
        if (bleDeviceMac != null && !bleDeviceMac.isEmpty()) {

            Query query = mFirebase.child(bleDeviceMac);
            observableM = getObservableM(query);

        }

        return observableM;

    }

    @Override
    public Observable<Integer> absInsertUltraBaseBleDeviceData(UltraBaseBleDeviceData dataModel) {


        Observable<Integer> observableInteger;

        // The child key comes from the record's own bleDeviceMac, so a null record, or one without
        // that field, is not written and the method returns null.
        if (dataModel != null && dataModel.bleDeviceMac != null && !dataModel.bleDeviceMac.isEmpty()) {
            observableInteger = saveRemoteT(mFirebase.child(dataModel.bleDeviceMac), dataModel);

        } else {
            observableInteger = null;
        }

        return observableInteger;

    }

    @Override
    public Observable<String> absInsertUltraBaseBleDeviceDataRestKey(String bleDeviceMac, UltraBaseBleDeviceData dataModel) {


        DatabaseReference pushBase;

        // Only null is rejected, so an empty address still reaches mFirebase.child. The record's
        // field is not set from the argument here.
        if (bleDeviceMac == null) {
            return null;
        }
        pushBase = mFirebase.child(bleDeviceMac);
        return saveRemoteTRestKey(pushBase, dataModel);

    }

    @Override
    public void absInsertUltraBaseBleDeviceDataNoReply(String bleDeviceMac, UltraBaseBleDeviceData dataModel) {
        if (dataModel != null && bleDeviceMac != null && !bleDeviceMac.isEmpty()) {
            // The key overwrites the record's bleDeviceMac before saving. A null record, or a null
            // or empty address, does nothing.
            dataModel.bleDeviceMac = bleDeviceMac;
            saveRemoteTNoReply(mFirebase.child(bleDeviceMac), dataModel);

        }

    }

    @Override
    public void absUpdateUltraBaseBleDeviceData(String bleDeviceMac, UltraBaseBleDeviceData dataModel) {
        if (bleDeviceMac != null && !bleDeviceMac.isEmpty() && dataModel != null) {
            // Copies the key into the record, writes it remotely, then stores it in the local map.
            dataModel.bleDeviceMac = bleDeviceMac;
            updateRemoteT(bleDeviceMac, dataModel);
            setLocalData(bleDeviceMac, dataModel);
        }

    }

    @Override
    public void absDeleteUltraBaseBleDeviceData(String bleDeviceMac) {
        // Removes the node remotely first, then locally; null or empty addresses are ignored.
        if (bleDeviceMac != null && !bleDeviceMac.isEmpty()) {
            removeRemoteT(bleDeviceMac);
            removeLocalData(bleDeviceMac);
        }

    }

    @Override
    public Map<String, UltraBaseBleDeviceData> absGetMMap() {

        return absGetUltraBaseBleDeviceDataMapAllDevice();
    }

    @Override
    public UltraBaseBleDeviceData absGetM(Map<String, Object> parameter) {
        // Here the parameter key is "bleDeviceMac", not "MAIN_KEY". The map must not be null, and
        // its value must be a String.
        String bleDeviceMac = (String) parameter.get("bleDeviceMac");
        UltraBaseBleDeviceData dataModel = null;

        if (bleDeviceMac != null) {
            dataModel = absGetUltraBaseBleDeviceDataByBleMac(bleDeviceMac);
        }

        return dataModel;

    }

    @Override
    public Observable<Map<String, UltraBaseBleDeviceData>> absSelectMMap(Map<String, Object> parameter) {
        Observable<Map<String, UltraBaseBleDeviceData>> observable = null;

        String bleDeviceMac = (String) parameter.get("bleDeviceMac");
        // A missing address gives null rather than selecting the whole table.
        if (bleDeviceMac != null) {
            observable = absSelectUltraBaseBleDeviceDataMapByBleMac(bleDeviceMac);
        }

        return observable;

    }

    @Override
    public Observable<UltraBaseBleDeviceData> absSelectM(Map<String, Object> parameter) {

        Observable<UltraBaseBleDeviceData> observable = null;

        String bleDeviceMac = (String) parameter.get("bleDeviceMac");
        if (bleDeviceMac != null) {
            observable = absSelectUltraBaseBleDeviceDataByBleMac(bleDeviceMac);
        }

        return observable;
    }

    @Override
    public Observable<Integer> absInsertM(UltraBaseBleDeviceData object, Map<String, Object> parameter) {


        // The parameter map is not read; the node key comes from the record's bleDeviceMac.
        return absInsertUltraBaseBleDeviceData(object);
    }

    @Override
    public Observable<String> absInsertMRestKey(UltraBaseBleDeviceData object, Map<String, Object> parameter) {

        String bleDeviceMac = (String) parameter.get("bleDeviceMac");

        // A missing address passes null on, so the result is null.
        return absInsertUltraBaseBleDeviceDataRestKey(bleDeviceMac, object);
    }

    @Override
    public void absInsertMNoReply(UltraBaseBleDeviceData object, Map<String, Object> parameter) {
        String bleDeviceMac = (String) parameter.get("bleDeviceMac");
        absInsertUltraBaseBleDeviceDataNoReply(bleDeviceMac, object);
    }

    @Override
    public void absUpdateM(Map<String, Object> parameter) {
        String bleDeviceMac = (String) parameter.get("bleDeviceMac");
        UltraBaseBleDeviceData ultraBaseBleDeviceData;

        // The record comes from "ULTRA_DATA_CLASS". If the address or the record is missing,
        // nothing is written.
        ultraBaseBleDeviceData = (UltraBaseBleDeviceData) parameter.get("ULTRA_DATA_CLASS");
        absUpdateUltraBaseBleDeviceData(bleDeviceMac, ultraBaseBleDeviceData);
    }

    @Override
    public void absDeleteM(Map<String, Object> parameter) {
        String bleDeviceMac = (String) parameter.get("bleDeviceMac");
        absDeleteUltraBaseBleDeviceData(bleDeviceMac);
    }

    /**
     * Reports false for any parameter.
     */
    @Override
    public boolean absCheckIsExistUpdateData(Map<String, Object> parameter) {
        return false;
    }

    /**
     * Delegates to the inherited createUUID with the given key name.
     */
    @Override
    public String absCreateUUID(String keyName) {
        return createUUID(keyName);
    }
}
