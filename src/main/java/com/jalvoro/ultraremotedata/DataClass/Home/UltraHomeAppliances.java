/*
 * Wraps a string-keyed map of appliance records. clone copies only the wrapper, so the copy and
 * the original share the same appliances_data map and its entries.
 */
package com.jalvoro.ultraremotedata.DataClass.Home;

import java.util.Map;

public class UltraHomeAppliances implements Cloneable{
    public Map<String,UltraHomeAppliancesData> appliances_data;
    @Override
    public UltraHomeAppliances clone(){
        UltraHomeAppliances home_appliances = null;
        try {
            home_appliances = (UltraHomeAppliances) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return home_appliances;
    }
}
