/*
 * Plain appliance-type record; clone copies it field by field through Object.clone, and the catch
 * cannot trigger because the class implements Cloneable.
 */
package com.jalvoro.ultraremotedata.DataClass.Base;

public class UltraBaseAppliancesType implements Cloneable {

    public int type_id;
    public String type_uuid;
    public String type_name;
    public String type_icon;
    public String remark;

    @Override
    public UltraBaseAppliancesType clone() {
        UltraBaseAppliancesType mUltraBaseAppliancesType = null;
        try {
            mUltraBaseAppliancesType = (UltraBaseAppliancesType) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return mUltraBaseAppliancesType;
    }

}
