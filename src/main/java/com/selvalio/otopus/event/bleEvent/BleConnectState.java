/*
 * Connection-state record of a state code, MAC address and user flag; a ConnectState can be built
 * by copying one.
 */
package com.selvalio.otopus.event.bleEvent;

public class BleConnectState {
    public int state;
    public String macAddress;
    public boolean byUser;

    public BleConnectState(int state, String macAddress, boolean byUser) {
        this.state = state;
        this.macAddress = macAddress;
        this.byUser = byUser;
    }
}
