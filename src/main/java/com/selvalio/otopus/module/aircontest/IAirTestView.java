/*
 * Screen operations the presenter calls: connection status and cover, step hints, loading
 * indicators, navigation with JSON payloads and service binding, plus the pin-error and
 * low-battery dialogs from the parent interfaces.
 */
package com.selvalio.otopus.module.aircontest;

import com.selvalio.otopus.base.iview.ILowBatteryView;
import com.selvalio.otopus.base.iview.IPinErrorView;

public interface IAirTestView extends IPinErrorView, ILowBatteryView {
    void setStateText(int textRes);
    void addPaneCover();
    void removePaneCover();
    void navigateToDeviceControl(String data);
    void navigateToNamePage(String data);
    void noMoreRemote();
    void hintPower();
    void hintTempUp();
    void hintTempDown();
    void showAll();
    void showLoading();
    void hideLoading();
    void showLoadingBar();
    void closeLoadingBar();
    void goHome();

    void bindService();
    void unbindService();
}
