/*
 * Holds one key's id, code, name, icon, payload and language record for a remote.
 */
package com.jalvoro.ultraremotedata.DataCompose;

import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKeyLanguage;

public class UltraKey {
    public String unique_id;
    public int key_code;
    public String key_name;
    public String key_icon;
    public String key_data;
    public UltraRemoteKeyLanguage remoteKeyLanguage;
    /**
     * Sets only these four fields; key_data and remoteKeyLanguage stay null until assigned
     * directly.
     */
    public UltraKey(String unique_id, int key_code, String key_name, String key_icon) {
        this.unique_id = unique_id;
        this.key_code = key_code;
        this.key_name = key_name;
        this.key_icon = key_icon;
    }
}
