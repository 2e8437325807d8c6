/*
 * Maps string keys to per-appliance study key sets. Its clone copies the outer map instead of
 * sharing it.
 */
package com.jalvoro.ultraremotedata.DataClass.Home;

import java.util.HashMap;
import java.util.Map;

public class UltraHomeStudyKey implements Cloneable{

    public Map<String, UltraHomeStudyKeysByAppliance> study_key_device;
    @Override
    public UltraHomeStudyKey clone(){
        UltraHomeStudyKey home_study_key = null;
        try {
            // study_key_device must be non-null here, because the HashMap copy constructor throws
            // NullPointerException on null. The copied map still points at the same
            // UltraHomeStudyKeysByAppliance values, so edits inside one appliance's keys show in
            // both copies.
            home_study_key = (UltraHomeStudyKey) super.clone();
            // 复制外层 Map，避免与原对象共用同一个 Map
            home_study_key.study_key_device = new HashMap<String , UltraHomeStudyKeysByAppliance>(this.study_key_device);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return home_study_key;
    }
}
