/*
 * Abstract holder for base catalog data. A subclass fills the raw lists and the keyed maps of
 * brands, types, panels, rooms, BLE devices and BLE patterns through initBaseData. Every field is
 * public and mutable, so readers see whatever that call last set.
 */
package com.jalvoro.ultraremotedata.DataClass.Base;

import java.util.Map;

public abstract class UltraBase {

    /**
     * 初始化基础数据
     * @param path
     */
    public abstract void initBaseData(String path);

    /**
     * 原始基础数据
     */
    public UltraBaseData t_base_data;

    /**
     * 基础品牌
     */
    public Map<String, UltraBaseAppliancesBrand> t_appliances_brand;

    /**
     * 基础类型
     */
    public Map<String, UltraBaseAppliancesType> t_appliances_model;

    /**
     * 面板数据
     */
    public Map<String, UltraBasePanel> t_base_panel;

    /**
     * 房间数据
     */
    public Map<String, UltraBaseRoom> t_base_room;

    /**
     * BLE设备数据
     */
    public Map<String, UltraBaseBleDeviceData> t_ble_device;

    /**
     * BLE pattern records held in a map with String keys.
     */
    public Map<String, UltraBaseBlePattern> t_ble_pattern;

}
