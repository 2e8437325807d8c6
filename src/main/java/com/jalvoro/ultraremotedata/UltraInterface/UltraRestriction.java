/*
 * Holds one key and value filter, with restriction set to one of the ULTRA_RESTRICTION_ byte codes
 * choosing string equality or containment, or an integer test.
 */
package com.jalvoro.ultraremotedata.UltraInterface;

public class UltraRestriction {

    public static Byte ULTRA_RESTRICTION_EQUAL_STR = 0x00;
    public static Byte ULTRA_RESTRICTION_CONTAIN_STR = 0x01;
    public static Byte ULTRA_RESTRICTION_CONTAIN_INT = 0x02;
    public static Byte ULTRA_RESTRICTION_GREATER_INT = 0x03;
    public static Byte ULTRA_RESTRICTION_LESS_INT = 0x04;

    public Byte restriction;
    public String value;
    public String key;


}
