package com.selvalio.otopus.entity;

import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeysByAppliance;
import com.jalvoro.ultraremotedata.DataCompose.UltraGroup;

import java.util.List;
import java.util.Map;

/**
 * 将所有设备遥控器类型、遥控器按键学习数据以及遥控器类型分组数据存储分享
 */
public class ComposeShareData {
    /**
     * 遥控器类型组数据
     */
    public List<UltraGroup> groupList;
    /**
     * 所有设备下面的遥控器电器按键学习数据
     */
    public Map<String,UltraHomeStudyKeysByAppliance> devicesKeys;

}
