/*
 * Connection-state message with a state code, a MAC address and a user flag; the second
 * constructor copies all three from a BleConnectState.
 */
package com.selvalio.otopus.event;

import com.selvalio.otopus.event.bleEvent.BleConnectState;

public class ConnectState {
    public int state;
    public String macAddress;
    public boolean byUser;

    public ConnectState(int state, String macAddress, boolean byUser) {
        this.state = state;
        this.macAddress = macAddress;
        this.byUser = byUser;
    }

    /**
     * Throws NullPointerException when stateOrigin is null.
     */
    public ConnectState(BleConnectState stateOrigin) {
        this.state = stateOrigin.state;
        this.macAddress = stateOrigin.macAddress;
        this.byUser = stateOrigin.byUser;
    }
}
