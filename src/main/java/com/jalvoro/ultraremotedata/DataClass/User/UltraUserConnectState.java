/*
 * Holds a user's connection record: when they last connected, whether a connection is active, and
 * an IP address.
 */
package com.jalvoro.ultraremotedata.DataClass.User;

public class UltraUserConnectState {
    public Long last_connected;
    public Boolean is_connection;
    public String ipaddr;
}
