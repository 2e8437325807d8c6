/*
 * Wraps one UltraUserBaseData record for a user and supplies the static lookup that fetches such
 * records by user id from the user base-data table. IRUserAuthority calls queryIRUserBaseDataList
 * and casts the first returned object to this class.
 */
package com.jalvoro.ultraremotedata.UltraIR.User;

import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.UltraUserBaseData;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserProfile;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;

import java.util.HashMap;
import java.util.Map;

public class IRUserProfile extends PersistObject implements IIRUserProfile {
    public static final UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_USER_BASE_DATA;
    private String userUuid = null;
    private UltraUserBaseData ultraUserBaseData = null;

    /**
     * Keeps the passed reference as given, with no null check.
     */
    public IRUserProfile(UltraUserBaseData  ultraUserBaseData){
       this. ultraUserBaseData = ultraUserBaseData;
    }

    public static int queryIRUserBaseDataList(PersistObject irPersistObject,String user_uuid,IPersistDataCallBack iPersistDataCallBack){

        // The filter has two entries: ENUM_TABLE picks the table and unique_id matches user_uuid.
        // A null user_uuid goes into the map as a null value, which HashMap allows.
        Map<String,Object> parMap = new HashMap<String,Object>();
        parMap.put("ENUM_TABLE",IR_TABLE_NAME);
        parMap.put("unique_id",user_uuid);
        // irPersistObject is handed to selectStatic with the filter. The returned int is
        // selectStatic's status, and the rows arrive through iPersistDataCallBack.
        return selectStatic(irPersistObject,parMap, iPersistDataCallBack);
    }


    @Override
    public int updateUserDeviceModel() {
        return 0;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public void setEmail(String email) {

    }

    @Override
    public String getFirstName() {
        return null;
    }

    @Override
    public void setFirstName(String first_name) {

    }

    @Override
    public String getLastName() {
        return null;
    }

    @Override
    public void setLastName(String last_name) {

    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void setStatus(int status) {

    }

    @Override
    public String getUserType() {
        return null;
    }

    @Override
    public void setUserType(String user_type) {

    }

    @Override
    public String getFunction() {
        return null;
    }

    @Override
    public void setFunction(String function) {

    }

    @Override
    public UltraUserBaseData.UltraUserDeviceModel getDeviceModel() {
        return null;
    }

    @Override
    public void setDeviceModel(UltraUserBaseData.UltraUserDeviceModel device_model) {

    }
}
