/*
 * Bundles the appliance, group, BLE device and study key maps that make up one share.
 */
package com.jalvoro.ultraremotedata.DataClass.Home;

import java.util.HashMap;
import java.util.Map;

public class UltraUserShareDataStruct {
    public UltraUserShareDataStruct(){}
    /**
     * Passing true creates four empty HashMaps. Passing false leaves them null, as the no-argument
     * constructor does, and passing null throws NullPointerException when unboxed in the if.
     */
    public UltraUserShareDataStruct(Boolean now){
        if(now){
            appliances_data = new HashMap<String, UltraHomeAppliancesData>();
            group_data = new HashMap<String, UltraHomeAppliancesGroupData>();
            ble_device_data = new HashMap< String, UltraHomeBleDeviceData>();
            study_key_data = new HashMap< String, UltraHomeStudyKeysByAppliance>();
        }
    }
    public Map<String, UltraHomeAppliancesData> appliances_data;
    public Map<String, UltraHomeAppliancesGroupData> group_data;
    public Map<String, UltraHomeBleDeviceData> ble_device_data;
    public Map<String, UltraHomeStudyKeysByAppliance> study_key_data;
}
