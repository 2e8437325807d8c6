/*
 * Hands out six Firebase-backed base-data handlers: appliance type, appliance brand, BLE device
 * data, BLE pattern, room and panel. Each handler is built only on its first request and is given
 * the listener the constructor stored, so all handlers of one instance report to the same
 * callback. Each handler has two getters, one typed as the concrete class and one as its
 * IUltraBase interface; both return the same object.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Base;

import com.google.firebase.database.DatabaseError;
import com.jalvoro.ultraremotedata.DataClass.Base.UltraBase;
import com.jalvoro.ultraremotedata.DataClass.Base.ibase.IUltraBaseAppliancesBrand;
import com.jalvoro.ultraremotedata.DataClass.Base.ibase.IUltraBaseAppliancesType;
import com.jalvoro.ultraremotedata.DataClass.Base.ibase.IUltraBaseBleDeviceData;
import com.jalvoro.ultraremotedata.DataClass.Base.ibase.IUltraBaseBlePattern;
import com.jalvoro.ultraremotedata.DataClass.Base.ibase.IUltraBasePanel;
import com.jalvoro.ultraremotedata.DataClass.Base.ibase.IUltraBaseRoom;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.UltraInterface.UltraOpterDataEventListener;

public class UltraFireBase extends UltraBase {
    private final String TAG = "UltraFireBase";
    //节点信息
    private UltraEnumTable localTable = UltraEnumTable.ULTRA_TABLE_BASE;
    /**
     * Field initializers run before either constructor body, so this path is looked up by the
     * ordinal of ULTRA_TABLE_BASE as the object is built; an ordinal past the array end would make
     * construction throw.
     */
    private String localPath = UltraPath.getOtopusTablePath(localTable);
    /**
     * Private and assigned only in the constructors, so it is fixed for the object's life and is
     * the callback every later handler receives.
     */
    private UltraOpterDataEventListener mOpterDataEventListener;
    private UltraFireBaseAppliancesType mFireBaseAppliancesType;
    private UltraFireBaseAppliancesBrand mFireBaseAppliancesBrand;
    private UltraFireBaseBleDeviceData mFireBaseBleDeviceData;
    private UltraFireBaseBlePattern mFireBaseBlePattern;
    private UltraFireBaseRoom mFireBaseRoom;
    private UltraFireBasePanel mFireBasePanel;
    public UltraFireBase(){
        // Fallback listener whose four overrides do nothing, so handlers created after the no-arg
        // constructor get a non-null callback and their results and change events are dropped.
        mOpterDataEventListener = new UltraOpterDataEventListener() {
            @Override
            public void onOpterDataComplete(UltraEnumTable enumTable, int OpterType, Object restClass, Exception e, int node) {

            }

            @Override
            public void onChangDataEvent(UltraEnumTable enumTable, Object restClass, Exception e, int node) {

            }

            @Override
            public void onOpterDataComplete(UltraEnumTable enumTable, int OpterType, Object restClass, DatabaseError databaseError) {

            }

            @Override
            public void onChangDataEvent(UltraEnumTable enumTable, Object restClass, DatabaseError databaseError) {

            }
        };
    }
    public UltraFireBase(String user_uid,UltraOpterDataEventListener opterDataEventListener) {
        // Stored before initBaseData runs, so anything set up there can already reach the
        // listener.
        mOpterDataEventListener = opterDataEventListener;
        // A null or empty uid skips initBaseData; a uid such as "abc" (length 3) triggers it.
        if(user_uid!=null && user_uid.length()>0){
            // This call is virtual and made from a constructor, so a subclass override runs before
            // that subclass's own field initializers.
            initBaseData(user_uid);
        }
    }

    /**
     * Empty here, so in this class a non-empty uid changes nothing beyond passing the check.
     */
    @Override
    public void initBaseData(String user_uid) {
    }

    /**
     * The null check makes repeated calls idempotent: the first call builds the handler and
     * attaches the listener, and later calls leave it alone.
     */
    private void initUltraFireBaseAppliancesType(){
        if(mFireBaseAppliancesType==null){
            mFireBaseAppliancesType = new UltraFireBaseAppliancesType();
            mFireBaseAppliancesType.setCallBack(mOpterDataEventListener);
        }
    }
    private void initUltraFireBaseAppliancesBrand(){
        if(mFireBaseAppliancesBrand==null){
            mFireBaseAppliancesBrand = new UltraFireBaseAppliancesBrand();
            mFireBaseAppliancesBrand.setCallBack(mOpterDataEventListener);
        }
    }
    private void initUltraFireBaseBleDeviceData(){
        if(mFireBaseBleDeviceData==null){
            mFireBaseBleDeviceData = new UltraFireBaseBleDeviceData();
            mFireBaseBleDeviceData.setCallBack(mOpterDataEventListener);
        }
    }
    private void initUltraFireBasePanel(){
        if(mFireBasePanel==null){
            mFireBasePanel = new UltraFireBasePanel();
            mFireBasePanel.setCallBack(mOpterDataEventListener);
        }
    }
    private void initUltraFireBaseBlePattern(){
        if(mFireBaseBlePattern==null){
            mFireBaseBlePattern = new UltraFireBaseBlePattern();
            mFireBaseBlePattern.setCallBack(mOpterDataEventListener);
        }
    }
    private void initUltraFireBaseRoom(){
        if(mFireBaseRoom==null){
            mFireBaseRoom = new UltraFireBaseRoom();
            mFireBaseRoom.setCallBack(mOpterDataEventListener);
        }
    }
    public UltraFireBaseAppliancesType getmFireBaseAppliancesType() {
        initUltraFireBaseAppliancesType();
        return mFireBaseAppliancesType;
    }

    public UltraFireBaseAppliancesBrand getmFireBaseAppliancesBrand() {
        initUltraFireBaseAppliancesBrand();
        return mFireBaseAppliancesBrand;
    }
    public UltraFireBaseBleDeviceData getmFireBaseBleDeviceData() {
        initUltraFireBaseBleDeviceData();
        return mFireBaseBleDeviceData;
    }

    public UltraFireBaseBlePattern getmFireBaseBlePattern() {
        initUltraFireBaseBlePattern();
        return mFireBaseBlePattern;
    }

    public UltraFireBaseRoom getmFireBaseRoom() {
        initUltraFireBaseRoom();
        return mFireBaseRoom;
    }

    public UltraFireBasePanel getmFireBasePanel() {
        initUltraFireBasePanel();
        return mFireBasePanel;
    }

    /**
     * Returns the same lazily created object as getmFireBaseAppliancesType, typed as its interface
     * so callers need not depend on the Firebase class.
     */
    public IUltraBaseAppliancesType getIUltraBaseAppliancesType() {
        initUltraFireBaseAppliancesType();
        return mFireBaseAppliancesType;
    }
    public IUltraBaseAppliancesBrand getIUltraBaseAppliancesBrand() {
        initUltraFireBaseAppliancesBrand();
        return mFireBaseAppliancesBrand;
    }
    public IUltraBaseBleDeviceData getIUltraBaseBleDeviceData() {
        initUltraFireBaseBleDeviceData();
        return mFireBaseBleDeviceData;
    }

    public IUltraBaseBlePattern getIUltraBaseBlePattern() {
        initUltraFireBaseBlePattern();
        return mFireBaseBlePattern;
    }
    public IUltraBaseRoom getIUltraBaseRoom() {
        initUltraFireBaseRoom();
        return mFireBaseRoom;
    }

    public IUltraBasePanel getIUltraBasePanel() {
        initUltraFireBasePanel();
        return mFireBasePanel;
    }
}
