/*
 * Flat record for one appliance group with its name, icon, site, position, room type, share state,
 * remark and timestamps.
 */
package com.jalvoro.ultraremotedata.DataClass.Home;

public class UltraHomeAppliancesGroupData implements Cloneable{
    public Long create_time;
    public String group_icon;
    public int group_index;  // 这个group在table中的位置
    public String group_name;
    public String group_site;
    public Boolean is_delete;
    public String remark;
    public int room_type_id;  // 房间类型ID
    public int share_state;
    public String unique_id;
    public Long update_time;

    public String share_source;

    @Override
    public UltraHomeAppliancesGroupData clone(){
        UltraHomeAppliancesGroupData appliances_group_data = null;
        try {
            appliances_group_data = (UltraHomeAppliancesGroupData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return appliances_group_data;
    }
}
