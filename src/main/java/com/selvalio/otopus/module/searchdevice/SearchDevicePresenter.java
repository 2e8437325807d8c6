/*
 * Passes scan results and the user's picks on the device-search screen from the view to
 * SearchDeviceModel and sends the results back. New scan results go to the model, and the list is
 * refreshed only when the model reports a change. A pick of ir type 2 opens the air test screen.
 * Any other type is saved through the model, and the view goes home when saving completes.
 */
package com.selvalio.otopus.module.searchdevice;

import android.bluetooth.BluetoothDevice;

import com.selvalio.otopus.base.BasePresenter;
import com.selvalio.otopus.data.DataRepository;
import com.selvalio.otopus.data.db.LocalDataSource;

import java.util.List;

public class SearchDevicePresenter extends BasePresenter<ISearchDeviceView, SearchDeviceModel>
        implements ISearchDevicePresenter {

    public SearchDevicePresenter(ISearchDeviceView iView) {
        super(iView);
    }

    @Override
    protected void initModel() {
        // The model works on a repository built over the local data source.
        mModel = new SearchDeviceModel(DataRepository.getInstance(LocalDataSource.getInstance()));
    }

    @Override
    public void initList() {
        iView.initAdapter();
    }

    @Override
    public void selectDevice(SearchDeviceBean selectItem, int irType, String brand) {
        String mac = selectItem.address;
        // ir type 2 goes to the air test screen instead of being added directly
        if (irType == 2) {
            iView.navigateToAirTest(irType, brand, mac);
        } else {
            // navigateToHome runs when the add pipeline completes, which includes the case where
            // no device type matched; after an error it does not run.
            mModel.addDevice(selectItem, irType, brand, () -> iView.navigateToHome());
        }
    }

    @Override
    public void learnDevice(SearchDeviceBean selectItem, int irType) {
        String mac = selectItem.address;
        // Opens the device test screen with the ir type and the item's MAC address; nothing is
        // saved here.
        iView.navigateToDeviceTest(irType, mac);
    }

    @Override
    public void addDevice(BluetoothDevice device, int rssi, boolean hasPin,
                       List<SearchDeviceBean> searchList) {
        // The view is refreshed only when the model reports a new entry or a changed rssi.
        if (mModel.addSearchList(device, rssi, hasPin, searchList)) {
            iView.refreshList();
        }
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }
}
