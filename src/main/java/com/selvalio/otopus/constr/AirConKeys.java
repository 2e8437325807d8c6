/*
 * Integer codes for air-conditioner remote keys. They are numbered 1 to 7 with no gaps.
 */
package com.selvalio.otopus.constr;

public class AirConKeys {
    public static final int KEY_POWER = 1;
    public static final int KEY_TEMP_PLUS = 2;
    public static final int KEY_TEMP_SUB = 3;
    public static final int KEY_MODE = 4;
    public static final int KEY_FAN = 5;
    public static final int KEY_SWING = 6;
    public static final int KEY_VANE = 7;

}
