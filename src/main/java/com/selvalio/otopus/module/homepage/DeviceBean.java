/*
 * Holds one device's fields as public values plus two private permission flags, and orders devices
 * by d_order so a list of them can be sorted. copyInstance builds a new bean whose public fields
 * are set from this one.
 */
package com.selvalio.otopus.module.homepage;

public class DeviceBean implements Comparable{

    public String name;
    public int pane_type;
    public String icon;
    public String mac_addr;
    public String r_local;
    public String local;
    public String unique_id;
    public int d_order;
    public int model;
    public String brand;
    public long up_time;
    public String user;
    public String pin;
    private boolean canDelete;
    private boolean canShare;
    /**
     * 是否是增加按钮
     */
    public boolean isAddButton;

    public boolean canDelete(){
        return canDelete;
    }

    public boolean isShare(){
        return canShare;
    }

    public void setCanDelete(boolean delete){
        canDelete = delete;
    }

    public void setCanShare(boolean share){
        canShare = share;
    }


    /**
     * Only name is set; every other field keeps its default of null, zero or false.
     */
    public DeviceBean(String name){
        this.name = name;
    }

    public DeviceBean(){}

    /**
     * canDelete and canShare are not copied, so the copy reports false for both until its setters
     * are called.
     */
    public DeviceBean copyInstance(){
        DeviceBean temp = new DeviceBean();
        temp.r_local = this.r_local;
        temp.local = this.local;
        temp.unique_id = this.unique_id;
        temp.name = this.name;
        temp.icon = this.icon;
        temp.mac_addr = this.mac_addr;
        temp.pane_type = this.pane_type;
        temp.model = this.model;
        temp.brand = this.brand;
        temp.up_time = this.up_time;
        temp.user = this.user;
        temp.pin = this.pin;
        temp.d_order = this.d_order;
        temp.isAddButton = this.isAddButton;
        return temp;
    }

    /**
     * 比较order的大小
     */
    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException for anything that is not a DeviceBean; a negative result puts
        // this bean first, e.g. orders 2 and 5 give -3.
        DeviceBean bean = (DeviceBean) another;
        return this.d_order - bean.d_order;
    }
}
