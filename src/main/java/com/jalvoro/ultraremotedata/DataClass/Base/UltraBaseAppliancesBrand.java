/*
 * Plain record for one appliance brand, with a map from appliance-type keys to Boolean flags. The
 * map is created lazily on the first put and emptied in place by the clear method.
 */
package com.jalvoro.ultraremotedata.DataClass.Base;

import java.util.HashMap;
import java.util.Map;

public class UltraBaseAppliancesBrand implements Cloneable {

    public int brand_id;
    public String name;
    public String region;
    public String pinyin;
    public String logo_icon;
    public String factory;
    public String address;
    public String telphone;
    public String remark;
    public Long update_time;
    public Map<String, Boolean> appliances_type;
    public Boolean is_valid;

    /**
     * super.clone gives a shallow copy, so the clone shares the same appliances_type map with the
     * original. The catch cannot trigger because the class implements Cloneable.
     */
    @Override
    public UltraBaseAppliancesBrand clone() {
        UltraBaseAppliancesBrand mUltraBaseAppliancesBrand = null;
        try {
            mUltraBaseAppliancesBrand = (UltraBaseAppliancesBrand) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return mUltraBaseAppliancesBrand;
    }

    public void putAppliancesType(String appliancesTypeUuid, Boolean is_valid) {
        // Creates the map on first use, so callers need not set it up first; a repeated key
        // overwrites the earlier flag.
        if (appliances_type == null) {
            appliances_type = new HashMap<>();
        }
        appliances_type.put(appliancesTypeUuid, is_valid);
    }

    public void clearAppliancesType() {
        // Does nothing while the map was never created, so it stays null rather than becoming an
        // empty map.
        if (appliances_type != null) {
            appliances_type.clear();
        }
    }

}
