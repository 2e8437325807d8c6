/*
 * Holds a user's info as a map of key, value and type entries.
 */
package com.jalvoro.ultraremotedata.DataClass.User;

import java.util.Map;

public class UltraUserInfo {
    public Map<String, UltraUserInfoParam> param;
    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * UltraUserInfo object.
     */
    public class UltraUserInfoParam{
        public String key;
        public String value;
        public int type;
    }
}
