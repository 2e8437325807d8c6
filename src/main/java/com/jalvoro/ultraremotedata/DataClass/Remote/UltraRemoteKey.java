/*
 * Describes one remote key with its code, icon, name, remark and a string-to-string language map.
 */
package com.jalvoro.ultraremotedata.DataClass.Remote;

import java.util.Map;

public class UltraRemoteKey implements Cloneable{
    public int key_code;    // 按键代码
    public String key_icon;
    public Map<String,String> key_language;
    public String key_name;  // 按键的名称
    public String remark;
    @Override
    public UltraRemoteKey clone(){
        UltraRemoteKey remote_key = null;
        try {
            remote_key = (UltraRemoteKey) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return remote_key;
    }
}
