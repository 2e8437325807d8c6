/*
 * Contract for loading and changing stored devices, device types and study command lists. Results
 * arrive through callbacks instead of return values, so an implementation can answer at a later
 * point.
 */
package com.selvalio.otopus.data;

import android.support.annotation.NonNull;

import com.selvalio.otopus.entity.StudyCmd;
import com.selvalio.otopus.module.devicetype.DeviceTypeBean;
import com.selvalio.otopus.module.homepage.DeviceBean;

import java.util.List;

public interface DataSource {


    /**
     * onDataLoaded delivers a whole list, and onDataNotAvailable is called when no list can be
     * supplied.
     */
    interface LoadDataCallback<T> {
        void onDataLoaded(@NonNull List<T> list);
        void onDataNotAvailable();
    }

    /**
     * Like LoadDataCallback, but delivers a single bean instead of a list.
     */
    interface GetTaskCallback<T> {
        void onDataLoaded(T bean);
        void onDataNotAvailable();
    }

    void getDeviceList(@NonNull LoadDataCallback<DeviceBean> callback);


    void getDeviceTypeList(@NonNull LoadDataCallback<DeviceTypeBean> callback);


    void getDevice(@NonNull GetTaskCallback<DeviceBean> callback);

    void saveDevice(@NonNull DeviceBean deviceBean);

    void updateDevice(@NonNull DeviceBean deviceBean);

    /**
     * Requests that device data be fetched fresh on the next read, instead of fetching it
     * immediately.
     */
    void refreshDeviceData();

    void deleteDevice(@NonNull String deviceNum);

    void updateStudyList(@NonNull List<StudyCmd> studyCmdList, @NonNull String deviceNum);
}
