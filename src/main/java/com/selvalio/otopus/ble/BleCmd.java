/*
 * Text commands for the BLE device. Each is a ">" prefixed keyword ending in carriage return and
 * newline. The PIN command is built elsewhere with the same framing.
 */
package com.selvalio.otopus.ble;

public class BleCmd {
    /**
     * sr
     */
    public static final String LEARN = ">sr" + "\r\n";
    /**
     * battery
     */
    public static final String BATTERY = ">bat" + "\r\n";
    /**
     * version
     */
    public static final String VERSION = ">ver" + "\r\n";
    /**
     * start learn
     */
    public static final String START_LEARN = ">stsr" + "\r\n";
    /**
     * stop learn
     */
    public static final String END_LEARN = ">stpsr" + "\r\n";
}
