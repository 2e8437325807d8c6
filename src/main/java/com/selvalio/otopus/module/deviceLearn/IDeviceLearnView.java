/*
 * Screen operations the presenter drives: navigation, pane fragments and their cover, connection
 * text, loading indicators, service binding and the naming page, plus the pin-error and
 * low-battery dialogs from the inherited views.
 */
package com.selvalio.otopus.module.deviceLearn;

import com.selvalio.otopus.base.iview.ILowBatteryView;
import com.selvalio.otopus.base.iview.IPinErrorView;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;

public interface IDeviceLearnView extends IPinErrorView, ILowBatteryView {

    void navigateToHome();

    void navigateToSwitch();

    void navigateToDeviceControl(String macAddress);

    void navigateToSetting();

    void navigateToUpdate();

    void setTitle(String title);

    /**
     * The connect value is the current connection state, used to set up the pane.
     */
    void initPaneFragment(int irType, boolean connect);

    void changeFragment(UltraHomeAppliancesData data, boolean isConnected);

    void setStateText(int resId);

    void addPaneCover();

    void removePaneCover();

    void showGobackDialog();

    void showAddButton();

    void bindService();

    void unbindService();

    void showLoadingBar();

    void closeLoadingBar();

    void showLoading();

    void hideLoading();

    /**
     * Receives the saved learn data as a JSON string.
     */
    void navigateToNamePage(String jsonString);
}
