/*
 * Panel record that holds its keys in a map from key name to UltraBasePanelKey. Its helpers
 * insert, remove and clear keys, and ignore null or empty names. The map is created at
 * construction, so the null checks only matter if the public field is later set to null.
 */
package com.jalvoro.ultraremotedata.DataClass.Base;

import java.util.HashMap;
import java.util.Map;

public class UltraBasePanel implements Cloneable{

    public int panel_id;
    public int device_model_id;
    public String panel_name;
    public String background;
    public String remark;
    public Map<String, UltraBasePanelKey> t_panel_key;

    {
        t_panel_key = new HashMap<>();
    }

    /**
     * insert or update panel key
     * @param keyName key name
     * @param mUltraBasePanelKey panel key
     * @return if success
     */
    public boolean putPanelKey(String keyName, UltraBasePanelKey mUltraBasePanelKey) {
        // A null key object is accepted and stored; false comes back only for a null map or a null
        // or empty name.
        if (t_panel_key == null || keyName == null || keyName.isEmpty()) {
            return false;
        } else {
            t_panel_key.put(keyName, mUltraBasePanelKey);
            return true;
        }
    }

    /**
     * remove panel key
     * @param keyName key name
     */
    public void removePanelKey(String keyName) {

        if (t_panel_key == null || keyName == null || keyName.isEmpty()) {
            return;
        } else {
            t_panel_key.remove(keyName);
        }

    }

    public void clearPanelKey() {
        if (t_panel_key != null) {
            t_panel_key.clear();
        }
    }

    /**
     * Shallow copy: the clone and the original share one t_panel_key map, so putPanelKey on either
     * changes both.
     */
    @Override
    public UltraBasePanel clone() throws CloneNotSupportedException {
        UltraBasePanel mUltraBasePanel = null;
        try{
            mUltraBasePanel =(UltraBasePanel)super.clone();
        }catch(Exception e){
            e.printStackTrace();
        }
        return mUltraBasePanel;
    }

    public static class UltraBasePanelKey {

        public String key_name;
        public int key_code;
        public int is_valid;
        public String key_icon;
        public String key_style;

    }

}
