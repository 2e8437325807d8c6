/*
 * Holds five string-keyed maps of home data: appliances, appliance groups, shares, study keys and
 * BLE devices. No copying or other logic happens here.
 */
package com.jalvoro.ultraremotedata.DataClass.Home;

import java.util.Map;

public class UltraHome {
    public Map<String, UltraHomeAppliances> t_home_appliances;
    public Map<String, UltraHomeAppliancesGroup> t_home_appliance_group;

    public Map<String, UltraHomeShare> t_home_share;
    public Map<String, UltraHomeStudyKey> t_home_study_key;
    public Map<String, UltraHomeBleDevice> t_home_ble_device;
}
