/*
 * Serves as the single app-wide entry point to the remote-control data layer. One lazily created
 * instance, reached through getInstance, exposes itself under several interfaces and forwards each
 * request to the static factory and query methods of the model classes, such as IRAppliancesType,
 * IRAppliancesPanel, IRKey, IRRemote and IRAppliancesBrand. Account work (sign in, sign up, logout
 * and loading user data) is inherited from IRUserAuthority and reached through thin wrappers here.
 * initBaseDataSet loads the type, panel and key tables, and queries each one only when that table
 * reports data to update. The test method runs it before reading the cached type list.
 */
package com.jalvoro.ultraremotedata.UltraIR.User;

import android.util.Log;

import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.FireBase.FirebaseStorage;
import com.jalvoro.ultraremotedata.UltraIR.Appliances.IRAppliancesBrand;
import com.jalvoro.ultraremotedata.UltraIR.Appliances.IRAppliancesPanel;
import com.jalvoro.ultraremotedata.UltraIR.Appliances.IRAppliancesType;
import com.jalvoro.ultraremotedata.UltraIR.Home.IRAppliancesGroup;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIROperateSet;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IUserSignInUp;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliances;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesBrand;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesGroup;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesPanel;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesType;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRBleDeviceData;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRFactory;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRKey;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRModelButton;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRRemote;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRRemoteModel;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserAuthority;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserProfile;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserStorage;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserStorageBackup;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserStorageShare;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IPersistObject;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRKey;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRModelButton;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRRemote;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRRemoteModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extending IRUserAuthority makes the singleton also the user-authority object, so the account
 * methods below call inherited code on this same instance.
 */
public class IRFactory  extends IRUserAuthority implements IIROperateSet,IIRFactory {
    private static final String TAG = "IRFactory";

    /**
     * Holds the one instance. It is assigned only inside the synchronized getInstance, so
     * concurrent first calls cannot create two.
     */
    private static IRFactory mIRFactory = null;

    /**
     * Private, so instances come only from getInstance. The FirebaseStorage object is constructed
     * and its reference is not kept.
     */
    private IRFactory(){
        new FirebaseStorage();
    }

    //单例
    public static synchronized IRFactory getInstance(){
        // Lazy creation: the first call builds the instance and every later call returns the same
        // one. Locking on the class makes the null check and the assignment one step.
        if (mIRFactory == null)
            mIRFactory = new IRFactory();
        return mIRFactory;
    }

    /**
     * This getter and the ones below return the same singleton, typed as a narrower interface so a
     * caller sees only that set of methods.
     */
    public IIROperateSet getIIROperateSet(){
        return this;
    }
    public IIRFactory getIIRFactory(){return this;}
    public IRUserAuthority getIRUserAuthority(){
        return this;
    }

    /**
     * Loads appliance types, panels and keys in that order. All three loads run even if an earlier
     * one fails, since nothing returns early. callBack hears each of the three results.
     */
    @Override
    public int initBaseDataSet(IPersistDataCallBack callBack) {
        int ret1 = initIRAppliancesTypeList(callBack);
        int ret2 = initIRAppliancesPanelList(callBack);
        int ret3 = initIRKeyList(callBack);

        // Returns the first nonzero code in load order. For example, ret1 = 0, ret2 = 3 and ret3 =
        // 5 give 3. A table skipped by its update check contributes 0.
        if (ret1 !=0 || ret2 != 0 || ret3 != 0){
             return ret1 != 0 ? ret1 : (ret2 != 0 ? ret2 : ret3);
        }
        return 0;
    }

    @Override
    public int initBaseDataSet() {
        // Passes null as the callback to every one of the three loaders.
        return initBaseDataSet(null);
    }

    public IIRUserAuthority getIIRUserAuthority(){
        return this;
    }



    public List<IIRAppliancesType> getIIRAppliancesTypeList(){
        return IRAppliancesType.getIIRAppliancesTypeList();
    }
    /**
     * Overrides the base-class version, which returns null. It filters persisted objects by naming
     * the group table under the ENUM_TABLE key and fetches them through the inherited
     * getPersistObjectList.
     */
    public List<IIRAppliancesGroup> getIIRAppliancesGroupList(){
        Map<String,Object> parMap = new HashMap<String,Object>();
        parMap.put("ENUM_TABLE",IRAppliancesGroup.IR_TABLE_NAME);
        List<PersistObject> list = getPersistObjectList(parMap);

        List<IIRAppliancesGroup> iirAppliancesGroupList = null;
        // A null result stays null instead of becoming an empty list, so callers must check for
        // both. An empty result gives an empty list.
        if (list != null){
            iirAppliancesGroupList = new ArrayList<>();

            for (int i = 0; i < list.size();i++){
                // Each element is cast to IRAppliancesGroup, so any other PersistObject subtype in
                // the list would throw ClassCastException.
                iirAppliancesGroupList.add(( (IRAppliancesGroup) list.get(i)));
            }
        }
        return iirAppliancesGroupList;
    }

    @Override
    public int userSignIn(String user, String password, IUserSignInUp iUserSignInUp) {
        // The inherited signIn always returns 0, so this value says nothing about the outcome,
        // which arrives later through iUserSignInUp.
        return signIn(user,password,iUserSignInUp);
    }

    @Override
    public int userSignUp(Map<String, String> param, IUserSignInUp iUserSignInUp) {
        // Only user_name and user_password reach signUp, through the two-argument overload that
        // does not bind an anonymous account. A key missing from param yields null.
        String user_name = param.get("user_name");
        String user_password = param.get("user_password");
        String user_email = param.get("user_email");
        return signUp(user_name,user_password,iUserSignInUp);
    }

    @Override
    public int userLogout(IUserSignInUp iUserSignInUp) {
        // Returns 0 before the logout listener reports anything.
        return logout(iUserSignInUp);
    }

    @Override
    public int initUserInfo(IPersistDataCallBack callBack) {
        // Starts the user's profile query and the home-data query chain; initUserBaseData decides
        // how their results are reported.
        return initUserBaseData(callBack);
    }



    @Override
    public IPersistObject getIPersistObject(Object uuid) {
        return null;
    }

    private int initIRAppliancesTypeList(IPersistDataCallBack callBack){
        int ret = 0;
        // When the update check is false the table is not queried, and the loader returns 0
        // without invoking callBack. The panel and key loaders below follow the same gating.
        if (checkIsExistUpdateData(IRAppliancesType.IR_TABLE_NAME)){
            ret = IRAppliancesType.queryIRAppliancesTypeList(callBack);
        }
        return ret;
    }
    private int initIRAppliancesPanelList(IPersistDataCallBack callBack){
        int ret = 0;
        if (checkIsExistUpdateData(IRAppliancesPanel.IR_TABLE_NAME)){
            ret = IRAppliancesPanel.queryIRAppliancesPanelList(callBack);
        }
        return ret;
    }
    private int initIRKeyList(IPersistDataCallBack callBack){
        int ret = 0;
        if (checkIsExistUpdateData(IRKey.IR_TABLE_NAME)){
            ret = IRKey.queryIRKeyList(callBack);
        }
        return ret;
    }
    private boolean checkIsExistUpdateData(UltraEnumTable TableName){
        // Wraps the table enum in a parameter map under ENUM_TABLE, the same key the group lookup
        // uses, and defers to the inherited map-based overload.
        Map<String,Object> parMap = new HashMap<String,Object>();
        parMap.put("ENUM_TABLE",TableName);
        return checkIsExistUpdateData(parMap);
    }

    @Override
    public IIRAppliancesBrand newIIRAppliancesBrand(String name) {
        return IRAppliancesBrand.newIIRAppliancesBrand(name);
    }

    @Override
    public int queryIIRAppliancesBrand(final String appliancesType, IIPersistDataCallBack iiPersistDataCallBack) {

        return IRAppliancesBrand.queryIIRAppliancesBrandList(appliancesType,iiPersistDataCallBack);
    }


    @Override
    public  IIRAppliancesPanel  newIIRAppliancesPanel(String name){
        return IRAppliancesPanel.newIIRAppliancesPanel(name);
    }

    public int queryIIRAppliancesPanel(IIPersistDataCallBack iiPersistDataCallBack){
        // queryIRAppliancesPanelList takes an IPersistDataCallBack, so the caller's
        // IIPersistDataCallBack is first converted by the inherited switchCallBack.
        IPersistDataCallBack persistDataCallBack = switchCallBack(iiPersistDataCallBack);
        return IRAppliancesPanel.queryIRAppliancesPanelList(persistDataCallBack);
    }

    public IIRAppliancesType newIIRAppliancesType(String name){
        return IRAppliancesType.newIIRAppliancesType(name);
    }

    public int queryIIRAppliancesType(IIPersistDataCallBack iiPersistDataCallBack){
        // The type query accepts an IIPersistDataCallBack directly, so no conversion is needed,
        // unlike the panel query.
        return  IRAppliancesType.queryIIRAppliancesTypeList(iiPersistDataCallBack);
    }

    @Override
    public IIRRemoteModel newIIRRemoteModel(String name) {
        return IRRemoteModel.newIIRRemoteModel(name);
    }


    @Override
    public int queryIIRRemoteModel(String remoteModelUuid, IIPersistDataCallBack iiPersistDataCallBack) {
        return IRRemoteModel.queryIIRRemoteModel(remoteModelUuid,iiPersistDataCallBack);
    }

    /**
     * Second lookup form: the same model is found by brand and model name instead of by its uuid.
     */
    @Override
    public int queryIIRRemoteModel(String brandName, String modelName, IIPersistDataCallBack iiPersistDataCallBack) {
        return IRRemoteModel.queryIIRRemoteModel(brandName,modelName,iiPersistDataCallBack);
    }

    public IIRRemote newIIRRemote(String name, String remoteModelUuid){
        return IRRemote.newIIRRemote(name,remoteModelUuid);
    }

    public int queryIIRRemote(String remoteModelUuid, String remoteName,IIPersistDataCallBack iiPersistDataCallBack){
         return IRRemote.queryIIRRemote(remoteModelUuid,remoteName,iiPersistDataCallBack);
    }

    public IIRModelButton newIIRModelButton(String name) {
        return IRModelButton.newIIRModelButton(name);
    }

    /**
     * Model buttons are looked up by the pair of remote model uuid and remote name, the same pair
     * queryIIRRemote uses.
     */
    public int queryIIRModelButton(String remoteModelUuid, String remoteName,IIPersistDataCallBack iiPersistDataCallBack){
         return IRModelButton.queryIIRModelButtonList(remoteModelUuid,remoteName,iiPersistDataCallBack);
    }


    @Override
    public IIRKey newIIRKey(String name) {
        return IRKey.newIIRKey(name);
    }



    @Override
    public int queryIIRkey(IIPersistDataCallBack iiPersistDataCallBack) {
        return IRKey.queryIIRKeyList(iiPersistDataCallBack);
    }

    @Override
    public IIRAppliances newIIRAppliances(String name, String groupName) {
        return null;
    }

    @Override
    public int queryIIRAppliances(IIPersistDataCallBack iiPersistDataCallBack) {
        return 0;
    }

    @Override
    public IIRAppliancesGroup newIIRAppliancesGroup(String name) {
        return null;
    }

    @Override
    public int queryIIRAppliancesGroup(IIPersistDataCallBack iiPersistDataCallBack) {
        return 0;
    }

    @Override
    public IIRBleDeviceData newIIRBleDeviceData(String macAddr) {
        return null;
    }

    @Override
    public int queryIIRBleDeviceData(IIPersistDataCallBack iiPersistDataCallBack) {
        return 0;
    }

    @Override
    public IIRUserStorage newIIRUserStorage(String name) {
        return null;
    }

    @Override
    public int queryIIRUserStorage(String storagePath, IIPersistDataCallBack iiPersistDataCallBack) {
        return 0;
    }

    @Override
    public IIRUserStorageShare newIIRUserStorageShare(String name) {
        return null;
    }

    @Override
    public int queryIIRUserStorageShare(String sharePath, IIPersistDataCallBack iiPersistDataCallBack) {
        return 0;
    }

    @Override
    public IIRUserStorageBackup newIIRUserStorageBackup(String name) {
        return null;
    }

    @Override
    public int queryIIRUserStorageBackup(String dateTime, IIPersistDataCallBack iiPersistDataCallBack) {
        return 0;
    }

    @Override
    public IIRUserAuthority newIIRUserAuthority() {
        return null;
    }

    @Override
    public int queryIIRUserAuthority(String userUuid, IIPersistDataCallBack iiPersistDataCallBack) {
        return 0;
    }

    @Override
    public IIRUserProfile newIIRUserProfile() {
        return null;
    }

    @Override
    public int queryIIRUserProfile(IIPersistDataCallBack iiPersistDataCallBack) {
        return 0;
    }


    //test
    public static void test(){
        // Exercises the stack by hand. It loads base data with a logging callback, reads the
        // cached type list, then creates and edits a type, a brand, a panel with three buttons and
        // two keys.
        IRFactory mIRFactory = IRFactory.getInstance();
        mIRFactory.initBaseDataSet(new IPersistDataCallBack() {
            // Only SelectData results are logged; OpterData calls on this callback do nothing.
            @Override
            public void SelectData(byte irErrorCode, List<PersistObject> iObjectList) {
                Log.d(TAG, "test irErrorCode:" + irErrorCode + " persistObjectList:" + iObjectList);
            }

            @Override
            public void OpterData(byte irErrorCode, Object key) {

            }
        });

        //read
        List<IIRAppliancesType> iirAppliancesTypeList = mIRFactory.getIIRAppliancesTypeList();

        //write
        IIRFactory mIIRFactory = mIRFactory.getIIRFactory();

        // Setting the icon twice leaves the second value on the object. Of the objects built here,
        // only the panel and the two keys get update, insert or delete called on them.
        IIRAppliancesType mIIRAppliancesType = mIIRFactory.newIIRAppliancesType("lww_test");
        mIIRAppliancesType.setIconName("111.png");
        mIIRAppliancesType.setIconName("2222.png");


        IIRAppliancesBrand mIIRAppliancesBrand = mIIRFactory.newIIRAppliancesBrand("LWW");
        mIIRAppliancesBrand.putAppliancesType("TV",true);
        mIIRAppliancesBrand.putAppliancesType("DVD",true);
        mIIRAppliancesBrand.putAppliancesType("AIR",false);
        mIIRAppliancesBrand.setPinyin("LWW");
        mIIRAppliancesBrand.setAddress("aaaaa");
        mIIRAppliancesBrand.setFactory("factory");
        mIIRAppliancesBrand.setLogoIcon("logo.png");
        mIIRAppliancesBrand.setTelphone("0755555");
        mIIRAppliancesBrand.setTelphone("777777");
        mIIRAppliancesBrand.putAppliancesType("CD",false);



        IIRAppliancesPanel mIIRAppliancesPanel = mIIRFactory.newIIRAppliancesPanel("panel1");
        // Each button is created through the panel and its icon is set on the returned object
        // before the panel's update call.
        mIIRAppliancesPanel.newIIRModelButton("but1").setIconName("aaa1");
        mIIRAppliancesPanel.newIIRModelButton("but2").setIconName("bbb1");
        mIIRAppliancesPanel.newIIRModelButton("but3").setIconName("ccc");
        mIIRAppliancesPanel.update();

        IIRKey mIIRKey = mIIRFactory.newIIRKey("key1");
        mIIRKey.setIconName("key.png");
        mIIRKey.insert();


        // A key object is built from the given string and delete is called on it, with no insert
        // of that object in this method.
        IIRKey mIIRKey1 = mIIRFactory.newIIRKey("-KLz6I9P_39az9LIo2Ts");
        mIIRKey1.delete();

    }
}
