/*
 * Actions the learning screen asks of its presenter: pane setup and switching, connecting,
 * receiver lifecycle, learned keys and adding the appliance.
 */
package com.selvalio.otopus.module.deviceLearn;

import com.selvalio.otopus.entity.ComposeLearnData;

import java.util.List;

public interface IDeviceLearnPresenter {

    void init(int irType);

    void switchPane();

    void connect(String macAddress);

    void reconnect();

    void addReceiver();

    void removeReceiver();

    void receivePaneInfo(List<ComposeLearnData> list);

    void addAppliance(int irType);
}
