/*
 * Mutable record of a user's basic profile and status, with a nested record for the device model,
 * and a clone method that copies the top-level fields.
 */
package com.jalvoro.ultraremotedata.DataClass.User;

public class UltraUserBaseData implements Cloneable{
    public Long update_time;
    public Long create_time;
    public String last_name;
    public String first_name;
    public String email;
    public String user_type;
    public String function;
    /**
     * A primitive int, so it is 0 rather than null until set, unlike the boxed time fields.
     */
    public int status;
    public UltraUserDeviceModel device_model;
    public static class UltraUserDeviceModel{
        public String brand;
        public String model_name;
        public String os;
        public String os_version;
        public String remark;
        public String app_version;
    }
    /**
     * Object.clone makes a shallow copy, so the copy and the original share the same device_model
     * instance. Changing a field inside that model shows up in both. If the exception is caught,
     * the stack trace is printed and null is returned.
     */
    public UltraUserBaseData clone(){
        UltraUserBaseData obj = null;
        try
        {
            obj = (UltraUserBaseData)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }

        return obj;
    }

}
