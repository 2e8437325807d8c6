/*
 * Persisted user profile with email, first and last name, a function string, user type, an int
 * status, and a device model of type UltraUserBaseData.UltraUserDeviceModel.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.DataClass.User.UltraUserBaseData;

public interface IIRUserProfile extends IPersistObject {
    String getEmail();

    void setEmail(String email);

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    String getFunction();

    void setFunction(String function);

    //更新服务器中DeviceModel数据
    int updateUserDeviceModel();

    //用户类型
    String getUserType();
    void setUserType(String userType);

    //用户状态
    int getStatus();
    void setStatus(int status);

    //APP设备状态及设备信息
    UltraUserBaseData.UltraUserDeviceModel getDeviceModel();
    void setDeviceModel(UltraUserBaseData.UltraUserDeviceModel deviceModel);
}
