/*
 * Wraps one appliance type record and keeps its name and icon in step with the inherited name.
 * queryIRAppliancesBrandList selects brands whose appliances_type equals this type's name and
 * caches them in irAppliancesBrandList before forwarding the results. The model queries pass their
 * callback through unchanged and cache nothing. Static members list every type, either through a
 * callback or synchronously through getPersistObjectList. The interface-typed methods adapt
 * IIPersistDataCallBack through switchCallBack.
 */
package com.jalvoro.ultraremotedata.UltraIR.Appliances;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBaseAppliancesType;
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

public class IRAppliancesType extends PersistObject implements IIRAppliancesType {

    //本类对应的数据库表名
    public static final UltraEnumTable IR_TABLE_NAME=UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_TYPE;

    /**
     * Backing record; the icon and name accessors act on it directly.
     */
    private UltraBaseAppliancesType appliancesType;             //电器类别的组合
    /**
     * Null until the first brand query answers; it is then refilled in place on each answer.
     */
    private List<IRAppliancesBrand> irAppliancesBrandList;      //某一电器类别下的电器品牌列表

    /**
     * The uuid is derived from this object and the name.
     */
    public IRAppliancesType(String name){

        this.uuid=generateUuid(this,name);
        this.name=name;
        appliancesType=new UltraBaseAppliancesType();
        appliancesType.type_name=name;
    }

    /**
     * Here the uuid comes from the no-argument generateUuid, so it is not derived from the name,
     * and the icon is stored as well.
     */
    public IRAppliancesType(String name,String iconName){
        this.name=name;
        this.uuid=generateUuid();
        appliancesType=new UltraBaseAppliancesType();
        appliancesType.type_name=name;
        appliancesType.type_icon=iconName;
    }

    /**
     * Wraps a record that already exists; the name is read from it, so the record must not be
     * null.
     */
    public IRAppliancesType(Object uuid,UltraBaseAppliancesType baseAppliancesType){
        this.uuid=uuid;
        this.appliancesType=baseAppliancesType;
        this.name=this.appliancesType.type_name;
    }

    /**
     * 填充某一个品牌对象的模板方法
     * @param name  新建的电器品牌名
     * @return  电器品牌对象
     */
    public IRAppliancesBrand newIRAppliancesBrand(String name){
        // The new brand is not linked to this type: its appliancesTypeUuid is left unset.
        return new IRAppliancesBrand(name);
    }

    @Override
    public IIRAppliancesBrand newIIRAppliancesBrand(String name) {
        return newIRAppliancesBrand(name);
    }

    /**
     * 填充某一个电器型号对象的模板方法
     * @param name  型号名
     * @param brandUUID 品牌UUID
     * @return  电器型号对象
     */
    public IRRemoteModel newIRRemoteModel(String name,Object brandUUID){
        // Only the name reaches the model constructor.
        return new IRRemoteModel(name);
    }

    @Override
    public IIRRemoteModel newIIRRemoteModel(String name,Object brandUUID) {
        return  newIRRemoteModel(name,brandUUID);
    }

    /**
     * 检测电器类型数据是否有更新
     * @return  true表示有电器类型数据更新;false表示没有电器类型数据更新
     */
    public boolean checkIsExistUpdateData(){
        // The only filter here is the type table.
        Map<String,Object> queryMap=new HashMap<>();
        queryMap.put("ENUM_TABLE",IR_TABLE_NAME);
        return checkIsExistUpdateData(queryMap);
    }

    /**
     * 查询一个类型下的所有品牌
     * 查询结果会放在getIRAppliancesBrandList()返回的列表中
     * @param callBack  查询回调接口
     * @return  0表示操作成功;其他则为错误代码
     */
    public int queryIRAppliancesBrandList(final IPersistDataCallBack callBack){
        Map<String,Object> parMap=new HashMap<>();
        parMap.put("ENUM_TABLE",IRAppliancesBrand.IR_TABLE_NAME);
        // Brands are matched on the appliances_type column using this type's name.
        parMap.put("appliances_type",this.name);
        IPersistDataCallBack _callBack=new IPersistDataCallBack() {
            @Override
            public void SelectData(byte irErrorCode, List<PersistObject> persistObjectList) {
                // Code 0 replaces the cached brands; any other code leaves the cache empty rather
                // than null. The caller's callback runs afterwards, and it may be null.
                if(irErrorCode==0){
                    setIrAppliancesBrandList(persistObjectList);
                }else{
                    setIrAppliancesBrandList(null);
                }

                if(callBack!=null){
                    callBack.SelectData(irErrorCode,persistObjectList);
                }
            }

            @Override
            public void OpterData(byte irErrorCode, Object uuid) {
                callBack.OpterData(irErrorCode,uuid);
            }
        };
        return select(parMap,_callBack);
    }

    @Override
    public int queryIIRAppliancesBrandList(final IIPersistDataCallBack callBack) {
        return queryIRAppliancesBrandList(switchCallBack(callBack));
    }

    /**
     * 查询某一品牌的某一个型号
     * @param unique_id     UUID
     * @param callBack      回调接口
     * @return 0表示操作成功
     */
    public int queryIRRemoteModel(String unique_id, IPersistDataCallBack callBack){
        Map<String,Object> parMap=new HashMap<>();
        parMap.put("ENUM_TABLE",IRRemoteModel.IR_TABLE_NAME);
        parMap.put("unique_id",unique_id);
        // Looks up a single model by unique_id, and the result goes straight to the callback.
        return select(parMap,callBack);
    }

    @Override
    public int queryIIRRemoteModel(String unique_id, IIPersistDataCallBack callBack) {
        return queryIRRemoteModel(unique_id,switchCallBack(callBack));
    }

    /**
     * 查询所有的电器型号
     * 查询结果在回调接口中的list列表中
     * @param callBack  查询回调接口
     * @return  0表示操作成功；其他表示操作失败
     */
    public int queryIRRemoteModelList(IPersistDataCallBack callBack){
        Map<String,Object> parMap=new HashMap<>();
        parMap.put("ENUM_TABLE",IRRemoteModel.IR_TABLE_NAME);
        // The unique_id filter is given this type's name; the results go to the callback and are
        // not cached.
        parMap.put("unique_id",name);
        return select(parMap,callBack);
    }

    @Override
    public int queryIIRRemoteModelList(IIPersistDataCallBack callBack) {
        return queryIRRemoteModelList(switchCallBack(callBack));
    }

    public List<IRAppliancesBrand> getIRAppliancesBrandList() {
        return irAppliancesBrandList;
    }

    @Override
    public List<IIRAppliancesBrand> getIIRAppliancesBrandList() {
        // Returns null before any brand query has answered; otherwise a new list holding the same
        // brand objects.
        List<IIRAppliancesBrand> iirAppliancesBrandList=null;
        if (irAppliancesBrandList!=null) {
            iirAppliancesBrandList = new ArrayList<>();
            iirAppliancesBrandList.addAll(irAppliancesBrandList);
        }
        return iirAppliancesBrandList;
    }

    @Override
    public IIRRemoteModel getIIRAppliancesBrand(Object uuid) {
        return null;
    }

    public void setIconName(String iconName) {
        this.appliancesType.type_icon = iconName;
    }

    public String getIconName(){
        return this.appliancesType.type_icon;
    }

    @Override
    public void setName(String name) {
        // Updates both the inherited name and the record's type_name.
        super.setName(name);
        this.appliancesType.type_name=name;
    }

    public UltraBaseAppliancesType getAppliancesType() {
        return this.appliancesType;
    }

    public void setAppliancesType(UltraBaseAppliancesType appliancesType) {
        this.appliancesType = appliancesType;
    }

    @Override
    public boolean addIIRAppliancesBrand(IIRAppliancesBrand iirAppliancesBrand) {
        return false;
    }

    @Override
    public void deleteIIRAppliancesBrand(IIRAppliancesBrand iirAppliancesBrand) {

    }

    @Override
    public boolean addIIRRemoteModel(IIRRemoteModel iirRemoteModel) {
        return false;
    }

    @Override
    public void deleteIIRRemoteModel(IIRRemoteModel iirRemoteModel) {

    }

    /**
     * Reuses the existing list and casts each result to IRAppliancesBrand; null input leaves it
     * empty.
     */
    private void setIrAppliancesBrandList(List<PersistObject> persistObjectList) {
        if(irAppliancesBrandList==null){
            irAppliancesBrandList=new ArrayList<>();
        }else{
            irAppliancesBrandList.clear();
        }

        if (persistObjectList!=null) {
            for(PersistObject persistObject:persistObjectList){
                irAppliancesBrandList.add((IRAppliancesBrand) persistObject);
            }
        }
    }

    /**
     * 创建一个新的电器类型对象
     * @param name  电器类型名字
     * @return  电器类型对象
     */
    public static IIRAppliancesType newIIRAppliancesType(String name){
        return new IRAppliancesType(name);
    }

    /**
     * 查询电器类型
     * @param callBack  查询结果回调接口
     * @return 0表示操作成功
     */
    public static int queryIRAppliancesTypeList(IPersistDataCallBack callBack){
        Map<String,Object> parMap=new HashMap<>();
        parMap.put("ENUM_TABLE",IR_TABLE_NAME);
        // Selects every type record with no other filter.
        return selectStatic(null,parMap,callBack);
    }

    public static int queryIIRAppliancesTypeList(IIPersistDataCallBack callBack){
        return queryIRAppliancesTypeList(switchCallBack(callBack));
    }

    /**
     * Synchronous form: the records are fetched directly rather than through a callback. A null
     * result stays null, and each element is cast to IRAppliancesType.
     */
    public static List<IIRAppliancesType> getIIRAppliancesTypeList(){
        List<IIRAppliancesType> iirAppliancesTypeList=null;
        Map<String,Object> parMap=new HashMap<>();
        parMap.put("ENUM_TABLE",IR_TABLE_NAME);
        List<PersistObject> persistObjectList=getPersistObjectList(null,parMap);
        if(persistObjectList!=null){
            iirAppliancesTypeList=new ArrayList<>();
            for(int i=0;i<persistObjectList.size();i++){
                iirAppliancesTypeList.add((IRAppliancesType)persistObjectList.get(i));
            }
        }
        return iirAppliancesTypeList;
    }
}
