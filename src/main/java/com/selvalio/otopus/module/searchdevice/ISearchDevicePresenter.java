/*
 * Presenter contract for device search: it sets up the list, takes scan results and routes a
 * chosen device by irType.
 */
package com.selvalio.otopus.module.searchdevice;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface ISearchDevicePresenter  {

    void initList();

    void learnDevice(SearchDeviceBean info, int irType);

    void selectDevice(SearchDeviceBean info ,int irType, String s);

    void addDevice(BluetoothDevice device, int rssi, boolean isBonded,List<SearchDeviceBean> list);
}
