/*
 * Top-level container of six string-keyed remote tables: data, keys, key languages, models,
 * protocols and values. t_remote_data uses UltraRemoteData from the parent package.
 */
package com.jalvoro.ultraremotedata.DataClass.Remote;

import com.jalvoro.ultraremotedata.UltraRemoteData;

import java.util.Map;

public class UltraRemote {
    public Map<String, UltraRemoteData> t_remote_data;
    public Map<String,UltraRemoteKey> t_remote_key;
    public Map<String,UltraRemoteKeyLanguage> t_remote_key_language;
    public Map<String,UltraRemoteModel> t_remote_model;
    public Map<String,UltraRemoteProtocol> t_remote_protocol;
    public Map<String,UltraRemoteValue> t_remote_value;
}
