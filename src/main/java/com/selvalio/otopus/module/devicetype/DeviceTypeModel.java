/*
 * Fetches the device-type list by forwarding the caller's callback to the DataRepository passed
 * in. init and release do nothing, so the model holds no state beyond that repository.
 */
package com.selvalio.otopus.module.devicetype;

import com.selvalio.otopus.data.DataRepository;
import com.selvalio.otopus.data.DataSource;

public class DeviceTypeModel implements IDeviceTypeModel {

    private final DataRepository mDataRepository;

    public DeviceTypeModel(DataRepository mDataRepository) {
        this.mDataRepository = mDataRepository;
    }

    @Override
    public void getDeviceTypeList(DataSource.LoadDataCallback<DeviceTypeBean> mCallback) {
        mDataRepository.getDeviceTypeList(mCallback);
    }

    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

}
