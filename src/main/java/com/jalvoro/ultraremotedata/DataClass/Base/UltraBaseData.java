/*
 * Raw base data held as four lists of strings, each null until assigned.
 */
package com.jalvoro.ultraremotedata.DataClass.Base;

import java.util.List;

public class UltraBaseData {

    public List<String> region;
    public List<String> origin;
    public List<String> ble_device_icon;
    public List<String> ble_device_name;

}
