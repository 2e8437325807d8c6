/*
 * Holds an air appliance's state as five int codes for temperature, mode, wind mode, wind speed
 * and power.
 */
package com.jalvoro.ultraremotedata.DataCompose;

public class UltraAirState {
    public int temp_state;
    public int mode_state;
    public int wind_mode;
    public int wind_speed;
    public int power_state;
}
