/*
 * Wraps one appliance brand record as a persistable object, keeping the inherited name and the
 * record's name equal and reading or writing the other brand fields straight through to that
 * record. Model lookups build a parameter map whose "ENUM_TABLE" entry picks the model table and
 * whose other entries act as filters, then hand it to the inherited select. The list query filters
 * by appliancesTypeUuid and this brand's name, so setAppliancesTypeUuid should be called first.
 * Its private callback refills irRemoteModelList before the caller's callback runs, so the caller
 * can read getIrRemoteModelList from inside that callback. The interface-typed methods either
 * adapt the callback through switchCallBack or return interface-typed copies of the cached list.
 */
package com.jalvoro.ultraremotedata.UltraIR.Appliances;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseAppliancesBrand;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesBrand;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesType;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRRemoteModel;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRRemoteModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IRAppliancesBrand extends PersistObject implements IIRAppliancesBrand {

    //数据库表名
    public static final UltraEnumTable IR_TABLE_NAME=UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_BRAND;

    /**
     * Backing record; every field accessor below dereferences it, so it must not be null once the
     * object is built.
     */
    private UltraBaseAppliancesBrand baseAppliancesBrand;           //电器品牌数据
    /**
     * Filter value for the model list queries; stays null until setAppliancesTypeUuid is called.
     */
    private String appliancesTypeUuid;                              //该品牌所属的电器类型UUID
    /**
     * Null until the first model list query answers; after that the same list object is cleared
     * and refilled on each answer.
     */
    private List<IRRemoteModel> irRemoteModelList;                  //该品牌所属的电器型号列表

    /**
     * New brand: the uuid is generated from this object and the name, and a fresh record is
     * created carrying the same name.
     */
    public IRAppliancesBrand(String name){
        this.name=name;
        uuid=generateUuid(this,name);
        baseAppliancesBrand=new UltraBaseAppliancesBrand();
        baseAppliancesBrand.name=name;
    }

    /**
     * Wraps a record that already exists; the name is copied from the record, so a null record
     * fails here.
     */
    public IRAppliancesBrand(Object uuid,UltraBaseAppliancesBrand appliancesBrand){
        this.uuid=uuid;
        this.baseAppliancesBrand=appliancesBrand;
        this.name=appliancesBrand.name;
    }

    /**
     * 查询某一个电器型号
     * @param model_uuid    电器型号UUID
     * @param callBack      查询回调接口
     * @return  0表示操作成功；其他的值为操作失败代码
     */
    public int queryIRRemoteModel(String model_uuid, IPersistDataCallBack callBack){
        // Looks up a single model by its unique_id and passes the callback through unchanged, so
        // the cached model list is not touched.
        Map<String,Object> parMap=new HashMap<>();
        parMap.put("ENUM_TABLE",IRRemoteModel.IR_TABLE_NAME);
        parMap.put("unique_id",model_uuid);
        return select(parMap,callBack);
    }

    @Override
    public int queryIIRRemoteModel(String model_uuid, IIPersistDataCallBack callBack) {
        return queryIRRemoteModel(model_uuid,switchCallBack(callBack));
    }

    /**
     * 查询所有的电器型号
     * 查询结果在回调接口中的list列表中，并将结果设置在getIrRemoteModelList()返回的列表中
     * @param callBack  查询回调接口
     * @return  0表示操作成功；其他表示操作失败
     */
    public int queryIRRemoteModelList(final IPersistDataCallBack callBack){
        Map<String,Object> parMap=new HashMap<>();
        parMap.put("ENUM_TABLE",IRRemoteModel.IR_TABLE_NAME);
        parMap.put("appliances_type_uuid",appliancesTypeUuid);
        // Models are filtered by the owning type uuid and by this brand's name under the
        // brand_uuid key.
        parMap.put("brand_uuid",name);
        return select(parMap, new IPersistDataCallBack() {
            @Override
            public void SelectData(byte irErrorCode, List<PersistObject> persistObjectList) {
                // Error code 0 replaces the cache with the results; any other code leaves an empty
                // list rather than null, so getIrRemoteModelList is non-null after any answer.
                if(irErrorCode==0){
                    setIrAppliancesModelList(persistObjectList);
                }else{
                    setIrAppliancesModelList(null);
                }

                // The cache is updated before the caller is told, and a null callback is allowed.
                if(callBack!=null){
                    callBack.SelectData(irErrorCode,persistObjectList);
                }
            }

            @Override
            public void OpterData(byte irErrorCode, Object uuid) {

            }
        });
    }

    /**
     * Same query and caching as queryIRRemoteModelList, but the result is delivered through
     * QueryResult on the interface callback.
     */
    @Override
    public int queryIIRRemoteModelList(final IIPersistDataCallBack callBack) {
        Map<String,Object> parMap=new HashMap<>();
        parMap.put("ENUM_TABLE",IRRemoteModel.IR_TABLE_NAME);
        parMap.put("appliances_type_uuid",appliancesTypeUuid);
        parMap.put("brand_uuid",name);
        return select(parMap, new IPersistDataCallBack() {
            @Override
            public void SelectData(byte irErrorCode, List<PersistObject> persistObjectList) {
                if(irErrorCode==0){
                    setIrAppliancesModelList(persistObjectList);
                }else{
                    setIrAppliancesModelList(null);
                }

                if(callBack!=null){
                    callBack.QueryResult(irErrorCode,persistObjectList);
                }
            }

            @Override
            public void OpterData(byte irErrorCode, Object uuid) {

            }
        });
    }

    /**
     * 创建一个电器类型对象
     * @param name  电器类型的名字
     * @return 电器类型对象
     */
    public IRAppliancesType newIRAppliancesType(String name){
        return new IRAppliancesType(name);
    }

    @Override
    public IIRAppliancesType newIIRAppliancesType(String name) {
        return new IRAppliancesType(name);
    }

    /**
     * 创建一个指定品牌的型号对象
     * @param name  电器型号名字
     * @return  电器型号对象
     */
    public IRRemoteModel newIRRemoteModel(String name){
        return new IRRemoteModel(name);
    }

    @Override
    public IIRRemoteModel newIIRRemoteModel(String name,String appliancesName) {
        return IRRemoteModel.newIIRRemoteModel(name);
    }

    public List<IRRemoteModel> getIrRemoteModelList() {
        return irRemoteModelList;
    }

    @Override
    public List<IIRRemoteModel> getIIrRemoteModelList() {
        // Returns null until a list query has answered; otherwise a new list holding the same
        // model objects, so adding to or removing from it leaves the cache unchanged.
        ArrayList<IIRRemoteModel> iirRemoteModelList=null;
        if(irRemoteModelList!=null){
            iirRemoteModelList=new ArrayList<>();
            iirRemoteModelList.addAll(irRemoteModelList);
        }
        return iirRemoteModelList;
    }

    @Override
    public IIRRemoteModel getIIRAppliancesBrand(Object uuid) {
        return null;
    }

    public UltraBaseAppliancesBrand getBaseAppliancesBrand() {
        return baseAppliancesBrand;
    }

    public String getAppliancesTypeUuid() {
        return appliancesTypeUuid;
    }

    public void setBaseAppliancesBrand(UltraBaseAppliancesBrand baseAppliancesBrand) {
        this.baseAppliancesBrand = baseAppliancesBrand;
    }

    public void setAppliancesTypeUuid(String appliancesModelUuid) {
        this.appliancesTypeUuid = appliancesModelUuid;
    }

    @Override
    public boolean addIIRRemoteModel(IIRRemoteModel iirRemoteModel) {
        return false;
    }

    @Override
    public void deleteIIRRemoteModel(IIRRemoteModel iirRemoteModel) {

    }

    /**
     * These accessors act directly on the backing record, so changes show up in whatever is later
     * persisted from it.
     */
    public String getAddress() {
        return baseAppliancesBrand.address;
    }

    public void setAddress(String address) {
        this.baseAppliancesBrand.address = address;
    }

    public String getFactory() {
        return baseAppliancesBrand.factory;
    }

    public void setFactory(String factory) {
        this.baseAppliancesBrand.factory = factory;
    }

    public String getLogoIcon() {
        return baseAppliancesBrand.logo_icon;
    }

    public void setLogoIcon(String logo_icon) {
        this.baseAppliancesBrand.logo_icon = logo_icon;
    }

    /**
     * Updates both the inherited name and the record name so that the two stay equal.
     */
    public void setName(String name) {
        this.name=name;
        this.baseAppliancesBrand.name = name;
    }

    public String getPinyin() {
        return baseAppliancesBrand.pinyin;
    }

    public void setPinyin(String pinyin) {
        this.baseAppliancesBrand.pinyin = pinyin;
    }

    public String getRegion() {
        return baseAppliancesBrand.region;
    }

    public void setRegion(String region) {
        this.baseAppliancesBrand.region = region;
    }

    public String getTelphone() {
        return baseAppliancesBrand.telphone;
    }

    public void setTelphone(String telphone) {
        this.baseAppliancesBrand.telphone = telphone;
    }

    /**
     * Type membership is kept on the record itself, one entry per type uuid with a validity flag.
     */
    public void putAppliancesType(String appliancesTypeUuid, Boolean is_valid) {
        baseAppliancesBrand.putAppliancesType(appliancesTypeUuid,is_valid);
    }

    public void clearAppliancesType() {
        baseAppliancesBrand.clearAppliancesType();
    }

    /**
     * 创建一个电器品牌对象
     * @param name  电器品牌对象名字
     * @return  电器品牌对象
     */
    public static IIRAppliancesBrand newIIRAppliancesBrand(String name){
        return new IRAppliancesBrand(name);
    }

    /**
     * 查询属于某一个类别的所有电器品牌
     * @param appliancesType    电器类别UUID（全局唯一）
     * @param callBack  查询回调
     * @return ErrorCode  0表示操作成功，其他为操作失败
     */
    public static int queryIIRAppliancesBrandList(String appliancesType, IIPersistDataCallBack callBack){
        // Static form: selects brand records whose appliances_type matches the given value, with
        // no instance involved.
        Map<String,Object> parMap=new HashMap<>();
        parMap.put("ENUM_TABLE",IR_TABLE_NAME);
        parMap.put("appliances_type",appliancesType);
        return selectStatic(null,parMap,switchCallBack(callBack));
    }

    /**
     * Reuses the existing list object when there is one, so references obtained earlier see the
     * new contents. For example, an answer with 3 models leaves 3 entries, and a later failed
     * answer leaves that same list empty. Each element is cast to IRRemoteModel, so any other type
     * in the results throws ClassCastException.
     */
    private void setIrAppliancesModelList(List<PersistObject> persistObjectList) {
        if(irRemoteModelList==null){
            irRemoteModelList=new ArrayList<>();
        }else{
            irRemoteModelList.clear();
        }

        if(persistObjectList!=null){
            for(PersistObject persistObject:persistObjectList){
                irRemoteModelList.add((IRRemoteModel) persistObject);
            }
        }
    }

}
