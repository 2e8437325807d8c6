/*
 * Flat record for one appliance, holding identifiers, display values, position, states and
 * timestamps. toString renders most fields for logging, and clone gives a field-by-field copy.
 */
package com.jalvoro.ultraremotedata.DataClass.Home;

public class UltraHomeAppliancesData implements Cloneable{
    public String brand_uuid;
    /**
     * The boxed Long and Boolean fields may be null, unlike the int fields, which default to 0
     * when not set.
     */
    public Long create_time;
    public String device_icon;
    public int device_index; // appliances 在组中的位置
    public int device_model_id;
    public String device_name;
    public int device_state;
    public String function;
    public String group;
    public Boolean is_delete;
    public int panel_id;
    public int share_state;
    public String unique_id;
    public Long update_time;
    public String ble_mac;

    public String share_source;

    public String modelName;

    public String appliances_model_uuid;

    public String brand_name;

    @Override
    public String toString() {
        return "UltraHomeAppliancesData{" +
                "brand_uuid=" + brand_uuid +
                ", create_time=" + create_time +
                ", device_icon='" + device_icon + '\'' +
                ", device_index=" + device_index +
                ", device_model_id=" + device_model_id +
                ", device_name='" + device_name + '\'' +
                ", device_state=" + device_state +
                ", function='" + function + '\'' +
                ", group='" + group + '\'' +
                ", is_delete=" + is_delete +
                ", panel_id=" + panel_id +
                ", share_state=" + share_state +
                ", unique_id='" + unique_id + '\'' +
                ", update_time=" + update_time +
                ", ble_mac='" + ble_mac + '\'' +
                ", share_source='" + share_source + '\'' +
                '}';
    }

    @Override
    public UltraHomeAppliancesData clone(){
        UltraHomeAppliancesData home_appliances_data = null;
        try {
            home_appliances_data = (UltraHomeAppliancesData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return home_appliances_data;
    }
}
