/*
 * Actions the air-conditioner test screen forwards: connecting, command buttons, model switching,
 * finishing and receiver control.
 */
package com.selvalio.otopus.module.aircontest;

public interface IAirTestPresenter {
    void connect(String address);
    void powerSwitch();
    void tempUp();
    void tempDown();
    void switchNextModel();
    void remoteWork(String devName);

    void initBrand(String brandName);
    void updateBrand(String appliance_uuid);
    void addReceiver();
    void removeReceiver();
    void reconnect();
}
