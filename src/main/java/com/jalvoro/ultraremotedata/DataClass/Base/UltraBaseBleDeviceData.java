/*
 * Plain record for one BLE device, identified by a MAC string and carrying pattern, icon and name
 * ids, a type and timestamps. The boxed Long timestamps may be null, while the int ids default to
 * zero.
 */
package com.jalvoro.ultraremotedata.DataClass.Base;

public class UltraBaseBleDeviceData implements Cloneable {

    public String bleDeviceMac;
    public int pattern_id;
    public int device_icon_id;
    public int device_name_id;
    public int device_type;
    public String function;
    public Long produce_time;
    public Long sales_time;
    public Long register_time;
    public String remark;
    public Long update_time;

    /**
     * Shallow copy through Object.clone; the catch cannot trigger because the class implements
     * Cloneable.
     */
    @Override
    public UltraBaseBleDeviceData clone() {
        UltraBaseBleDeviceData mUltraBaseBleDeviceData = null;
        try {
            mUltraBaseBleDeviceData = (UltraBaseBleDeviceData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return mUltraBaseBleDeviceData;
    }

}
