/*
 * Adapts the generic Storage contract of select, insert, update, delete and uuid helpers to
 * per-table data handlers. Each public entry point resolves an UltraEnumTable, from a "ENUM_TABLE"
 * parameter or from the persist object's class, and hands off to a per-table helper. Appliance
 * type, brand, panel and remote key go through IUltraOpterDataGeneral handlers held by the
 * FirebaseManager built in the constructor, while remote model, remote value and remote selects
 * use interfaces from the UltraRemoteData singleton. Results arrive through RxJava subscriptions
 * and go either to the caller's IPersistDataCallBack or, when that is null, to a posted event
 * tagged with the "EVENT_ID" parameter, which is also the usual return value. Uuids are
 * slash-separated strings whose first segment is a class name, and the uuid helpers split them on
 * the first and last slash.
 */
package com.jalvoro.ultraremotedata.FireBase;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseAppliancesBrand;
import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseAppliancesType;
import com.jalvoro.ultraremotedata.DataClass.Base.UltraBasePanel;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKey;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteModel;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteModelData;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteValue;
import com.jalvoro.ultraremotedata.DataClass.Remote.iremote.IUltraRemoteKey;
import com.jalvoro.ultraremotedata.DataClass.Remote.iremote.IUltraRemoteModel;
import com.jalvoro.ultraremotedata.DataClass.Remote.iremote.IUltraRemoteValue;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.iuser.IUltraOpterDataGeneral;
import com.jalvoro.ultraremotedata.UltraIR.Appliances.IRAppliancesBrand;
import com.jalvoro.ultraremotedata.UltraIR.Appliances.IRAppliancesPanel;
import com.jalvoro.ultraremotedata.UltraIR.Appliances.IRAppliancesType;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Event.QueryDataEvent;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRKey;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRModelButton;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRRemote;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRRemoteModel;
import com.jalvoro.ultraremotedata.UltraIR.Storage;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.jalvoro.ultraremotedata.util.CheckUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * Storage backed by the FirebaseManager handlers. Every handler lookup goes through
 * getIUltraOpterDataGeneral, so a table that has no case there cannot be inserted, updated or
 * deleted.
 */
public class FirebaseStorage extends Storage {
    /**
     * Log tag passed to KLog by the insert helpers.
     */
    private final static String TAG = "FirebaseStorage";
    /**
     * Holds the mUltraFireBase and mUltraFireRemote groups from which getIUltraOpterDataGeneral
     * takes each table's handler. It is created once here and never replaced.
     */
    private FirebaseManager mFirebaseManager;
    public FirebaseStorage() {
        // Stores this instance in the field inherited from Storage, before the manager below is
        // built.
        storage = this;
        mFirebaseManager = new FirebaseManager();
    }


    /**
     * Returns null rather than an Observable. In this class, query results are delivered only
     * through the callback overloads of select.
     */
    @Override
    public  Observable<List<PersistObject>> select(PersistObject persistObject, Map<String, Object> parameter){
        return  null;
    }

    /**
     * Takes the table from parameter "ENUM_TABLE" first and from the object's class second.
     * Returns whatever selectData returns: normally the "EVENT_ID" value, and 0 when the parameter
     * map is null, no table resolves, or the table has no select case. A reply follows later
     * through the callback or a posted event.
     */
    @Override
    public int select(PersistObject persistObject, Map<String, Object> parameter, IPersistDataCallBack dataCallBack) {
        int ret = 0;
        if(null != parameter ){
            UltraEnumTable ultraEnumTable = getUltraEnumTable(persistObject,parameter);
            if(null != ultraEnumTable){
                ret = selectData(ultraEnumTable , parameter , dataCallBack);
            }
        }
        return  ret;
    }

    /**
     * Same route as the overload above, but the table comes only from the class name through
     * QueryDataEvent. An "ENUM_TABLE" entry in the map is not consulted, and a null class or map
     * returns 0 at once.
     */
    @Override
    public int select(Class mclass, Map<String, Object> parameter, IPersistDataCallBack dataCallBack) {
        int ret = 0;
        if(null != mclass && null != parameter ){
            UltraEnumTable ultraEnumTable = getUltraEnumTable(mclass);
            if(null != ultraEnumTable){
                ret = selectData(ultraEnumTable , parameter , dataCallBack);
            }
        }
        return  ret;
    }


    /**
     * Returns null. Inserts from this class are reported through the callback form of insert.
     */
    @Override
    public Observable<String> insertWithObservable(PersistObject persistObject) {

        return  null;
    }

    /**
     * Rejects only a null object here. insertData resolves the table, checks the object's type
     * against it, and returns the event id, or 0 when it issues nothing.
     */
    @Override
    public int insert(PersistObject persistObject, Map<String, Object> parameter, IPersistDataCallBack dataCallBack) {
        int ret = 0;
        if(null != persistObject){
            ret = insertData(persistObject , parameter , dataCallBack);
        }
        return  ret;
    }

    /**
     * Rejects only a null object. updateData reports success immediately for the four
     * handler-backed tables and returns 0 for all others.
     */
    @Override
    public int update(PersistObject persistObject, Map<String, Object> parameter, IPersistDataCallBack dataCallBack) {
        int ret = 0;
        if(null != persistObject){
            ret = updateData(persistObject ,parameter , dataCallBack);
        }
        return ret;
    }


    /**
     * Unlike insert and update, this needs both a parameter map and an object, because deleteData
     * reads "EVENT_ID" from the map and the key from the object's uuid.
     */
    @Override
    public int delete(PersistObject persistObject, Map<String, Object> parameter, IPersistDataCallBack dataCallBack) {
        int ret = 0;
        if(null != parameter &&  null != persistObject){
            ret = deleteData(persistObject , parameter , dataCallBack);
        }
        return ret;
    }

    /**
     * Issues nothing, sends no callback and always returns 0.
     */
    @Override
    public int reload(PersistObject persistObject, Map<String, Object> parameter, IPersistDataCallBack dataCallBack) {
        return 0;
    }

    /**
     * Synchronous read of the handler's current in-memory map, with no query issued. The
     * appliance-type and remote-key tables are served ("key_name" narrows the keys); every other
     * case, and a null map, return null.
     */
    @Override
    public List<PersistObject> getPersistObjectList(PersistObject persistObject, Map<String, Object> parameter) {
        if(null != parameter ){
            UltraEnumTable ultraEnumTable = getUltraEnumTable(persistObject,parameter);
            if(null != ultraEnumTable){
                switch (ultraEnumTable) {
                    case ULTRA_TABLE_BASE_APPLIANCES_TYPE:{
                        // Reads the handler's already-held map through absGetMMap, without a
                        // query. Each entry key is widened by key2uuid into the same three-part
                        // uuid that the asynchronous select produces, so objects from both paths
                        // compare by uuid.
                        IUltraOpterDataGeneral<UltraBaseAppliancesType> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_TYPE);
                        Map<String,UltraBaseAppliancesType> typeMap = iUltraOpterDataGeneral.absGetMMap();
                        if(null != typeMap){
                            List<PersistObject> irList = new ArrayList<>();
                            for(Map.Entry<String,UltraBaseAppliancesType> entry : typeMap.entrySet()){
                                IRAppliancesType type = new IRAppliancesType(key2uuid(IRAppliancesType.class.getName(),UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_TYPE,entry.getKey()),entry.getValue());
                                irList.add(type);
                            }
                            return  irList;
                        }
                    }break;
                    case ULTRA_TABLE_REMOTE_KEY:{
                        IUltraOpterDataGeneral<UltraRemoteKey> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_REMOTE_KEY);
                        Map<String,UltraRemoteKey> keyMap = iUltraOpterDataGeneral.absGetMMap();
                        if(null == keyMap){
                            return null;
                        }
                        List<PersistObject> irList = new ArrayList<>();
                        for(Map.Entry<String,UltraRemoteKey> entry : keyMap.entrySet()){
                            // An absent "key_name" keeps every key. Otherwise only entries whose
                            // key_name field equals the given value are kept, so "power" keeps
                            // just the keys named "power". No match gives an empty list, not null.
                            if(null == parameter.get("key_name") || parameter.get("key_name").equals(entry.getValue().key_name)){
                                irList.add(new IRKey(key2uuid(IRKey.class.getName(),UltraEnumTable.ULTRA_TABLE_REMOTE_KEY,entry.getKey()),entry.getValue()));
                            }
                        }
                        return irList;
                    }
                    default:
                        break;
                }
            }
        }
        return null;
    }



    /**
     * Uses a null keyName, leaving it to the handler's absCreateUUID to generate a key without a
     * name hint.
     */
    @Override
    public Object createUuid(PersistObject persistObject){
        return  createUuid(persistObject,null);
    }

    /**
     * The handler for the object's table creates a key, and the result is the two-part form
     * "className/key", for example "a.b.IRKey/k1". The selects build three-part uuids with the
     * table path instead. Returns null for classes whose table has no handler, such as the remote
     * model.
     */
    @Override
    public Object createUuid(PersistObject persistObject,String keyName){
        IUltraOpterDataGeneral iUltraOpterDataGeneral = getIUltraOpterDataGeneral(getUltraEnumTable(persistObject.getClass()));
        if(null != iUltraOpterDataGeneral){
            String key = iUltraOpterDataGeneral.absCreateUUID(keyName);
            return key2uuid(persistObject.getClass().getName(),key);
        }
        return  null;
    }

    /**
     * Answers true for every object and parameter map, so callers always proceed as if the record
     * exists.
     */
    @Override
    public boolean checkIsExistUpdateData(PersistObject persistObject,Map<String,Object> parameter){
        return  true;
    }

    /**
     * Splits a String uuid at its slashes. class_name is the text before the first slash,
     * cache_key everything after it, and key_name the text after the last one. For example,
     * "A/b/c" gives "A", "b/c" and "c". A null uuid yields an empty map, and uuid2ClassName throws
     * on a string with no slash.
     */
    @Override
    public Map<String,String> analyzeUuid(Object uuid){
        Map<String,String> stringMap = new HashMap<>();
        if(null != uuid){
            stringMap.put("class_name",uuid2ClassName(uuid));
            stringMap.put("cache_key",uuid2CacheKey(uuid));
            stringMap.put("key_name",uuid2key(uuid));
        }
        return  stringMap;
    }

    /**
     * An explicit "ENUM_TABLE" entry overrides the object's class, and it must really be an
     * UltraEnumTable or the cast throws ClassCastException. Returns null when neither source
     * yields a table.
     */
    private UltraEnumTable getUltraEnumTable(PersistObject persistObject,Map<String, Object> parameter){
        UltraEnumTable ultraEnumTable = null;
        if(null != parameter) {
            ultraEnumTable = (UltraEnumTable) parameter.get("ENUM_TABLE");
        }
        if(null == ultraEnumTable && null != persistObject){
            ultraEnumTable = getUltraEnumTable(persistObject.getClass());
        }
        return  ultraEnumTable;
    }


    /**
     * Looks up the table by fully qualified class name through QueryDataEvent. mclass must be
     * non-null, since getName is called on it directly.
     */
    private UltraEnumTable getUltraEnumTable(Class mclass){
        String type = mclass.getName();
        return  QueryDataEvent.getIRTypeByClass(type);
    }

    /**
     * Creates an instance through the no-argument constructor by reflection. If instantiation or
     * access fails, it prints the stack trace and returns null.
     */
    private Object getNewMClass(Class mclass){
        Object o = null;
        try {
            o = mclass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return  o;
    }

    /**
     * Remote model, remote value and remote go through the UltraRemoteData singleton; the other
     * tables use the Firebase handlers. Unlisted tables return 0.
     */
    private int selectData(UltraEnumTable ultraEnumTable,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        int ret = 0;
        switch (ultraEnumTable) {
            case ULTRA_TABLE_BASE_APPLIANCES_TYPE:{
                ret = selectDataByUltraBaseAppliancesType(parameter,dataCallBack);
            }break;
            case ULTRA_TABLE_REMOTE: {
                // Both the model and the value interface are passed because a remote is the pair
                // stored under one uuid.
                ret = selectDataByUltraRemote(UltraRemoteData.getInstance().getIUltraRemoteModel(), UltraRemoteData.getInstance().getIUltraRemoteValue(), parameter ,dataCallBack);
            }break;
            case ULTRA_TABLE_REMOTE_KEY: {
                ret = selectDataByUltraRemoteKey(parameter,dataCallBack);
            }break;
            case ULTRA_TABLE_REMOTE_MODEL: {
                ret = selectDataByUltraRemoteModel(UltraRemoteData.getInstance().getIUltraRemoteModel() , parameter ,dataCallBack);
            }break;
            case ULTRA_TABLE_REMOTE_VALUE: {
                ret = selectDataByUltraRemoteValue(UltraRemoteData.getInstance().getIUltraRemoteValue() , parameter ,dataCallBack);
            }break;
            case ULTRA_TABLE_BASE_APPLIANCES_BRAND: {
                ret = selectDataByUltraBaseAppliancesBrand(parameter,dataCallBack);
            }break;
            case ULTRA_TABLE_BASE_PANEL: {
                ret = selectDataByUltraBasePanel(parameter,dataCallBack);
            }break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Only four tables accept inserts, and the object must be the IR class matching its table. Any
     * other combination returns 0 with no callback or event. Each helper writes "MAIN_KEY" into
     * the caller's map before the handler sees it.
     */
    public   int insertData(PersistObject persistObject,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        int ret = 0;
        UltraEnumTable ultraEnumTable = getUltraEnumTable(persistObject,parameter);
        if(null != ultraEnumTable){
            switch (ultraEnumTable) {
                case ULTRA_TABLE_BASE_APPLIANCES_TYPE:{
                    // The instanceof check guards the cast. If an explicit "ENUM_TABLE" disagrees
                    // with the object's class, nothing is inserted and 0 comes back.
                    if(persistObject instanceof  IRAppliancesType){
                        ret = insertDataByUltraBaseAppliancesType((IRAppliancesType) persistObject,parameter,dataCallBack);
                    }
                }break;
                case ULTRA_TABLE_REMOTE_KEY: {
                    if(persistObject instanceof IRKey){
                        ret = insertDataByUltraRemoteKey((IRKey) persistObject, parameter, dataCallBack);
                    }
                }break;
                case ULTRA_TABLE_BASE_APPLIANCES_BRAND: {
                    if(persistObject instanceof IRAppliancesBrand){
                        ret = insertDataByUltraBaseAppliancesBrand((IRAppliancesBrand) persistObject,parameter,dataCallBack);
                    }
                }break;
                case ULTRA_TABLE_BASE_PANEL: {
                    if(persistObject instanceof IRAppliancesPanel){
                        ret = insertDataByUltraBasePanel((IRAppliancesPanel) persistObject,parameter,dataCallBack);
                    }
                }break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * Mirrors insertData's table and type checks. The chosen update helper reports status 0 at
     * once instead of waiting for the write.
     */
    public   int updateData(PersistObject persistObject,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        int ret = 0;
        UltraEnumTable ultraEnumTable = getUltraEnumTable(persistObject,parameter);
        if(null != ultraEnumTable){
            switch (ultraEnumTable) {
                case ULTRA_TABLE_BASE_APPLIANCES_TYPE:{
                    if(persistObject instanceof  IRAppliancesType) {
                        ret = updateDataByUltraBaseAppliancesType((IRAppliancesType) persistObject, parameter, dataCallBack);
                    }
                }break;
                case ULTRA_TABLE_REMOTE_KEY: {
                    if(persistObject instanceof  IRKey) {
                        ret = updateDataByUltraRemoteKey((IRKey) persistObject, parameter, dataCallBack);
                    }
                }break;
                case ULTRA_TABLE_BASE_APPLIANCES_BRAND: {
                    if(persistObject instanceof  IRAppliancesBrand) {
                        ret = updateDataByUltraBaseAppliancesBrand((IRAppliancesBrand) persistObject, parameter, dataCallBack);
                    }
                }break;
                case ULTRA_TABLE_BASE_PANEL: {
                    if(persistObject instanceof  IRAppliancesPanel) {
                        ret = updateDataByUltraBasePanel((IRAppliancesPanel) persistObject, parameter, dataCallBack);
                    }
                }break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * Overload built on an IUltraRemoteKey. With "key_name" it looks up one key and uses the bare
     * key_name as the IRKey uuid. Without it, it loads the whole map and uses each map key as a
     * uuid, so neither branch produces the key2uuid form.
     */
    private int selectDataByUltraRemoteKey(IUltraRemoteKey iUltraRemoteKey , Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        CheckUtils.checkNull(iUltraRemoteKey);
        // "EVENT_ID" must be present and an Integer. Unboxing a missing entry throws
        // NullPointerException, and another type throws ClassCastException.
        int ret = (int) parameter.get("EVENT_ID");
        if(null != parameter && null != parameter.get("key_name")){

            // Subscribes with only an onNext action, so each emitted value triggers the callback
            // or event once. An error emission reaches neither of them.
            iUltraRemoteKey.absSelectUltraRemoteKey((String) parameter.get("key_name")).subscribe(new Action1<UltraRemoteKey>() {
                @Override
                public void call(UltraRemoteKey ultraRemoteKey) {
                    if(null != ultraRemoteKey){
                        List<PersistObject> irList = new ArrayList<>();
                        IRKey irKey = new IRKey(ultraRemoteKey.key_name,ultraRemoteKey);
                        irList.add(irKey);
                        if(null != dataCallBack){
                            dataCallBack.SelectData((byte) 0,irList);
                        }else {
                            postQueryDataEvent(ret,(byte) 0,irList);
                        }
                    }else{
                        if(null != dataCallBack){
                            dataCallBack.SelectData((byte) 1,null);
                        }else {
                            postQueryDataEvent(ret,(byte) 1,null);
                        }
                    }
                }
            });
        }else{
            iUltraRemoteKey.absSelectUltraRemoteKeyMap().subscribe(new Action1<Map<String,UltraRemoteKey>>() {
                @Override
                public void call(Map<String, UltraRemoteKey> stringUltraRemoteKeyMap) {
                    if(null != stringUltraRemoteKeyMap){
                        List<PersistObject> irList = new ArrayList<>();
                        for(Map.Entry<String,UltraRemoteKey> entry : stringUltraRemoteKeyMap.entrySet()){
                            IRKey irKey = new IRKey(entry.getKey(),entry.getValue());
                            irList.add(irKey);
                        }
                        if(null != dataCallBack){
                            dataCallBack.SelectData((byte) 0,irList);
                        }else {
                            postQueryDataEvent(ret,(byte) 0,irList);
                        }
                    }else{
                        if(null != dataCallBack){
                            dataCallBack.SelectData((byte) 1,null);
                        }else {
                            postQueryDataEvent(ret,(byte) 1,null);
                        }
                    }
                }
            });
        }
        return ret;
    }


    /**
     * Chooses the query in order. "unique_id" fetches one model. Failing that, "model_country"
     * selects the brand, type and country lookup, and otherwise brand and appliance type alone are
     * used. A missing "brand_uuid" or "appliances_type_uuid" is passed on as null.
     */
    private int selectDataByUltraRemoteModel(IUltraRemoteModel iUltraRemoteModel , Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        CheckUtils.checkNull(iUltraRemoteModel);
        CheckUtils.checkNull(parameter);
        Observable<Map<String,UltraRemoteModel>> observable = null;
        String uuid = (String) parameter.get("unique_id");
        String name = (String) parameter.get("remote_model_name");
        if(null != uuid){
            // Wraps the single model in an immutable one-entry map keyed by the uuid, so the map
            // handler below serves all three queries. A missing model maps to null and so reports
            // status 1.
            observable = iUltraRemoteModel.absSelectUltraRemoteModel(uuid).map(model -> null != model ? Collections.singletonMap(uuid, model) : null);
        }else if(null != parameter.get("model_country")){
            observable = iUltraRemoteModel.absSelectUltraRemoteModelMap((String) parameter.get("brand_uuid"),(String) parameter.get("appliances_type_uuid"),(String) parameter.get("model_country"));
        }else{
            observable = iUltraRemoteModel.absSelectUltraRemoteModelMap((String) parameter.get("brand_uuid"),(String) parameter.get("appliances_type_uuid"));
        }

        // Copied into a local before the subscription, because the anonymous Action1 reads it when
        // the query answers.
        int ret = (int) parameter.get("EVENT_ID");
        observable.subscribe(new Action1<Map<String, UltraRemoteModel>>() {
                    @Override
                    public void call(Map<String, UltraRemoteModel> stringUltraRemoteModelMap) {
                        // A null map reports status 1 with a null list. An empty map reports
                        // status 0 with an empty list, so callers must handle both. A
                        // "remote_model_name" keeps only the models of that name.
                        if(null != stringUltraRemoteModelMap){
                            List<PersistObject> irList = new ArrayList<>();
                            for(Map.Entry<String,UltraRemoteModel> entry : stringUltraRemoteModelMap.entrySet()){
                                // The IRRemoteModel uuid is the raw map key, not a key2uuid path.
                                // It is built before the name filter, so models that are filtered
                                // out are still constructed.
                                IRRemoteModel irRemoteModel = new IRRemoteModel(entry.getKey(),entry.getValue());
                                if(null == name || name.equals(entry.getValue().name)){
                                    irList.add(irRemoteModel);
                                }
                            }
                            if(null != dataCallBack){
                                dataCallBack.SelectData((byte) 0,irList);
                            }else {
                                postQueryDataEvent(ret,(byte) 0,irList);
                            }
                        }else{
                            if(null != dataCallBack){
                                dataCallBack.SelectData((byte) 1,null);
                            }else {
                                postQueryDataEvent(ret,(byte) 1,null);
                            }
                        }
                    }
                });
        return ret;
    }

    /**
     * A remote is a stored remote model with its buttons, the remote value under the same uuid. A
     * "remote_model_name" other than the model's name, a missing model or a missing value report
     * status 1 with a null list.
     */
    private int selectDataByUltraRemote(IUltraRemoteModel iUltraRemoteModel, IUltraRemoteValue iUltraRemoteValue, Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        // The same "unique_id" keys both the model lookup and the value lookup, and a null name
        // applies no name filter.
        int ret = (int) parameter.get("EVENT_ID");
        String uuid = (String) parameter.get("unique_id");
        String name = (String) parameter.get("remote_model_name");
        // zip pairs the first emission of each source and waits for both. If either source
        // completes without emitting, no pair forms and neither the callback nor an event fires.
        Observable.zip(iUltraRemoteModel.absSelectUltraRemoteModel(uuid), iUltraRemoteValue.absSelectUltraRemoteValue(uuid), (model, value) -> {
            if(null == model || null == value || (null != name && !name.equals(model.name))){
                return null;
            }
            // Only name and remote_value are copied into the UltraRemoteModelData. Other model
            // fields do not appear in the IRRemote.
            UltraRemoteModelData data = new UltraRemoteModelData();
            data.name = model.name;
            data.remote_value = value;
            List<PersistObject> irList = new ArrayList<>();
            // The uuid uses the three-part form with the ULTRA_TABLE_REMOTE path, so analyzeUuid
            // can recover "unique_id" as its key_name.
            irList.add(new IRRemote(key2uuid(IRRemote.class.getName(),UltraEnumTable.ULTRA_TABLE_REMOTE,uuid),data));
            return irList;
        }).subscribe(irList -> opterSelectDataCallBack(ret,null != irList ? (byte) 0 : (byte) 1,irList,dataCallBack));
        return ret;
    }

    /**
     * With "key_name" it fetches that one button of the remote value under "unique_id". Otherwise
     * it loads every button of that value. In both cases the IRModelButton uuid is the button's
     * key name, not a key2uuid path.
     */
    private int selectDataByUltraRemoteValue(IUltraRemoteValue iUltraRemoteValue , Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        CheckUtils.checkNull(iUltraRemoteValue);
        CheckUtils.checkNull(parameter);
        int ret = (int) parameter.get("EVENT_ID");
        if(null != parameter.get("key_name")){
            iUltraRemoteValue.absSelectUltraRemoteValueData((String) parameter.get("unique_id"),(String) parameter.get("key_name")).subscribe(new Action1<UltraRemoteValue.UltraRemoteValueData>() {
                @Override
                public void call(UltraRemoteValue.UltraRemoteValueData ultraRemoteValueData) {
                    if(null != ultraRemoteValueData){
                        List<PersistObject> irList = new ArrayList<>();
                        // The button's own key_name becomes the uuid, so a later lookup by that
                        // uuid needs the remote's "unique_id" from the caller as well.
                        IRModelButton irModelButton = new IRModelButton(ultraRemoteValueData.key_name,ultraRemoteValueData);
                        irList.add(irModelButton);
                        if(null != dataCallBack){
                            dataCallBack.SelectData((byte) 0,irList);
                        }else {
                            postQueryDataEvent(ret,(byte) 0,irList);
                        }
                    }else{
                        if(null != dataCallBack){
                            dataCallBack.SelectData((byte) 1,null);
                        }else {
                            postQueryDataEvent(ret,(byte) 1,null);
                        }
                    }
                }
            });
        }else {
            iUltraRemoteValue.absSelectUltraRemoteValue((String) parameter.get("unique_id")).subscribe(new Action1<UltraRemoteValue>() {
                @Override
                public void call(UltraRemoteValue ultraRemoteValue) {
                    if(null != ultraRemoteValue){
                        List<PersistObject> irList = new ArrayList<>();
                        // Each entry of remoteValueDataMap becomes one button. An empty map
                        // reports status 0 with an empty list, not status 1.
                        for(Map.Entry<String,UltraRemoteValue.UltraRemoteValueData> entry : ultraRemoteValue.remoteValueDataMap.entrySet()){
                            IRModelButton irModelButton = new IRModelButton(entry.getKey(),entry.getValue());
                            irList.add(irModelButton);
                        }
                        if(null != dataCallBack){
                            dataCallBack.SelectData((byte) 0,irList);
                        }else {
                            postQueryDataEvent(ret,(byte) 0,irList);
                        }
                    }else{
                        if(null != dataCallBack){
                            dataCallBack.SelectData((byte) 1,null);
                        }else {
                            postQueryDataEvent(ret,(byte) 1,null);
                        }
                    }
                }
            });
        }
        return ret;
    }


    /**
     * The whole parameter map, including "EVENT_ID", is handed to absSelectMMap as the query. A
     * null observable means no query was issued: it returns 0 and no callback or event follows.
     */
    private int selectDataByUltraBaseAppliancesType(Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        IUltraOpterDataGeneral<UltraBaseAppliancesType> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_TYPE);
        int ret = (int) parameter.get("EVENT_ID");
        Observable<Map<String, UltraBaseAppliancesType>> observable = iUltraOpterDataGeneral.absSelectMMap(parameter);
        if(null != observable){
            // Copies ret into a local that never changes, because ret is reassigned in the else
            // branch and so cannot be captured by the lambda.
            int eventId = ret;
            observable.subscribe(typeMap -> {
                if(null != typeMap){
                    List<PersistObject> irList = new ArrayList<>();
                    for(Map.Entry<String,UltraBaseAppliancesType> entry : typeMap.entrySet()){
                        // Each map key becomes "class/tablePath/key" through key2uuid, the same
                        // form getPersistObjectList builds from the cached map.
                        IRAppliancesType irAppliancesType = new IRAppliancesType(key2uuid(IRAppliancesType.class.getName(),UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_TYPE,entry.getKey()),entry.getValue());
                        irList.add(irAppliancesType);
                    }
                    opterSelectDataCallBack(eventId,(byte) 0,irList,dataCallBack);
                }else{
                    opterSelectDataCallBack(eventId,(byte) 1,null,dataCallBack);
                }
            });
        }else{
            ret = 0;
        }

        return ret;
    }

    /**
     * The object's name becomes "MAIN_KEY" for the handler's insert. The handler emits an Integer,
     * where 1 maps to status 0 and any other value, such as 0 or -1, maps to status 1. Event
     * source 4 is what every insert helper passes.
     */
    private int insertDataByUltraBaseAppliancesType(IRAppliancesType irObject,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        IUltraOpterDataGeneral<UltraBaseAppliancesType> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_TYPE);
        int ret = (int) parameter.get("EVENT_ID");
        // Writes into the caller's map, so a map reused for later calls still carries this
        // "MAIN_KEY".
        parameter.put("MAIN_KEY",irObject.getName());
        Observable<Integer> observable = iUltraOpterDataGeneral.absInsertM(irObject.getAppliancesType(),parameter);
        if(null != observable){
            int eventId = ret;
            observable.subscribe(integer -> {
                KLog.d(TAG,"testUltraFireRemoteValue integer:"+integer);
                byte status = integer == 1 ? (byte) 0 : (byte) 1;
                opterOpterDataCallBack(eventId,(byte) 4,status,null,dataCallBack);
            });
        }else{
            ret = 0;
        }

        return ret;
    }

    /**
     * absUpdateM's result is not observed, and status 0 with event source 2 is reported straight
     * away, whatever happens to the write afterwards.
     */
    private int updateDataByUltraBaseAppliancesType(IRAppliancesType irObject,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        IUltraOpterDataGeneral<UltraBaseAppliancesType> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_TYPE);
        int ret = (int) parameter.get("EVENT_ID");
        parameter.put("MAIN_KEY",irObject.getName());
        // "ULTRA_DATA_CLASS" carries the new data object, because absUpdateM receives only the
        // parameter map.
        parameter.put("ULTRA_DATA_CLASS",irObject.getAppliancesType());
        iUltraOpterDataGeneral.absUpdateM(parameter);
        opterOpterDataCallBack(ret,(byte) 2,(byte) 0,null,dataCallBack);
        return ret;
    }

    /**
     * Brand counterpart of the appliance-type select: same null-observable rule, returning 0
     * without any reply.
     */
    private int selectDataByUltraBaseAppliancesBrand(Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        IUltraOpterDataGeneral<UltraBaseAppliancesBrand> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_BRAND);
        int ret = (int) parameter.get("EVENT_ID");
        Observable<Map<String, UltraBaseAppliancesBrand>> observable = iUltraOpterDataGeneral.absSelectMMap(parameter);
        if(null != observable){
            int eventId = ret;
            observable.subscribe(new Action1<Map<String, UltraBaseAppliancesBrand>>() {
                @Override
                public void call(Map<String, UltraBaseAppliancesBrand> stringUltraBaseAppliancesBrandMap) {
                    if(null != stringUltraBaseAppliancesBrandMap){
                        List<PersistObject> irList = new ArrayList<>();
                        for(Map.Entry<String,UltraBaseAppliancesBrand> entry : stringUltraBaseAppliancesBrandMap.entrySet()){
                            // Brand entries use the brand table's path inside the uuid, so keys
                            // from different tables give different uuids even when the raw keys
                            // match.
                            IRAppliancesBrand irAppliancesBrand = new IRAppliancesBrand(key2uuid(IRAppliancesBrand.class.getName(),UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_BRAND,entry.getKey()),entry.getValue());
                            irList.add(irAppliancesBrand);
                        }
                        opterSelectDataCallBack(eventId,(byte) 0,irList,dataCallBack);
                    }else{
                        opterSelectDataCallBack(eventId,(byte) 1,null,dataCallBack);
                    }
                }
            });
        }else{
            ret = 0;
        }

        return ret;
    }


    /**
     * Same insert flow as the appliance type, with getBaseAppliancesBrand as the stored data:
     * handler result 1 gives status 0, anything else status 1.
     */
    private int insertDataByUltraBaseAppliancesBrand(IRAppliancesBrand irObject,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        IUltraOpterDataGeneral<UltraBaseAppliancesBrand> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_BRAND);
        int ret = (int) parameter.get("EVENT_ID");
        parameter.put("MAIN_KEY",irObject.getName());
        Observable<Integer> observable = iUltraOpterDataGeneral.absInsertM(irObject.getBaseAppliancesBrand(),parameter);
        if(null != observable){
            int eventId = ret;
            observable.subscribe(integer -> {
                KLog.d(TAG,"testUltraFireRemoteValue integer:"+integer);
                byte status = integer == 1 ? (byte) 0 : (byte) 1;
                opterOpterDataCallBack(eventId,(byte) 4,status,null,dataCallBack);
            });
        }else{
            ret = 0;
        }

        return ret;
    }

    /**
     * The success status is reported before the brand handler has applied the update.
     */
    private int updateDataByUltraBaseAppliancesBrand(IRAppliancesBrand irObject,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        IUltraOpterDataGeneral<UltraBaseAppliancesBrand> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_BRAND);
        int ret = (int) parameter.get("EVENT_ID");
        parameter.put("MAIN_KEY",irObject.getName());
        parameter.put("ULTRA_DATA_CLASS",irObject.getBaseAppliancesBrand());
        iUltraOpterDataGeneral.absUpdateM(parameter);
        opterOpterDataCallBack(ret,(byte) 2,(byte) 0,null,dataCallBack);
        return ret;
    }

    /**
     * Panel select, answering through opterSelectDataCallBack with status 0 and a list, or 1 and
     * null.
     */
    private int selectDataByUltraBasePanel(Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        IUltraOpterDataGeneral<UltraBasePanel> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_BASE_PANEL);
        int ret = (int) parameter.get("EVENT_ID");
        Observable<Map<String, UltraBasePanel>> observable = iUltraOpterDataGeneral.absSelectMMap(parameter);
        if(null != observable){
            int eventId = ret;
            observable.subscribe(new Action1<Map<String, UltraBasePanel>>() {
                @Override
                public void call(Map<String, UltraBasePanel> panelMap) {
                    if(null != panelMap){
                        List<PersistObject> irList = new ArrayList<>();
                        for(Map.Entry<String,UltraBasePanel> entry : panelMap.entrySet()){
                            // Panel entries take the panel table's path, giving uuids of the form
                            // "class/panelPath/key".
                            IRAppliancesPanel irAppliancesPanel = new IRAppliancesPanel(key2uuid(IRAppliancesPanel.class.getName(),UltraEnumTable.ULTRA_TABLE_BASE_PANEL,entry.getKey()),entry.getValue());
                            irList.add(irAppliancesPanel);
                        }
                        opterSelectDataCallBack(eventId,(byte) 0,irList,dataCallBack);
                    }else{
                        opterSelectDataCallBack(eventId,(byte) 1,null,dataCallBack);
                    }
                }
            });
        }else{
            ret = 0;
        }

        return ret;
    }


    /**
     * The panel insert stores getUltraBasePanel under the object's name as "MAIN_KEY". When the
     * handler returns no observable, it returns 0 with no reply.
     */
    private int insertDataByUltraBasePanel(IRAppliancesPanel irObject,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        IUltraOpterDataGeneral<UltraBasePanel> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_BASE_PANEL);
        int ret = (int) parameter.get("EVENT_ID");
        parameter.put("MAIN_KEY",irObject.getName());
        Observable<Integer> observable = iUltraOpterDataGeneral.absInsertM(irObject.getUltraBasePanel(),parameter);
        if(null != observable){
            int eventId = ret;
            observable.subscribe(integer -> {
                KLog.d(TAG,"testUltraFireRemoteValue integer:"+integer);
                byte status = integer == 1 ? (byte) 0 : (byte) 1;
                opterOpterDataCallBack(eventId,(byte) 4,status,null,dataCallBack);
            });
        }else{
            ret = 0;
        }
        return ret;
    }

    /**
     * Like the other updates, it reports status 0 with event source 2 at once.
     */
    private int updateDataByUltraBasePanel(IRAppliancesPanel irObject,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        IUltraOpterDataGeneral<UltraBasePanel> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_BASE_PANEL);
        int ret = (int) parameter.get("EVENT_ID");
        parameter.put("MAIN_KEY",irObject.getName());
        parameter.put("ULTRA_DATA_CLASS",irObject.getUltraBasePanel());
        iUltraOpterDataGeneral.absUpdateM(parameter);
        opterOpterDataCallBack(ret,(byte) 2,(byte) 0,null,dataCallBack);
        return ret;
    }

    /**
     * Overload on the Firebase key handler, used by the table dispatch. Its IRKey uuids go through
     * key2uuid, so they differ in form from those of the interface-based overload above.
     */
    private int selectDataByUltraRemoteKey(Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        IUltraOpterDataGeneral<UltraRemoteKey> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_REMOTE_KEY);
        int ret = (int) parameter.get("EVENT_ID");
        Observable<Map<String, UltraRemoteKey>> observable = iUltraOpterDataGeneral.absSelectMMap(parameter);
        if(null != observable){
            int eventId = ret;
            observable.subscribe(new Action1<Map<String, UltraRemoteKey>>() {
                @Override
                public void call(Map<String, UltraRemoteKey> stringUltraBaseAppliancesBrandMap) {
                    if(null != stringUltraBaseAppliancesBrandMap){
                        List<PersistObject> irList = new ArrayList<>();
                        for(Map.Entry<String,UltraRemoteKey> entry : stringUltraBaseAppliancesBrandMap.entrySet()){
                            IRKey irKey = new IRKey(key2uuid(IRKey.class.getName(),UltraEnumTable.ULTRA_TABLE_REMOTE_KEY,entry.getKey()),entry.getValue());
                            irList.add(irKey);
                        }
                        opterSelectDataCallBack(eventId,(byte) 0,irList,dataCallBack);
                    }else{
                        opterSelectDataCallBack(eventId,(byte) 1,null,dataCallBack);
                    }
                }
            });
        }else{
            ret = 0;
        }

        return ret;
    }


    /**
     * The key insert goes through the same handler result mapping: 1 becomes status 0 and any
     * other value status 1.
     */
    private int insertDataByUltraRemoteKey(IRKey irObject,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        IUltraOpterDataGeneral<UltraRemoteKey> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_REMOTE_KEY);
        int ret = (int) parameter.get("EVENT_ID");
        parameter.put("MAIN_KEY",irObject.getName());
        Observable<Integer> observable = iUltraOpterDataGeneral.absInsertM(irObject.getUltraRemoteKey(),parameter);
        if(null != observable){
            int eventId = ret;
            observable.subscribe(integer -> {
                KLog.d(TAG,"testUltraFireRemoteValue integer:"+integer);
                byte status = integer == 1 ? (byte) 0 : (byte) 1;
                opterOpterDataCallBack(eventId,(byte) 4,status,null,dataCallBack);
            });
        }else{
            ret = 0;
        }

        return ret;
    }

    /**
     * The key update puts the name and the UltraRemoteKey into the map for absUpdateM, then
     * reports success without waiting.
     */
    private int updateDataByUltraRemoteKey(IRKey irObject,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        IUltraOpterDataGeneral<UltraRemoteKey> iUltraOpterDataGeneral = getIUltraOpterDataGeneral(UltraEnumTable.ULTRA_TABLE_REMOTE_KEY);
        int ret = (int) parameter.get("EVENT_ID");
        parameter.put("MAIN_KEY",irObject.getName());
        parameter.put("ULTRA_DATA_CLASS",irObject.getUltraRemoteKey());
        iUltraOpterDataGeneral.absUpdateM(parameter);
        opterOpterDataCallBack(ret,(byte) 2,(byte) 0,null,dataCallBack);
        return ret;
    }

    /**
     * The key to delete is the last path segment of the object's uuid, so both two-part and
     * three-part uuids work. A fresh map holding only "MAIN_KEY" is sent, not the caller's
     * parameters. Status 0 with event source 3 is reported at once.
     */
    private int deleteData(PersistObject persistObject,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        UltraEnumTable ultraEnumTable = getUltraEnumTable(persistObject,parameter);
        if(null != ultraEnumTable){
            IUltraOpterDataGeneral iUltraOpterDataGeneral = getIUltraOpterDataGeneral(ultraEnumTable);
            if(null != iUltraOpterDataGeneral){
                int eventId = (int) parameter.get("EVENT_ID");
                Map<String,Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("MAIN_KEY",uuid2key(persistObject.getUuid()));
                iUltraOpterDataGeneral.absDeleteM(stringObjectMap);
                iUltraOpterDataGeneral.absGetMMap();
                opterOpterDataCallBack(eventId,(byte) 3,(byte) 0,null,dataCallBack);
                return eventId;
            }
        }
        // 0 when no delete was issued; otherwise the event id is returned above, as insert and
        // update do.
        return 0;
    }


    /**
     * Same dispatch as selectData except that it has no ULTRA_TABLE_REMOTE case, so a remote
     * request returns 0 here. The remote key takes the handler-based overload.
     */
    private int getData(UltraEnumTable ultraEnumTable,Map<String, Object> parameter, IPersistDataCallBack dataCallBack){
        int ret = 0;
        switch (ultraEnumTable) {
            case ULTRA_TABLE_BASE_APPLIANCES_TYPE:{
                ret = selectDataByUltraBaseAppliancesType(parameter,dataCallBack);
            }break;
            case ULTRA_TABLE_REMOTE_KEY: {
                ret = selectDataByUltraRemoteKey(parameter,dataCallBack);
            }break;
            case ULTRA_TABLE_REMOTE_MODEL: {
                ret = selectDataByUltraRemoteModel(UltraRemoteData.getInstance().getIUltraRemoteModel() , parameter ,dataCallBack);
            }break;
            case ULTRA_TABLE_REMOTE_VALUE: {
                ret = selectDataByUltraRemoteValue(UltraRemoteData.getInstance().getIUltraRemoteValue() , parameter ,dataCallBack);
            }break;
            case ULTRA_TABLE_BASE_APPLIANCES_BRAND: {
                ret = selectDataByUltraBaseAppliancesBrand(parameter,dataCallBack);
            }break;
            case ULTRA_TABLE_BASE_PANEL: {
                ret = selectDataByUltraBasePanel(parameter,dataCallBack);
            }break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Only four tables map to a handler. The remote, remote model and remote value tables, and a
     * null table, give null. The unchecked cast relies on the caller's T matching the table, for
     * example UltraRemoteKey for ULTRA_TABLE_REMOTE_KEY. Otherwise ClassCastException appears
     * later, when entries are read.
     */
    @SuppressWarnings({ "unchecked" })
    private <T> IUltraOpterDataGeneral<T> getIUltraOpterDataGeneral(UltraEnumTable ultraEnumTable){
        IUltraOpterDataGeneral<T> iUltraOpterDataGeneral = null;
        if(null == ultraEnumTable)return null;
        switch (ultraEnumTable) {
            case ULTRA_TABLE_BASE_APPLIANCES_TYPE:{
                iUltraOpterDataGeneral = (IUltraOpterDataGeneral<T>) mFirebaseManager.mUltraFireBase.getmFireBaseAppliancesType();
            }break;
            case ULTRA_TABLE_REMOTE_KEY: {
                iUltraOpterDataGeneral = (IUltraOpterDataGeneral<T>) mFirebaseManager.mUltraFireRemote.getmUltraFireRemoteKey();
            }break;
            case ULTRA_TABLE_BASE_APPLIANCES_BRAND: {
                iUltraOpterDataGeneral = (IUltraOpterDataGeneral<T>) mFirebaseManager.mUltraFireBase.getmFireBaseAppliancesBrand();
            }break;
            case ULTRA_TABLE_BASE_PANEL: {
                iUltraOpterDataGeneral = (IUltraOpterDataGeneral<T>) mFirebaseManager.mUltraFireBase.getmFireBasePanel();
            }break;
            default:
                break;
        }
        return iUltraOpterDataGeneral;
    }

    /**
     * The callback takes precedence. Without one, the event id read from "EVENT_ID" tags the
     * posted query event so the listener can match it to its request.
     */
    private void opterSelectDataCallBack(int ret,byte errorCode,List<PersistObject> irList, IPersistDataCallBack dataCallBack){
        if(null != dataCallBack){
            dataCallBack.SelectData(errorCode,irList);
        }else {
            postQueryDataEvent(ret,errorCode,irList);
        }
    }

    /**
     * The callback receives only the status and a uuid, which every caller here passes as null.
     * The posted event instead carries the event id, the source code (4 insert, 2 update, 3
     * delete) and the status.
     */
    private void opterOpterDataCallBack(int ret, byte eventSrc, byte errorCode , Object uuid, IPersistDataCallBack dataCallBack){
        if(null != dataCallBack){
            dataCallBack.OpterData(errorCode,uuid);
        }else {
            postChangDataEvent(ret, eventSrc, errorCode);
        }
    }



    /**
     * Builds "class/tablePath/key" from the table's UltraPath with its fixed address prefix
     * removed. For example, class "X", a path reducing to "base/type" and key "tv" give
     * "X/base/type/tv", which analyzeUuid splits back into "X", "base/type/tv" and "tv".
     */
    private Object key2uuid(String mclass,UltraEnumTable ultraEnumTable,String keyName){
        return  mclass+"/"+UltraPath.getOtopusTablePath(ultraEnumTable).replace("https://remote-db.example/","")+"/"+keyName;
    }

    /**
     * Two-part form "class/key" used by createUuid. uuid2key and uuid2ClassName still recover the
     * key and the class from it.
     */
    private Object key2uuid(String mclass,String uuid){
        return  mclass+"/"+uuid;
    }

    /**
     * Returns the text after the last slash. A string without a slash comes back whole, since
     * lastIndexOf returns -1 and substring(0) keeps everything.
     */
    private String uuid2key(Object uuid){
        String path = (String)uuid;
        String keyName = path.substring(path.lastIndexOf("/")+1);
        return  keyName;
    }

    /**
     * Returns the text before the first slash. A string without a slash throws
     * StringIndexOutOfBoundsException, because indexOf returns -1.
     */
    private String uuid2ClassName(Object uuid){
        String path = (String)uuid;
        String mclass = path.substring(0,path.indexOf("/"));
        return  mclass;
    }

    /**
     * Returns everything after the first slash, keeping any table path. Without a slash, indexOf
     * gives -1, so substring(0) returns the whole string.
     */
    private String uuid2CacheKey(Object uuid){
        String path = (String)uuid;
        String cachekey = path.substring(path.indexOf("/")+1);
        return  cachekey;
    }
}
