/*
 * Model contract for device search: it takes scanned Bluetooth devices into a list and adds a
 * chosen device, then runs an Action0.
 */
package com.selvalio.otopus.module.searchdevice;

import android.bluetooth.BluetoothDevice;

import com.selvalio.otopus.base.IModel;

import java.util.List;

import rx.functions.Action0;

public interface ISearchDeviceModel extends IModel {

    boolean addSearchList(BluetoothDevice device, int rssi, boolean isBonded,List<SearchDeviceBean> list);

    void addDevice(SearchDeviceBean appliance, int irType, String version, Action0 action0);
}
