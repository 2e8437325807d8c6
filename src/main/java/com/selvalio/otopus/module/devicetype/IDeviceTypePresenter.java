/*
 * Presenter actions the device-type screen triggers: reload and selection.
 */
package com.selvalio.otopus.module.devicetype;

public interface IDeviceTypePresenter {

    void refreshDeviceTypeList();

    void selectBrand(DeviceTypeBean selectItem);
}
