/*
 * Flat record for one study key: key code and type, name, data string, custom title and icon,
 * deletion flag and timestamps.
 */
package com.jalvoro.ultraremotedata.DataClass.Home;

public class UltraHomeStudyKeyData implements Cloneable{
    public Long create_time;
    public String custom_icon;
    public String custom_title;
    public Boolean is_delete;
    public int key_code;// 按键代码
    public String key_data;
    public String key_name;
    public int key_type;
    public String unique_id;
    public Long update_time;
    @Override
    public UltraHomeStudyKeyData clone(){
        UltraHomeStudyKeyData home_study_key_data = null;
        try {
            home_study_key_data = (UltraHomeStudyKeyData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return home_study_key_data;
    }
}
