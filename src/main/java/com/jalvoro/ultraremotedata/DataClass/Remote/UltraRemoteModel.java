/*
 * Flat record for one remote model: identifiers, name, country, code origin and path, code type,
 * brand, panel, protocol, region, IR frequency and update time.
 */
package com.jalvoro.ultraremotedata.DataClass.Remote;

public class UltraRemoteModel implements Cloneable{
    public String remote_model_uuid;
    public String name;
    public String model_country;
    public String code_orgin;
    public String orgin_path;
    public String code_type;
    public long update_time;
    public String brand_uuid;
    public String brand_name;
    public String panel_uuid;
    public int ir_freq;
    public String protocol_uuid;
    public int region_uuid;
    public String appliances_model_uuid;
    @Override
    public UltraRemoteModel clone(){
        UltraRemoteModel remote_model = null;
        try {
            remote_model = (UltraRemoteModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return remote_model;
    }
}
