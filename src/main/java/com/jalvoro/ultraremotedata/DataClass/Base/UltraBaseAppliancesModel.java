/*
 * Plain appliance-model record whose clone is a shallow copy from Object.clone; its fields are
 * ints or Strings, so the copy shares only immutable String instances.
 */
package com.jalvoro.ultraremotedata.DataClass.Base;

public class UltraBaseAppliancesModel implements Cloneable {

    public int model_id;
    public String model_uuid;
    public String model_name;
    public String model_icon;
    public String remark;

    @Override
    public UltraBaseAppliancesModel clone() {
        UltraBaseAppliancesModel mUltraBaseAppliancesModel = null;
        try {
            mUltraBaseAppliancesModel = (UltraBaseAppliancesModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return mUltraBaseAppliancesModel;
    }

}
