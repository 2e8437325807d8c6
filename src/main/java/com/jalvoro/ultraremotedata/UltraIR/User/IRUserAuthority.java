/*
 * Handles the signed-in user. Sign-in, sign-up and logout are passed on to the UltraAuth and
 * UltraRemoteData singletons, and the methods return 0 at once while outcomes reach the caller
 * later through an IUserSignInUp listener. Signed-in state and the user id are read from UltraAuth
 * on every call rather than from a field. initUserBaseData loads the user's profile into
 * irUserProfile and runs a three-step chain: appliance groups, then appliances, then BLE device
 * data, each step starting only when the one before returns code 0. The chain's outcome goes to
 * the caller's IPersistDataCallBack or, when that is null, is posted on the default EventBus as a
 * QueryDataEvent.
 */
package com.jalvoro.ultraremotedata.UltraIR.User;

import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.FireBase.auth.UltraAuth;
import com.jalvoro.ultraremotedata.UltraIR.Home.IRAppliances;
import com.jalvoro.ultraremotedata.UltraIR.Home.IRAppliancesGroup;
import com.jalvoro.ultraremotedata.UltraIR.Home.IRBleDeviceData;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Event.QueryDataEvent;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IREventCode;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IUserSignInUp;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesGroup;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserAuthority;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserStorageBackup;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserStorageShare;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;
import com.jalvoro.ultraremotedata.UltraRemoteData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IRUserAuthority extends PersistObject implements IIRUserAuthority {
    public static final UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_USER;
    /**
     * Filled asynchronously by newIRUserBaseData with the first profile row found. It stays null
     * until that query answers, and is left unchanged on an error or an empty result.
     */
    public IRUserProfile irUserProfile = null;
    /**
     * Static, so one value is shared by every instance; getUserToken returns it.
     */
    public static Object token = null;


    public IRUserAuthority(){
        super();
    }


    @Override
    public int signIn(String name, String password, IUserSignInUp iUserSignInUp) {
        // Both auth layers get the credentials, but only UltraRemoteData receives the listener, so
        // the outcome is reported from there. The returned 0 does not reflect whether sign-in
        // worked.
        UltraAuth.getInstance().signIn(name,password);
        UltraRemoteData.getInstance().signIn(name,password,iUserSignInUp);
        return 0;
    }

    @Override
    public int signUp(String username, String password, IUserSignInUp iUserSignInUp) {
        // Defaults isBindAnonymous to false.
        return signUp(username,password,false,iUserSignInUp);
    }

    @Override
    public int signUp(String username, String password, boolean isBindAnonymous, IUserSignInUp iUserSignInUp) {
        UltraRemoteData.getInstance().signUp(username,password,isBindAnonymous,iUserSignInUp);
        return 0;
    }

    @Override
    public int logout(IUserSignInUp iUserSignInUp) {
        // Reports once: the logout listener is removed at the first signed-out state.
        UltraAuth.getInstance().logout(isLogged -> {
            UltraAuth.getInstance().removeLogoutListener();
            // isLogged is not read, so any call of this listener is reported as IR_ERROR_SUCCESS
            // with this object as the payload. A null listener skips the report but still has the
            // listener removed.
            if (iUserSignInUp != null) {
                iUserSignInUp.userSignInUp(IREventCode.IR_ERROR_SUCCESS, this);
            }
        });
        return 0;
    }

    @Override
    public boolean getIsSignIn() {
        // True exactly when UltraAuth has a non-null user id. Nothing is cached here, so the
        // answer follows UltraAuth at each call.
        return UltraAuth.getInstance().getUUID() != null;
    }

    @Override
    public String getUserUUID() {
        return  UltraAuth.getInstance().getUUID();
    }

    @Override
    public Object getUserToken() {
        return token;
    }

    @Override
    public int signInWithAnonymous(IUserSignInUp iUserSignInUp) {
        return 0;
    }

    @Override
    public boolean isAnonymousSignIn() {
        return false;
    }

    @Override
    public boolean checkIsExistAnonymousData() {
        return false;
    }

    @Override
    public IIRUserStorageShare newIIRUserStorageShare() {
        return null;
    }

    @Override
    public int queryIIRUserStorageShare(String sharePath, IIPersistDataCallBack iiPersistDataCallBack) {
        return 0;
    }

    @Override
    public IIRUserStorageBackup newIIRUserStorageBackup(String dateTime) {
        return null;
    }

    @Override
    public int queryIIRUserStorageBackup(IIPersistDataCallBack iiPersistDataCallBack) {
        return 0;
    }

    @Override
    public int queryIIRUserStorageBackup(String dateTime, IIPersistDataCallBack iiPersistDataCallBack) {
        return 0;
    }

    @Override
    public IIRAppliancesGroup newIIRAppliancesGroup(String groupName) {
        return null;
    }

    @Override
    public int queryIIRAppliancesGroupList(IIPersistDataCallBack iiPersistDataCallBack) {
        return 0;
    }

    @Override
    public List<IIRAppliancesGroup> getIIRAppliancesGroupList() {
        return null;
    }



    /**
     * The profile and group queries start back to back without waiting on each other. Only the
     * group query's status is returned, and the profile result never reaches callBack. getUserUUID
     * may be null when no one is signed in, and is passed on as is.
     */
    protected int initUserBaseData(IPersistDataCallBack  callBack){
        newIRUserBaseData(getUserUUID());
        return newIRAppliancesGroupList(getUserUUID(),callBack);
    }
    private int newIRUserData(){
        return 0;
    }



    //Home page class Read objects
    private int newIRAppliancesGroupList(String  user_uuid,final IPersistDataCallBack callBack){
        // Here this is still the IRUserAuthority; inside the anonymous callbacks below the owner
        // has to be written as IRUserAuthority.this. ret is only the status of starting the group
        // query, and the later steps report only through callbacks.
        int ret = IRAppliancesGroup.queryIRAppliancesGroupList(this, user_uuid, new IPersistDataCallBack() {
            @Override
            public void OpterData(byte irErrorCode, Object key) {

            }
            @Override
            public void SelectData(byte irErrorCode, List<PersistObject> iObjectList) {
                // Code 0 from the group step starts the appliance query; the null third argument
                // is passed to queryIRAppliancesList unchanged.
                if(irErrorCode == 0){
                    IRAppliances.queryIRAppliancesList(IRUserAuthority.this, user_uuid, null, new IPersistDataCallBack() {
                        @Override
                        public void OpterData(byte irErrorCode, Object key) {

                        }

                        @Override
                        public void SelectData(byte irErrorCode, List<PersistObject> iObjectList) {
                            if (irErrorCode == 0) {
                                // Step three runs only after both earlier steps returned code 0.
                                IRBleDeviceData.queryIRBleDeviceDataList(IRUserAuthority.this, user_uuid, new IPersistDataCallBack() {
                                    @Override
                                    public void SelectData(byte irErrorCode, List<PersistObject> iObjectList) {
                                        // The callback gets whatever code the BLE query returned,
                                        // while the event from this step carries 0, or 1 on failure.
                                        if (callBack != null)
                                            callBack.SelectData(irErrorCode,null);
                                        else
                                            EventBus.getDefault().post(new QueryDataEvent(0, (byte) (irErrorCode == 0 ? 0 : 1), null));
                                    }
                                    @Override
                                    public void OpterData(byte irErrorCode, Object key) {

                                    }

                                });

                            }
                            else {
                                // Failure at the appliance step: a callback gets that step's code
                                // and a null list, and without one the event carries 1. A failed
                                // group query below is handled the same way.
                                if (callBack != null)
                                    callBack.SelectData(irErrorCode,null);
                                else
                                    EventBus.getDefault().post(new QueryDataEvent(0, (byte) 1, null));

                            }
                        }
                    });
                }
                else
                if (callBack != null)
                    callBack.SelectData(irErrorCode,null);
                else
                    EventBus.getDefault().post(new QueryDataEvent(0, (byte) 1, null));

            }
        });
        return ret;
    }
    private int newIRUserBaseData(String  user_uuid){
       // Returns the query's start status; the profile itself arrives later in the callback.
       return IRUserProfile.queryIRUserBaseDataList(this, user_uuid, new IPersistDataCallBack() {
           @Override
           public void OpterData(byte irErrorCode, Object key) {

           }

           @Override
           public void SelectData(byte irErrorCode, List<PersistObject> iObjectList) {
               // Takes only the first row and casts it to IRUserProfile. For example, rows [p1,
               // p2] set irUserProfile to p1, while a nonzero code, a null list or an empty list
               // leaves the field unchanged.
               if (irErrorCode == 0 && iObjectList != null) {
                   if(iObjectList.size() > 0)
                        irUserProfile = (IRUserProfile) (iObjectList.get(0));
               }
           }
       });
    }

}
