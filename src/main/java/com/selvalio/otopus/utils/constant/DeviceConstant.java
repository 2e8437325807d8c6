/*
 * Holds the six device categories as numeric type codes 1 to 6, English names and Android string
 * resource ids, matched up by position across the three groups.
 */
package com.selvalio.otopus.utils.constant;

import com.selvalio.otopus.R;

public class DeviceConstant {
    public static final int TELEVISION = 0x01;
    public static final int AIR_CON = 0x02;
    public static final int DVD = 0x03;
    public static final int STREAMING = 0x04;
    public static final int DVB = 0x05;
    public static final int OTHERS = 0x06;

    /**
     * LanguageUtils finds these names as substrings of longer text, so editing one changes which
     * names are recognised.
     */
    public static final String NAME_TELEVISION = "Television";
    public static final String NAME_AIR_CON = "Air-con";
    public static final String NAME_DVD = "DVD";
    public static final String NAME_STREAMING = "Streaming";
    public static final String NAME_DVB = "DVB";
    public static final String NAME_OTHERS = "Other";

    public static final int RES_TELEVISION = R.string.device_television;
    public static final int RES_AIR_CON = R.string.device_air_con;
    public static final int RES_DVD = R.string.device_dvd;
    public static final int RES_STREAMING = R.string.device_streaming;
    public static final int RES_DVB = R.string.device_dvb;
    public static final int RES_OTHERS = R.string.others;
}
