/*
 * Persisted user authority covering account sign-in, sign-up, anonymous sign-in and logout, each
 * reporting through an IUserSignInUp callback and returning an int. It exposes the user uuid and
 * an Object token. It also creates or queries the user's appliance groups, storage backups and
 * shares.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IUserSignInUp;

import java.util.List;

public interface IIRUserAuthority extends IPersistObject {
    //登录
    int signIn(String account, String password, IUserSignInUp callback);

    //登出
    int logout(IUserSignInUp callback);

    String getUserUUID();

    //当前是否为匿名登录
    boolean isAnonymousSignIn();

    //注册
    int signUp(String account, String password, IUserSignInUp callback);

    /**
     * Unlike the two-argument sign-up, this overload takes a password parameter named md5Password
     * and an extra boolean isFound.
     */
    int signUp(String account, String md5Password, boolean isFound, IUserSignInUp callback);

    //匿名登录 Anonymous
    int signInWithAnonymous(IUserSignInUp callback);

    //Token
    Object getUserToken();

    IIRAppliancesGroup newIIRAppliancesGroup(String keyName);

    int queryIIRAppliancesGroupList(IIPersistDataCallBack callback);

    List<IIRAppliancesGroup> getIIRAppliancesGroupList();

    boolean checkIsExistAnonymousData();

    IIRUserStorageBackup newIIRUserStorageBackup(String uuid);

    //数据恢复
    int queryIIRUserStorageBackup(IIPersistDataCallBack callback);

    /**
     * Same query as the one-argument form above, with a uuid added.
     */
    int queryIIRUserStorageBackup(String uuid, IIPersistDataCallBack callback);

    //数据分享
    IIRUserStorageShare newIIRUserStorageShare();

    int queryIIRUserStorageShare(String uuid, IIPersistDataCallBack callback);

    /**
     * 是否登录了
     *
     * @return
     */
    boolean getIsSignIn();
}
