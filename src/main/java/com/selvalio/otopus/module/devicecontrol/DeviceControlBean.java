/*
 * Plain holder of public fields for one device-type entry, passed as lists to initAdapter.
 */
package com.selvalio.otopus.module.devicecontrol;

public class DeviceControlBean {
    public int type_id;

    public String type_name;

    public String img_url;

    public int ir_type;

    public int isDefault;

    public int type = 0;
}
