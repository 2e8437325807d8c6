/*
 * Pairs an appliance's home record with its optional BLE device record so both can be carried as
 * one object.
 */
package com.jalvoro.ultraremotedata.DataCompose;

import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;

public class UltraAppliances {
    public UltraAppliances() {

    }
    /**
     * Only the appliance data is set here; bleDeviceData stays null until it is assigned
     * separately.
     */
    public UltraAppliances(UltraHomeAppliancesData data) {
        this.appliancesData = data;
    }

    public UltraHomeAppliancesData appliancesData;
    public UltraHomeBleDeviceData bleDeviceData;



}
