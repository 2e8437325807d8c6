/*
 * String-keyed share entries, each recording creation time, read flag, source user uid and the
 * shared data struct. There is no clone here.
 */
package com.jalvoro.ultraremotedata.DataClass.Home;

import java.util.Map;

public abstract class UltraHomeShare {
    public Map<String, UltraUserShareData> share_data;

    public static class UltraUserShareData{
        public Long create_time;
        public Boolean is_read;
        public String source_user_uid;
        public UltraUserShareDataStruct share_data_struct;
    }
}
