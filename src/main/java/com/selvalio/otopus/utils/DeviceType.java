/*
 * The string key "deviceType" and the integer codes one to six for device categories.
 */
package com.selvalio.otopus.utils;

public class DeviceType {
    public static final String params ="deviceType";
    public static final int TELEVISION =1;
    public static final int AIR_CON =2;
    public static final int DVD =3;
    public static final int STREAMING =4;
    public static final int DVB=5;
    public static final int CUSTOM=6;
}
