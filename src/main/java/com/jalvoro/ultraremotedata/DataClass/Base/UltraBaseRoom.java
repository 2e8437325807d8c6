/*
 * Room-type record with a per-language name map that starts empty at construction.
 */
package com.jalvoro.ultraremotedata.DataClass.Base;

import java.util.HashMap;
import java.util.Map;

public class UltraBaseRoom implements Cloneable {

    public int type_id;
    public String type_name;
    public Map<String, String> type_language;
    public String type_icon;
    public Boolean is_valid;

    {
        type_language = new HashMap<>();
    }

    /**
     * Shallow copy, so the clone shares type_language with its source.
     */
    @Override
    public UltraBaseRoom clone() {
        UltraBaseRoom mUltraBaseRoom = null;
        try {
            mUltraBaseRoom = (UltraBaseRoom) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return mUltraBaseRoom;
    }

}
