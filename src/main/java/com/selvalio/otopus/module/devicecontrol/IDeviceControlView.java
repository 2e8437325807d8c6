/*
 * Declares what the device-control presenter can ask of its screen: service binding, title and
 * state text, pane fragments for normal and relearn modes, a cover over the pane, loading
 * indicators, and navigation to the switch, setting, update and brand-search screens. It also
 * inherits the PIN-error and low-battery view contracts, so an implementation must provide those
 * as well.
 */
package com.selvalio.otopus.module.devicecontrol;

import android.support.annotation.StringRes;

import com.selvalio.otopus.base.iview.ILowBatteryView;
import com.selvalio.otopus.base.iview.IPinErrorView;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;

import java.util.List;

public interface IDeviceControlView extends IPinErrorView, ILowBatteryView {
    public void bindService();

    public void unbindService();

    public void changeTitle(String title);

    /**
     * This overload takes a string resource id instead of literal text.
     */
    public void changeTitle(@StringRes int resId);

    public void setStateText(int resId);

    public void closeThisPage();

    public void hideEditMenu();

    public void showEditor();

    void resetPaneState();

    public void initPaneFragment(UltraHomeAppliancesData applianceItem, boolean isAdd);

    public void changePaneFragment(UltraHomeAppliancesData applianceItem, boolean isAdd);

    void initRelearnPane(UltraHomeAppliancesData applianceItem, boolean isAdd);

    void changeRelearnPane(UltraHomeAppliancesData applianceItem, boolean isFirst);

    void releaseRelearnPane();

    void addPaneCover();

    void removePaneCover();

    void initAdapter(List<DeviceControlBean> data);

    /**
     * showLoading and hideLoading form one pair, and showLoadingBar and closeLoadingBar form a
     * separate one; each show has its own matching call to close it.
     */
    void showLoading();

    void hideLoading();

    public void showLoadingBar();

    public void closeLoadingBar();

    public void navigateToSwitch(String macAddress);

    public void showTick();

    void navigateToSetting();

    public void navigateToUpdate();

    public void navigateToSearchBrand(String deviceType, int irType);

    public void hideSwitchButton();

    public void showSwitchButton();
}
