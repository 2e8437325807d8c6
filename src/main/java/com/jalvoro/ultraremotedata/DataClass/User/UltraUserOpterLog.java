/*
 * Holds a user's operation log as a map of entries, each with a time, an operation code and a
 * target string.
 */
package com.jalvoro.ultraremotedata.DataClass.User;

import java.util.Map;

public class UltraUserOpterLog {
    public Map<String,UltraUserOpterLogData> log;
    /**
     * Non-static inner class, so each entry needs an enclosing UltraUserOpterLog instance to be
     * created.
     */
    public class UltraUserOpterLogData{
        public Long opter_time;
        public int opter;
        public String opter_object;
    }
}
