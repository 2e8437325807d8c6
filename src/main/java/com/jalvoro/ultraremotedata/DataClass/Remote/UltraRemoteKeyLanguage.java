/*
 * Pairs a key code with a string-to-string language map. clone is shallow, so the copy shares
 * key_language with the original.
 */
package com.jalvoro.ultraremotedata.DataClass.Remote;

import java.util.Map;

public class UltraRemoteKeyLanguage implements Cloneable{
    public int key_code;
    public Map<String,String> key_language;
    @Override
    public UltraRemoteKeyLanguage clone(){
        UltraRemoteKeyLanguage remote_key_language = null;
        try {
            remote_key_language = (UltraRemoteKeyLanguage) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return remote_key_language;
    }
}
