/*
 * Declares getter and setter pairs over the fields of UltraUserBaseData, plus two bulk operations:
 * one applies values from a map, and one creates data for a given user id.
 */
package com.jalvoro.ultraremotedata.DataClass.User.iuser;

import com.jalvoro.ultraremotedata.DataClass.User.UltraUserBaseData;

import java.util.Map;

public interface IUltraUserBaseData {
    Long absGetUpdate_time();
    void absSetUpdate_time(Long update_time);
    Long absGetCreate_time();
    void absSetCreate_time(Long create_time);
    String absGetLast_name();
    void absSetLast_name(String last_name);
    String absGetFirst_name();
    void absSetFirst_name(String first_name);
    String absGetEmail();
    void absSetEmail(String email);
    String absGetUser_type();
    void absSetUser_type(String user_type);
    String absGetFunction();
    void absSetFunction(String function);
    /**
     * The status pair uses a primitive int, so it cannot express an unset value the way the boxed
     * Long time accessors can.
     */
    void absSetStatus(int status);
    int absGetStatus();
    UltraUserBaseData.UltraUserDeviceModel absGetDevice_model();
    void absSetDevice_model(UltraUserBaseData.UltraUserDeviceModel device_model);
    /**
     * Takes field values as an untyped string-to-object map, so its keys must match what the
     * implementation expects.
     */
    void absSetChildValue(Map<String, Object> map);
    /**
     * Creates data for the given user_id; the contract does not say what happens if that user
     * already has data.
     */
    void absCreateData(String user_id);
}
