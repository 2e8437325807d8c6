/*
 * Abstract root of a user's data, holding four maps keyed by string, one for each kind of user
 * record. Subclasses provide initUltraUser to set the maps up from a uid and an email.
 */
package com.jalvoro.ultraremotedata.DataClass.User;

import java.util.Map;

public abstract class UltraUser {
    /**
     * Each subclass must implement this, so it decides how the maps are filled.
     */
    public abstract void initUltraUser(String uid, String email);
    public Map<String, UltraUserBaseData> t_user_base_data;
    public Map<String, UltraUserConnectState> t_user_connect_state;
    public Map<String, UltraUserInfo> t_user_info;
    public Map<String, UltraUserOpterLog> t_user_opter_log;
}
