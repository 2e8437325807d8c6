/*
 * Keeps one user's base record in the inherited t_user_base_data map, keyed by user id. Each init
 * call builds an UltraFireUserBaseData, which starts loading or creating the record, and stores
 * its record object right away. That same object is later filled in place when the read completes,
 * so the map entry updates without another put.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.User;

import com.jalvoro.ultraremotedata.DataClass.User.UltraUser;
import com.jalvoro.ultraremotedata.DataClass.User.UltraUserBaseData;
import com.jalvoro.ultraremotedata.UltraInterface.UltraOpterDataEventListener;
import com.jalvoro.ultraremotedata.UltraInterface.UltraSelectDataEventListener;

public class UltraFireUser extends UltraUser {
    public UltraOpterDataEventListener mOpterDataEventListener;
    public UltraFireUser(UltraOpterDataEventListener opterDataEventListener) {
        mOpterDataEventListener = opterDataEventListener;
        initBaseData();
    }

    private void  initBaseData() {

    }

    @Override
    public void initUltraUser(String user_uid, String user_email) {
        // For a null or empty uid the loader never creates its record, so null is stored under
        // that key.
        UltraFireUserBaseData userData = new UltraFireUserBaseData(user_uid, user_email, mOpterDataEventListener);
        UltraUserBaseData ultraBaseData = userData.getUserBaseData();
        t_user_base_data.put(user_uid, ultraBaseData);
    }

    public void setUltraBaseData(String user_uid, UltraUserBaseData baseData) {
        t_user_base_data.put(user_uid,baseData);
    }

    /**
     * Acts only when no select listener is given; with a listener this call does nothing.
     */
    public void initUltraUser( String user_uid, String user_email, UltraSelectDataEventListener selectDataEventListener){
        if(selectDataEventListener == null) {
            UltraFireUserBaseData userData = new UltraFireUserBaseData(user_uid, user_email, mOpterDataEventListener);
            UltraUserBaseData ultraBaseData = userData.getUserBaseData();
            t_user_base_data.put(user_uid, ultraBaseData);
        }
    }

    public boolean getIsLoginIn() {
        // Returns false in every case.
        return false;
    }
}
