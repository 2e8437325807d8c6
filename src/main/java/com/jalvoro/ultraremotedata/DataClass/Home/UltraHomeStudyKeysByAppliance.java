/*
 * Holds one appliance's study keys in a map that starts empty. clone is shallow, so the copy and
 * the original share study_key_data, and a put through either one shows in both.
 */
package com.jalvoro.ultraremotedata.DataClass.Home;

import java.util.HashMap;
import java.util.Map;

// 该类用于存储一个设备中的 study_key，key 不能重复
public class UltraHomeStudyKeysByAppliance implements Cloneable{
    public Map<String, UltraHomeStudyKeyData> study_key_data =new HashMap<String, UltraHomeStudyKeyData>();

    @Override
    public UltraHomeStudyKeysByAppliance clone(){
        UltraHomeStudyKeysByAppliance home_study_key_data = null;
        try {
            home_study_key_data = (UltraHomeStudyKeysByAppliance) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return home_study_key_data;
    }
}
