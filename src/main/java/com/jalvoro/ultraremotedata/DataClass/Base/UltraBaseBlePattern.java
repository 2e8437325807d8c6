/*
 * Plain record for one BLE pattern, with a pattern id, a unique-id string, descriptive strings and
 * an icon id.
 */
package com.jalvoro.ultraremotedata.DataClass.Base;

public class UltraBaseBlePattern implements Cloneable {

    public int pattern_id;
    public String unique_id;
    public String name;
    public String company;
    public String firmware;
    public String color;
    public String function;
    public String exterior;
    public String remark;
    public int device_icon_id;

    /**
     * Field-by-field shallow copy; every field is an int or a String, so the copy shares no
     * mutable state with its source.
     */
    @Override
    public UltraBaseBlePattern clone() {
        UltraBaseBlePattern mUltraBaseBlePattern = null;
        try {
            mUltraBaseBlePattern = (UltraBaseBlePattern) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return mUltraBaseBlePattern;
    }

}
