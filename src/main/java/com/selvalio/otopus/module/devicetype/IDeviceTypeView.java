/*
 * Screen callbacks the device-type presenter uses to show the list and navigate.
 */
package com.selvalio.otopus.module.devicetype;

import java.util.List;

public interface IDeviceTypeView {

    void navigateToSearchBrand(String id);

    void showDeviceTypeList(List<DeviceTypeBean> data);

    void navigateToLearnDevice(int id);

}
