/*
 * Plain data holder that groups a device's MAC address, model, brand, IR type and its list of
 * learned keys.
 */
package com.selvalio.otopus.module.deviceLearn;

import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeyData;

import java.util.List;

public class ComposeData {
    public String macAddress;
    public String modelName;
    public String brandName;
    public int irType;
    public List<UltraHomeStudyKeyData> learnList;
}
