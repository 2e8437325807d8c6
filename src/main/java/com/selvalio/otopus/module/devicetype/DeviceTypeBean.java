/*
 * Public-field record of one device type, read by the adapter and the presenter.
 */
package com.selvalio.otopus.module.devicetype;

public class DeviceTypeBean {

    public int type =0;
    public int type_id;
    public int ir_type;
    public String type_name;
    public String img_url;
    public int isDefault;
}
