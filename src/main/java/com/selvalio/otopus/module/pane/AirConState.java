/*
 * Mutable public-field record with no methods; callers read and write its fields directly.
 */
package com.selvalio.otopus.module.pane;

public class AirConState {
    public String dev_local;
    public int power_state;
    public int temp_state;
    public int mode_state;
    public int wind_speed;
    public int wind_mode;
}
