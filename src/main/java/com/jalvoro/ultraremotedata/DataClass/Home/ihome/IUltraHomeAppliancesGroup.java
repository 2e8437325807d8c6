package com.jalvoro.ultraremotedata.DataClass.Home.ihome;

import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;

import java.util.Map;

/**
 * UltraHomeAppliancesGroup 设备Data数据的接口层
 */
public interface IUltraHomeAppliancesGroup {

    /**
     *  获取当前设备组的数据，查询单个 group 可以用 absGetUltraHomeAppliancesGroupData
     */
    public Map<String, UltraHomeAppliancesGroupData> absGetAppliancesGroupData();

    /**
     *  通过 key=uid 获取设备组
     * @param unique_id
     */
    public UltraHomeAppliancesGroupData absGetUltraHomeAppliancesGroupData(String unique_id);

    /**
     *  设置一个appliances的group数据
     */
    public void absSetAppliancesGroupData(Map<String, UltraHomeAppliancesGroupData> appliances_group_data);

    /**
     *  在内存里面插入一个设备组
     */
    public void absInsertUltraHomeAppliancesGroupData(UltraHomeAppliancesGroupData appliances_group_data);

    /**
     * 通过设备组的唯一ID在内存中删除一个设备组
     * @param unique_id
     */
    public void absDeleteUltraHomeAppliancesGroupData(String unique_id);

    /**
     * 通过设备组的唯一ID设置内存的一个设备组
     * @param unique_id
     * @param appliances_group_data
     */
    public void absSetUltraHomeAppliancesGroupData(String unique_id ,UltraHomeAppliancesGroupData appliances_group_data);

    /**
     *  通过设备组的唯一ID设置内存的一个设备组(这里通过 key，value 去指定具体修改哪个量)
     * @param unique_id
     * @param key_value
     */
    public void absSetUltraHomeAppliancesGroupData(String unique_id ,Map<String, Object> key_value);
}
