/*
 * Base type for records that can be stored locally. Each instance gets insert, select, update,
 * delete and reload operations, and all of them hand off to the engine returned by
 * Storage.getInstance(). The int-returning operations, except select(Class, ...), first put a
 * fresh id from IREventCode into the parameter map under EVENT_ID and then call the engine. They
 * return that id when the engine's result is non-zero and 0 otherwise, so callers can match later
 * callbacks or bus events to their request. Overloads taking an IIPersistDataCallBack wrap it in
 * an adapter that forwards SelectData to QueryResult and OpterData to OpterResult. Each object
 * also holds a name, an opaque uuid and a reference to another PersistObject.
 */
package com.jalvoro.ultraremotedata.UltraIR;

import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IREventCode;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IPersistObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 可持久化的对象类,该类的子类是可以持久化到本地的数据.
 */
public class PersistObject implements IPersistObject{
    //用于参数的KEY值
    public static final String PARAMETER_MAIN_KEY = "MAIN_KEY";                    //主键KEY
    public static final String PARAMETER_OBJECT_UUID = "OBJECT_UUID";              //对象UUID
    public static final String PARAMETER_APPLIANCES_TYPE = "appliances_type";
    public static final String PARAMETER_APPLIANCES_TYPE_UUID = "appliances_type_uuid";
    public static final String PARAMETER_BRAND_UUID = "brand_uuid";
    public static final String PARAMETER_MODEL_COUNTRY = "model_country";
    public static final String PARAMETER_NAME = "NAME";                   //名称
    public static final String PARAMETER_EVENT_ID = "EVENT_ID";                    //事件ID
    public static final String PARAMETER_ENUM_TABLE = "ENUM_TABLE";                //集合对象的表名
    public static final String PARAMETER_ULTRA_DATA_CLASS = "ULTRA_DATA_CLASS";    //被操作的类实例对象
    public static final String PARAMETER_REGION = "region";
    public static final String PARAMETER_UNIQUE_ID = "unique_id";
    public static final String PARAMETER_REMOTE_MODEL_NAME = "remote_model_name";
    public static final String PARAMETER_REMOTE_MODEL_DATA_NAME = "remote_model_data_name";
    public static final String PARAMETER_KEY_NAME = "key_name";
    public static final String PARAMETER_USER_NAME = "user_name";
    public static final String PARAMETER_USER_PASSWORD = "user_password";
    public static final String PARAMETER_USER_EMAIL = "user_email";
    public static final String PARAMETER_PINYIN = "pinyin";
    public static final String PARAMETER_TYPE_NAME = "type_name";
    public static final String PARAMETER_PANEL_NAME = "panel_name";
    public static final String PARAMETER_MAC_ADDR = "mac_addr";
    public static final String PARAMETER_HOME_APPLIANCES_GROUP = "home_group";
    public static final String PARAMETER_BLE_MAC = "bleDeviceMac";
    
    public static final UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_ROOT;

    protected String name;                  //自定义实例名称,也可以是集合名称
    protected Object uuid;                  //对象唯一标识符
    protected PersistObject upperPersistObject; //上级对象

    /**
     * 将预设参数添加到参数Map中
     * @param parameter 参数Map,为null时新建
     * @return 返回添加默认值后的参数Map
     */
    private static Map<String,Object> parameterAddEventId(Map<String,Object> parameter){
        // A null map is replaced by a new HashMap. A non-null map is changed in place, so the
        // caller's own map gains an EVENT_ID entry and any EVENT_ID already in it is overwritten.
        if (parameter==null){
            parameter = new HashMap<String,Object>();
        }
        parameter.put(PersistObject.PARAMETER_EVENT_ID,IREventCode.getEventId());
        return parameter;
    }

    /**
     * Returns the engine's Observable directly; no EVENT_ID is added on this path and the map
     * reaches the engine unchanged.
     */
    protected Observable<List<PersistObject>> select(Map<String,Object> parameter){
        return select(this,parameter);
    }

    /**
     * Goes through the public select(PersistObject, Map, IPersistDataCallBack), so EVENT_ID is
     * added and the stamped id, or 0, comes back.
     */
    protected  int select(Map<String,Object> parameter,IPersistDataCallBack callBack){
        return select(this, parameter,callBack);
    }

    /**
     * No EVENT_ID is stamped here; the outcome arrives only through the returned Observable.
     */
    protected Observable<String> insertWithObservable(){
        return Storage.getInstance().insertWithObservable(this);
    }

    public int insert(IPersistDataCallBack callBack){
        return insert(this,callBack);
    }

    @Override
    public int insert(final IIPersistDataCallBack callBack){
        // A null callback skips the adapter and calls insert(this, null) directly, so the engine
        // gets a real null rather than a wrapper around null.
        return callBack!=null?insert(new IPersistDataCallBack() {

            @Override
            public void SelectData(byte eventSource, List<PersistObject> persistObjectList) {
                callBack.QueryResult(eventSource, persistObjectList);
            }

            @Override
            public void OpterData(byte eventSource, Object uuid) {
                callBack.OpterResult(eventSource, uuid);
            }
        }):insert(this,null);
    }

    @Override
    public int insert(){return insert(this,null);}



    @Override
    public int update(Map<String,Object> parameter, final IIPersistDataCallBack callBack){
        // Both branches end in the private update(PersistObject, Map, IPersistDataCallBack), so
        // the parameter map is stamped with EVENT_ID either way.
        return callBack!=null?update(parameter,new IPersistDataCallBack() {
            @Override
            public void SelectData(byte eventSource, List<PersistObject> persistObjectList) {
                callBack.QueryResult(eventSource, persistObjectList);
            }

            @Override
            public void OpterData(byte eventSource, Object uuid) {
                callBack.OpterResult(eventSource, uuid);
            }
        }):update(this,parameter,null);
    }
    public int update(Map<String,Object> parameter,IPersistDataCallBack callBack){return update(this,parameter,callBack);}



    @Override
    public int update(){
        // With a null map, parameterAddEventId builds a map that holds only EVENT_ID.
        return update(this, null, null);
    }

    @Override
    public int update(Map<String,Object> parameter) {
        return update(this, parameter, null);
    }

    @Override
    public int delete() {
        return delete(this, null);
    }

    @Override
    public int delete(final IIPersistDataCallBack callBack) {
        // The null branch calls delete(), which reaches delete(this, null), the same as passing no
        // callback at all.
        return callBack!=null?delete(new IPersistDataCallBack() {

            @Override
            public void SelectData(byte eventSource, List<PersistObject> persistObjectList) {
                callBack.QueryResult(eventSource, persistObjectList);
            }

            @Override
            public void OpterData(byte eventSource, Object uuid) {
                callBack.OpterResult(eventSource, uuid);
            }
        }):delete();
    }

    public int delete(IPersistDataCallBack callBack) {
        return delete(this, callBack);
    }

    @Override
    public int reload(){
        return reload(this,null);
    }

    @Override
    public int reload(final IIPersistDataCallBack callBack){
        // As with delete, a null callback falls through to reload() and the engine receives a null
        // callback.
        return callBack!=null?reload(new IPersistDataCallBack() {
            @Override
            public void SelectData(byte byteIREventSrc, List<PersistObject> persistObjectList) {
                callBack.QueryResult(byteIREventSrc, persistObjectList);
            }

            @Override
            public void OpterData(byte byteIREventSrc, Object uuid) {
                callBack.OpterResult(byteIREventSrc, uuid);
            }
        }):reload();
    }

    public int reload(IPersistDataCallBack callBack){
        return reload(this, callBack);
    }

    /**
     * Storage returns the event id when it started the request and 0 when it started nothing. In
     * the first case this returns the event id placed in the parameter map, otherwise 0. Event ids
     * start at 1, so 0 always means nothing was started.
     */
    public int insert(PersistObject persistObject, IPersistDataCallBack callBack) {
        // Always starts from a new map holding only EVENT_ID, so unlike update and select, insert
        // passes no caller-supplied parameters to the engine.
        Map<String,Object> parameter = parameterAddEventId(null);
        // The cast expects the stored EVENT_ID to be an Integer; any other boxed type throws
        // ClassCastException here. Example: the stamped id is 7; the engine returns any non-zero
        // value and this returns 7, or the engine returns 0 and this returns 0.
        return Storage.getInstance().insert(persistObject, parameter, callBack) != 0 ? (Integer) parameter.get(PersistObject.PARAMETER_EVENT_ID) : 0;
    }

    private int update(PersistObject persistObject,Map<String,Object> parameter,IPersistDataCallBack callBack){
        // The caller's map, if given, is stamped in place, so after the call it still carries the
        // EVENT_ID used for this request.
        Map<String,Object> _parameter = parameterAddEventId(parameter);
        return Storage.getInstance().update(persistObject,_parameter, callBack)!=0?(Integer)_parameter.get(PersistObject.PARAMETER_EVENT_ID):0;
    }

    public int update(PersistObject persistObject,Map<String,Object> parameter){
        return update(persistObject, parameter, null);
    }

    public int update(PersistObject persistObject) {
        return update(persistObject, null, null);
    }


    /**
     * Passes the map through without an EVENT_ID, unlike the callback form below.
     */
    private Observable<List<PersistObject>> select(PersistObject persistObjectClass,Map<String,Object> parameter){
        return Storage.getInstance().select(persistObjectClass, parameter);
    }

    /**
     * Example: the caller passes a map holding region and gets id 12 stamped into it. The engine
     * then sees both entries, and this returns 12 if the engine's result is non-zero, else 0.
     */
    public int select(PersistObject persistObjectClass,Map<String,Object> parameter,IPersistDataCallBack callBack){
        Map<String,Object> _parameter = parameterAddEventId(parameter);
        return Storage.getInstance().select(persistObjectClass,_parameter, callBack)!=0?(Integer)_parameter.get(PersistObject.PARAMETER_EVENT_ID):0;
    }

    private int delete(PersistObject persistObjectClass,IPersistDataCallBack callBack){
        // As in insert, delete sends only the stamped EVENT_ID to the engine and no other
        // parameters.
        Map<String, Object> parameter = parameterAddEventId(null);
        return Storage.getInstance().delete(persistObjectClass, parameter, callBack) != 0 ? (Integer) parameter.get(PersistObject.PARAMETER_EVENT_ID) : 0;
    }

    public int delete(PersistObject persistObjectClass){
        return delete(persistObjectClass, null);
    }

    public int reload(PersistObject persistObjectClass,IPersistDataCallBack callBack){
        // Same stamping and return rule as delete: a new map holding only EVENT_ID, and the
        // stamped id or 0 comes back.
        Map<String, Object> parameter = parameterAddEventId(null);
        return Storage.getInstance().reload(persistObjectClass, parameter, callBack) != 0 ? (Integer) parameter.get(PersistObject.PARAMETER_EVENT_ID) : 0;
    }

    /**
     * Runs synchronously through the static overload; no EVENT_ID is added.
     */
    public boolean checkIsExistUpdateData(Map<String,Object> parameter){
        return checkIsExistUpdateData(this,parameter);
    }

    /**
     * Same stamping and return rule as the instance select(PersistObject, Map,
     * IPersistDataCallBack), but static, so callers need no PersistObject instance to issue a
     * query.
     */
    protected static int selectStatic(PersistObject persistObjectClass,Map<String,Object> parameter,IPersistDataCallBack callBack){
        Map<String,Object> _parameter = parameterAddEventId(parameter);
        return Storage.getInstance().select(persistObjectClass,_parameter, callBack)!=0?(Integer)_parameter.get(PersistObject.PARAMETER_EVENT_ID):0;
    }

    @Override
    public Object getUuid() {
        return uuid;
    }

    private void setUuid(Object uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the engine-built value without assigning it to this object's uuid field.
     */
    public Object generateUuid() {
        return Storage.getInstance().createUuid(this);
    }

    /**
     * Static variant that hands keyName to the engine's two-argument createUuid.
     */
    public static Object generateUuid(PersistObject persistObject,String keyName) {
        return Storage.getInstance().createUuid(persistObject, keyName);
    }

    /**
     * Returns the engine's list directly instead of delivering it through a callback or an event
     * id.
     */
    protected List<PersistObject> getPersistObjectList(Map<String,Object> parameter){
        return  Storage.getInstance().getPersistObjectList(this,parameter);
    }

    protected static List<PersistObject> getPersistObjectList(PersistObject persistObjectClass,Map<String,Object> parameter){
        return  Storage.getInstance().getPersistObjectList(persistObjectClass,parameter);
    }

    /**
     * Unlike the other callback selects, no EVENT_ID is added and the engine's int is returned as
     * is.
     */
    protected int select(Class empClass,Map<String,Object> parameter,IPersistDataCallBack callBack){
        return Storage.getInstance().select(empClass,parameter,callBack);
    }

    public static boolean checkIsExistUpdateData(PersistObject persistObject,Map<String,Object> parameter){
        return Storage.getInstance().checkIsExistUpdateData(persistObject, parameter);
    }

    /**
     * Builds the same adapter that insert, update, delete and reload create inline. A null input
     * yields null, so the result can go straight to the engine.
     */
    protected static <T> IPersistDataCallBack switchCallBack(final IIPersistDataCallBack persistDataCallBack){
        return persistDataCallBack!=null?new IPersistDataCallBack() {

            @Override
            public void SelectData(byte eventSource, List<PersistObject> persistObjectList) {
                persistDataCallBack.QueryResult(eventSource, persistObjectList);
            }

            @Override
            public void OpterData(byte eventSource, Object uuid) {
                persistDataCallBack.OpterResult(eventSource, uuid);
            }
        }:null;
    }
}
