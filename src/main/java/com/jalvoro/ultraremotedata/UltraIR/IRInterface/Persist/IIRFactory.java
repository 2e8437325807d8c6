/*
 * Entry point for creating and querying the persisted record types in this package: user profile,
 * storage, share and backup copies, authority, appliance groups, panels, types, brands, remote
 * models, remotes, model buttons, keys and BLE device data. Each query method takes an
 * IIPersistDataCallBack and returns an int. The new methods return local objects of the matching
 * interface, which the divider comment marks as the way to build data sets.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;

//RIcdata factory
public interface IIRFactory {

    //UserProfile
    IIRUserProfile newIIRUserProfile();
    int queryIIRUserProfile(IIPersistDataCallBack callback);


    IIRUserStorage newIIRUserStorage(String userName);
    int queryIIRUserStorage(String userName, IIPersistDataCallBack callback);

    IIRUserStorageShare newIIRUserStorageShare(String userName);

    int queryIIRUserStorageShare(String userName, IIPersistDataCallBack callback);

    IIRUserStorageBackup newIIRUserStorageBackup(String userName);

    int queryIIRUserStorageBackup(String userName, IIPersistDataCallBack callback);



    IIRAppliancesGroup newIIRAppliancesGroup(String name);
    int queryIIRAppliancesGroup(IIPersistDataCallBack callback);

    int queryIIRUserAuthority(String userName, IIPersistDataCallBack callback);

    int queryIIRAppliancesPanel(IIPersistDataCallBack callback);

    int queryIIRAppliancesType(IIPersistDataCallBack callback);

    int queryIIRAppliancesBrand(String keyword, IIPersistDataCallBack callback);


    /**
     * The two queryIIRRemoteModel overloads differ by arity: this one takes a type and a keyword,
     * the next one a single uuid.
     */
    int queryIIRRemoteModel(String type, String keyword, IIPersistDataCallBack callback);

    int queryIIRRemoteModel(String uuid, IIPersistDataCallBack callback);

    int queryIIRAppliances(IIPersistDataCallBack callback);

    int queryIIRRemote(String type, String brand, IIPersistDataCallBack callback);

    int queryIIRModelButton(String model, String keyName, IIPersistDataCallBack callback);

    int queryIIRkey(IIPersistDataCallBack callback);

    int queryIIRBleDeviceData(IIPersistDataCallBack callback);


    //===========================================================使用以下函数创建数据集===========================================================

    IIRUserAuthority newIIRUserAuthority();

    //Appliance本地对象
    IIRAppliances newIIRAppliances(String pinCode, String macAddr);

    IIRAppliancesPanel newIIRAppliancesPanel(String address);

    //AppliancesType本地对象
    IIRAppliancesType newIIRAppliancesType(String iconName);

    IIRAppliancesBrand newIIRAppliancesBrand(String AppliancesTypeID);

    IIRRemoteModel newIIRRemoteModel(String PanelID);

    /**
     * Takes a panel ID as well as a kind, whereas IIRRemoteModel.newIIRRemote takes only the kind.
     */
    IIRRemote newIIRRemote(String PanelID, String kind);

    //IRModelButton
    IIRModelButton newIIRModelButton(String keyname);

    //IRkey
    IIRKey newIIRKey(String keyname);
    //BLEpin
    IIRBleDeviceData newIIRBleDeviceData(String macAddr);
}
