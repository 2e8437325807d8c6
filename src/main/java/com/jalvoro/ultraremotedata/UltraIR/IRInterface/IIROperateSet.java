/*
 * Declares the operations a data layer exposes: reading the current user authority, converting an
 * object into an IPersistObject, creating an appliance group by name, loading base data and user
 * info, user sign-up, sign-in and logout, and listing appliance groups and types. Load operations
 * report results through IPersistDataCallBack, and account operations report through
 * IUserSignInUp.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesGroup;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesType;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserAuthority;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IPersistObject;

import java.util.List;
import java.util.Map;

public interface IIROperateSet {

//==============(获取数据)===================//
    IIRUserAuthority getIIRUserAuthority();

    IPersistObject getIPersistObject(Object object);

//==============(添加)===================//
    IIRAppliancesGroup newIIRAppliancesGroup(String groupName);

//====================(数据的获取缓存)=========================//

    int initBaseDataSet();

    /**
     * Overload of the no-argument form that also takes a callback for the outcome.
     */
    int initBaseDataSet(IPersistDataCallBack callBack);

    int initUserInfo(IPersistDataCallBack callBack);

    int userLogout(IUserSignInUp callBack);

    int userSignUp(Map<String, String> info, IUserSignInUp callBack);

    int userSignIn(String userName, String password, IUserSignInUp callBack);

    List<IIRAppliancesGroup> getIIRAppliancesGroupList();

    List<IIRAppliancesType> getIIRAppliancesTypeList();

}
