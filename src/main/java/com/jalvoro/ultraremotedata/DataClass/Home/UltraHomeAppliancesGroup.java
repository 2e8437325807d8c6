/*
 * Wraps a string-keyed map of appliance group records. clone is shallow, so the copy shares the
 * group_data map and its entries with the original.
 */
package com.jalvoro.ultraremotedata.DataClass.Home;

import java.util.Map;

public class UltraHomeAppliancesGroup implements Cloneable{

    public Map<String,UltraHomeAppliancesGroupData> group_data;
    @Override
    public UltraHomeAppliancesGroup clone(){
        UltraHomeAppliancesGroup appliances_group = null;
        try {
            appliances_group = (UltraHomeAppliancesGroup) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return appliances_group;
    }
}
