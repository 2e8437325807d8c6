/*
 * Declares the actions the device-control screen asks its presenter for: connecting and releasing
 * the connection, setting up and switching panes, and adding or removing a receiver.
 */
package com.selvalio.otopus.module.devicecontrol;

import com.selvalio.otopus.entity.ComposeLearnData;

import java.util.List;

public interface IDeviceControlPresenter {
    void passDeviceInfo(String macAddress);

    void connect();

    void releaseBleConnection();

    void receivePaneInfo(List<ComposeLearnData> data);

    void initPane();

    void gotoSwitch();

    void handleRightMenu();

    void keepConnected();

    void switchPane();

    void addReceiver();

    void removeReceiver();
}
