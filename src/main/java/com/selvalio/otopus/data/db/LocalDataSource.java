/*
 * Serves device data through the DataSource interface by calling DataManager synchronously and
 * handing the results to the callback on the calling thread. It keeps no state beyond its single
 * instance. DataManager.init must have run before any method here, because DataManager.getInstance
 * stays null until then.
 */
package com.selvalio.otopus.data.db;

import android.support.annotation.NonNull;

import com.selvalio.otopus.data.DataSource;
import com.selvalio.otopus.entity.StudyCmd;
import com.selvalio.otopus.module.devicetype.DeviceTypeBean;
import com.selvalio.otopus.module.homepage.DeviceBean;
import com.selvalio.otopus.utils.CommonUtils;

import java.util.List;

public class LocalDataSource implements DataSource {

    private static LocalDataSource mLocalDataSource;

    private LocalDataSource() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static LocalDataSource getInstance() {
        if (mLocalDataSource == null) {
            mLocalDataSource = new LocalDataSource();
        }
        return mLocalDataSource;
    }

    @Override
    public void getDeviceList(@NonNull LoadDataCallback<DeviceBean> callback) {
        CommonUtils.checkNotNull(callback);
        List<DeviceBean> list = DataManager.getInstance().getDeviceList();
        CommonUtils.checkNotNull(list);
        callback.onDataLoaded(list);
    }

    /**
     * Passes the list on as returned, which is null when the database is missing or the type table
     * is empty.
     */
    @Override
    public void getDeviceTypeList(@NonNull LoadDataCallback<DeviceTypeBean> callback) {
        CommonUtils.checkNotNull(callback);
        List<DeviceTypeBean> list = DataManager.getInstance().getDeviceTypeList();
        callback.onDataLoaded(list);
    }


    @Override
    public void getDevice(@NonNull GetTaskCallback<DeviceBean> callback) {

    }

    @Override
    public void saveDevice(@NonNull DeviceBean item) {
        DataManager.getInstance().insertDeviceList(item);
    }

    @Override
    public void updateDevice(@NonNull DeviceBean item) {

    }

    @Override
    public void refreshDeviceData() {

    }

    /**
     * Deletes the device row and then its learned commands, both keyed by the same local id.
     */
    @Override
    public void deleteDevice(@NonNull String dataId) {
        DataManager.getInstance().deleteDeviceByLocal(dataId);
        DataManager.getInstance().deleteStudyCmdByDevice(dataId);
    }

    @Override
    public void updateStudyList(@NonNull List<StudyCmd> list, @NonNull String localId) {
        DataManager.getInstance().updateStudyListByDevice(list, localId);
    }

}
