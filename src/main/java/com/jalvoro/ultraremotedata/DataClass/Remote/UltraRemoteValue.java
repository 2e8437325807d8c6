/*
 * Holds key values in a string-keyed map of UltraRemoteValueData. The map is created either by the
 * boolean constructor or lazily by addValueData, so callers may add values after either
 * constructor.
 */
package com.jalvoro.ultraremotedata.DataClass.Remote;

import java.util.HashMap;
import java.util.Map;

public class UltraRemoteValue implements Cloneable{
    public Map<String, UltraRemoteValueData> remoteValueDataMap;
    @Override
    public UltraRemoteValue clone(){
        UltraRemoteValue remote_value = null;
        try {
            remote_value = (UltraRemoteValue) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return remote_value;
    }

    public UltraRemoteValue(){

    }
    /**
     * true creates an empty map. false behaves like the no-argument constructor and leaves the map
     * null.
     */
    public UltraRemoteValue(boolean now){
        if (now){
            this.remoteValueDataMap = new HashMap<String, UltraRemoteValueData>();
        }
    }

    /**
     * A repeated key replaces the earlier entry. For example, adding under "power" twice keeps
     * only the second value.
     */
    public void addValueData(String key, UltraRemoteValueData remoteValueData){
        if(this.remoteValueDataMap == null){
            this.remoteValueDataMap = new HashMap<String, UltraRemoteValueData>();
        }
        this.remoteValueDataMap.put(key, remoteValueData);
    }

    /**
     * One key's signal value, made of head, data and end strings plus key code, name, validity,
     * remark and update time. Its clone is a full copy because every field is immutable or
     * primitive.
     */
    public static class UltraRemoteValueData implements Cloneable{
        public Boolean is_valid;
        public int key_code;
        public String key_name;
        public String remark;
        public String value_data;
        public String value_end;
        public String value_head;
        public Long update_time;
        @Override
        public UltraRemoteValueData clone(){
            UltraRemoteValueData value_data = null;
            try {
                value_data = (UltraRemoteValueData) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            return value_data;
        }
    }
}
