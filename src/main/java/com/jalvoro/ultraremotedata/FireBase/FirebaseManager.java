/*
 * Central entry point for the Firebase-backed data layer. It builds the user, remote, base and
 * home data objects, runs sign-in and sign-up, and serves the signed-in user's records. All data
 * objects share one operation listener, which turns their completions and change events into
 * sendDataCahngMsg calls. Sign-in goes through FirebaseLogin; once it succeeds, the uid is stored
 * in myUid, user data is initialised under that uid, and the caller hears the result only after a
 * base-data object reports completion. The getters then look up per-user entries in
 * mUltraFireUser's tables, keyed by that uid.
 */
package com.jalvoro.ultraremotedata.FireBase;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.UltraUserBaseData;
import com.jalvoro.ultraremotedata.DataClass.User.UltraUserConnectState;
import com.jalvoro.ultraremotedata.DataClass.User.UltraUserInfo;
import com.jalvoro.ultraremotedata.DataClass.User.UltraUserOpterLog;
import com.jalvoro.ultraremotedata.FireBase.FireData.Base.UltraFireBase;
import com.jalvoro.ultraremotedata.FireBase.FireData.Home.UltraFireHome;
import com.jalvoro.ultraremotedata.FireBase.FireData.Remote.UltraFireRemote;
import com.jalvoro.ultraremotedata.FireBase.FireData.User.UltraFireUser;
import com.jalvoro.ultraremotedata.FireBase.FireData.User.UltraFireUserBaseData;
import com.jalvoro.ultraremotedata.UltraInterface.UltraOpterDataEventListener;
import com.jalvoro.ultraremotedata.UltraInterface.UltraRestriction;
import com.jalvoro.ultraremotedata.UltraInterface.UltraSelectDataEventListener;
import com.jalvoro.ultraremotedata.UltraInterface.UltraSignInInterface;
import com.jalvoro.ultraremotedata.UltraInterface.UltraSignUpInterface;
import com.jalvoro.ultraremotedata.UltraInterface.UltraSourceInterface;

import java.util.List;

public class FirebaseManager   implements UltraSourceInterface {
    private                 String myUid;
    /**
     * Shared by every data object this class creates. Only the overloads that take a DatabaseError
     * do any work; the overloads taking an Exception and an int result are empty.
     */
    private UltraOpterDataEventListener opterDataEventListener = new UltraOpterDataEventListener() {
        @Override
        public void onOpterDataComplete(UltraEnumTable opter_table, int opterType, Object t, Exception e, int opterResult) {

        }

        @Override
        public void onChangDataEvent(UltraEnumTable curTable, Object data, Exception e, int opterResult) {

        }

        @Override
        public void onOpterDataComplete(final UltraEnumTable opter_table, final int opterType, Object t, DatabaseError firebaseError) {
            // A non-null payload counts as success and is forwarded as the message object.
            // Otherwise the DatabaseError takes its place, with isSuccess set to false.
            if (t!=null){
                sendDataCahngMsg(opter_table, opterType, true, t);
            }else{
                sendDataCahngMsg(opter_table, opterType, false, firebaseError);
            }
        }

        @Override
        public void onChangDataEvent(final UltraEnumTable curTable, final Object data, final DatabaseError firebaseError) {
            // This callback carries no operation type of its own, so both branches forward it with
            // the fixed type 5.
            if (data != null){
                sendDataCahngMsg(curTable, 5, true, data);
            }else{
                sendDataCahngMsg(curTable, 5, false, firebaseError);
            }

        }
    };

    public UltraFireUser       mUltraFireUser;
    public UltraFireRemote     mUltraFireRemote;
    public UltraFireBase       mUltraFireBase;
    public UltraFireHome       mUltraFireHome;
    /**
     * Public listener whose only callback is empty; the constructor does not pass it to any data
     * object.
     */
    public UltraSelectDataEventListener selectDataEventListener = new UltraSelectDataEventListener(){

        @Override
        public void onSelectDataComplete(UltraEnumTable curTable, Object data, DatabaseError firebaseError) {

        }
    };
    public FirebaseManager() {
        // Created first because initUltraData, which may run next, calls initUltraUser on it.
        mUltraFireUser = new UltraFireUser(opterDataEventListener);
        if (getCurSignInUserId() != null) {
            initUltraData(getCurSignInUserId());

        }
        mUltraFireRemote = new UltraFireRemote(opterDataEventListener);
        mUltraFireBase = new UltraFireBase(null, opterDataEventListener);
    }

    /**
     * Binds the home data and the user data to the given uid. Each call replaces mUltraFireHome
     * with a new instance.
     */
    private void initUltraData(String uuid){
        mUltraFireHome      = new UltraFireHome(uuid, opterDataEventListener);
        mUltraFireUser.initUltraUser(uuid, null);
    }

    /**
     * Creates mUltraFireHome here if initUltraData has not already assigned it.
     */
    public void refreshUltraData(String userEmail){
        // The same string keys both the user data and the home data. An existing home object is
        // reinitialised with it rather than replaced.
        mUltraFireUser.initUltraUser(userEmail, null);

        if (mUltraFireHome == null){
            mUltraFireHome = new UltraFireHome(userEmail, opterDataEventListener);
        }

        mUltraFireHome.initHomeData(userEmail);
    }
 
    /**
     * Only takes effect before the database instance is first used; the Firebase SDK rejects later
     * changes, and UltraRemoteData.init has already enabled it.
     */
    public void enableLocalSave(boolean isEnable){
        if (isEnable){
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }else{
            FirebaseDatabase.getInstance().setPersistenceEnabled(false); 
        }
    } 

    @Override
    public boolean ultraSourceInit() {
        return false;
    }

    @Override
    public boolean ultraSourceFree() {
        return false;
    }

    @Override
    public boolean ultraSourceDataBegin() {
        return false;
    }

    @Override
    public boolean ultraSourceDataEnd() {
        return false;
    }

    @Override
    public Object ultraSourceSelect(UltraEnumTable curTable, List<UltraRestriction> restrictions) {
        return null;
    }

    @Override
    public boolean ultraSourceInsert(UltraEnumTable curTable, List<Object> objDatas) {
        return false;
    }

    @Override
    public boolean ultraSourceUpdate(UltraEnumTable curTable, List<UltraRestriction> restrictions) {
        return false;
    }

    @Override
    public boolean ultraSourceDelete(UltraEnumTable curTable, List<UltraRestriction> restrictions) {
        return false;
    }

    /**
     * Each call makes a fresh FirebaseLogin, which attaches its own auth state listener. The
     * caller's signInInterface is called directly only when sign-in fails; on success it waits for
     * the base-data object created below.
     */
    public void firebaseLoginIn(final String username, final String password, final UltraSignInInterface signInInterface){
        FirebaseLogin firebaseLogin = new FirebaseLogin();
        firebaseLogin.loginIn(username, password, new UltraSignInInterface() {
            @Override
            public void signInResult(boolean isSignIn, final FirebaseUser user, Exception e) {
                if (isSignIn){
                    if (user != null){
                        // Stored before any user data is initialised, so getCurSignInUserId and
                        // the getters use this uid from here on.
                        myUid = user.getUid();
                    //初始化 UltraUser info相关的
                        mUltraFireUser.initUltraUser(myUid, username, new UltraSelectDataEventListener() {
                            @Override
                            public void onSelectDataComplete(UltraEnumTable curTable, Object data, DatabaseError firebaseError) {

                            }
                        });
                        // Only its DatabaseError completion callback is used. A non-null result
                        // reports success with the signed-in user; a null result reports failure,
                        // with the error converted to an exception.
                        UltraFireUserBaseData mUltraFireUserBaseData = new UltraFireUserBaseData(myUid, username, new UltraOpterDataEventListener() {
                            @Override
                            public void onOpterDataComplete(UltraEnumTable opter_table, int opterType, Object t, Exception e, int opterResult) {

                            }

                            @Override
                            public void onChangDataEvent(UltraEnumTable curTable, Object data, Exception e, int opterResult) {

                            }

                            @Override
                            public void onOpterDataComplete(UltraEnumTable opter_table, int opterType, Object t, DatabaseError firebaseError) {
                                if (signInInterface != null){
                                    if (t != null){
                                        signInInterface.signInResult(true, user, null);
                                    }else{
                                        signInInterface.signInResult(false ,null, firebaseError.toException());
                                    }
                                }
                            }

                            @Override
                            public void onChangDataEvent(UltraEnumTable curTable, Object data, DatabaseError firebaseError) {

                            }
                        });
                    }
                }else{
                    if (signInInterface != null){
                        signInInterface.signInResult(false ,null, e);
                    }
                }
            }
        });
    }

    /**
     * Sign-up success is not reported through signUpInterface. FirebaseLogin signs the new user in
     * and reports through signInInterface, and this path does not set myUid.
     */
    public void firebaseSignUp(String userEmail, String password, UltraSignUpInterface signUpInterface, UltraSignInInterface signInInterface){
        FirebaseLogin firebaseLogin = new FirebaseLogin();
        firebaseLogin.createUser(userEmail, password, signUpInterface, signInInterface);
    }

    /**
     * Null until firebaseLoginIn has succeeded on this instance.
     */
    public String getCurSignInUserId(){
        return  myUid;
    }
    public UltraUserBaseData  getUltraUserBaseData(){
        // Returns null when mUltraFireUser is null; otherwise it looks up the table entry keyed by
        // the current uid. The next three getters follow the same pattern.
        return   (mUltraFireUser!=null)? mUltraFireUser.t_user_base_data.get(getCurSignInUserId()): null;
    }
    
    public UltraUserConnectState getUltraUserConnectState(){
        return   (mUltraFireUser!=null)? mUltraFireUser.t_user_connect_state.get(getCurSignInUserId()): null;
    }

    public UltraUserInfo getUltraUserInfo(){
        return   (mUltraFireUser!=null)? mUltraFireUser.t_user_info.get(getCurSignInUserId()): null;
    }

    public UltraUserOpterLog getUltraUserOpterLog(){
        return   (mUltraFireUser!=null)? mUltraFireUser.t_user_opter_log.get(getCurSignInUserId()): null;
    }
 
    private boolean sendDataCahngMsg(UltraEnumTable curTable, int opterType, boolean isSuccess, Object obj) {
        return false;
    }


}
