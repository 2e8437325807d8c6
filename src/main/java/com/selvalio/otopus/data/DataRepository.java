/*
 * Serves device and device-type lists from in-memory maps, loading from a local data source when a
 * map is missing or the device map is flagged dirty. One shared instance wraps the local source.
 * Reads answer through callbacks. Writes go to the local source first and then to the device map.
 * Devices are keyed by each bean's local field and types by type_id, both kept in insertion order.
 * Deleting a device or calling refreshDeviceData only sets the dirty flag, so the next
 * getDeviceList reloads the whole list.
 */
package com.selvalio.otopus.data;

import android.support.annotation.NonNull;

import com.selvalio.otopus.data.db.LocalDataSource;
import com.selvalio.otopus.entity.StudyCmd;
import com.selvalio.otopus.module.devicetype.DeviceTypeBean;
import com.selvalio.otopus.module.homepage.DeviceBean;
import com.selvalio.otopus.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataRepository implements DataSource {
    private static DataRepository mDataRepository;

    private DataSource mLocalDataSource;

    Map<String, DeviceBean> mCachedDevices;

    Map<Integer, DeviceTypeBean> mCachedDevicesType;

    boolean mCacheDeviceIsDirty = false;

    private DataRepository(@NonNull LocalDataSource localDataSource) {
        mLocalDataSource = CommonUtils.checkNotNull(localDataSource);
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their argument.
     */
    public static DataRepository getInstance(@NonNull LocalDataSource localDataSource) {
        if (mDataRepository == null) {
            mDataRepository = new DataRepository(localDataSource);
        }
        return mDataRepository;
    }


    @Override
    public void getDeviceList(@NonNull final LoadDataCallback<DeviceBean> callback) {
        CommonUtils.checkNotNull(callback);
        // Callers get a new ArrayList of the cached values, so changing that list leaves the cache
        // unchanged.
        if(mCachedDevices != null && !mCacheDeviceIsDirty) {
            callback.onDataLoaded(new ArrayList<>(mCachedDevices.values()));
            return;
        }

        // A missing or dirty cache is reloaded from the local source. refreshDeviceCache() clears
        // the flag and drops the map.
        if(mCachedDevices == null || mCacheDeviceIsDirty) {
            mLocalDataSource.getDeviceList(new LoadDataCallback<DeviceBean>() {
                @Override
                public void onDataLoaded(List<DeviceBean> list) {
                    // The map is rebuilt before the caller is answered, so the list they receive
                    // comes from the refreshed cache.
                    refreshDeviceCache(list);
                    callback.onDataLoaded(new ArrayList<>(mCachedDevices.values()));
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        }
    }

    @Override
    public void getDeviceTypeList(@NonNull final LoadDataCallback<DeviceTypeBean> callback) {

        CommonUtils.checkNotNull(callback);

        // Once loaded, the type cache is reused until destroyCache clears it; dirty marking
        // affects only devices.
        if (mCachedDevicesType != null) {
            callback.onDataLoaded(new ArrayList<>(mCachedDevicesType.values()));
            return;
        }

        mLocalDataSource.getDeviceTypeList(new LoadDataCallback<DeviceTypeBean>() {
            @Override
            public void onDataLoaded(List<DeviceTypeBean> list) {
                refreshDeviceTypeCache(list);
                callback.onDataLoaded(new ArrayList<>(mCachedDevicesType.values()));
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void getDevice(@NonNull GetTaskCallback<DeviceBean> callback) {

    }

    @Override
    public void saveDevice(@NonNull DeviceBean deviceBean) {
        mLocalDataSource.saveDevice(deviceBean);
        if(mCachedDevices == null) {
            mCachedDevices = new LinkedHashMap<>();
        }
        mCachedDevices.put(deviceBean.local,deviceBean);
    }

    @Override
    public void updateDevice(@NonNull DeviceBean deviceBean) {
        mLocalDataSource.updateDevice(deviceBean);
        if(mCachedDevices == null) {
            mCachedDevices = new LinkedHashMap<>();
        }
        mCachedDevices.put(deviceBean.local,deviceBean);
    }

    @Override
    public void refreshDeviceData() {
        // Nothing is reloaded here; the next getDeviceList sees the flag and fetches from the
        // local source.
        mCacheDeviceIsDirty = true;
    }

    /**
     * Dropping the map and clearing the flag still forces a reload, because getDeviceList also
     * reloads when the map is null.
     */
    public void refreshDeviceCache() {
        if(mCachedDevices != null) {
            mCachedDevices.clear();
        }
        mCachedDevices = null;
        mCacheDeviceIsDirty = false;
    }

    @Override
    public void deleteDevice(@NonNull String deviceNum) {
        mLocalDataSource.deleteDevice(deviceNum);
        // The cache entry is not removed directly. Setting the dirty flag makes the next read
        // rebuild the cache without the deleted device.
        mCacheDeviceIsDirty = true;
    }

    @Override
    public void updateStudyList(@NonNull List<StudyCmd> studyCmdList, @NonNull String deviceNum) {
        // Study command lists pass straight through and are never cached.
        mLocalDataSource.updateStudyList(studyCmdList,deviceNum);
    }

    private void refreshDeviceCache(List<DeviceBean> beans) {
        if (mCachedDevices == null) {
            mCachedDevices = new LinkedHashMap<>();
        }
        mCachedDevices.clear();
        // If two beans share a local key, the later one replaces the earlier value but keeps the
        // first one's position in iteration order.
        for (DeviceBean bean : beans) {
            mCachedDevices.put(bean.local,bean);
        }
        mCacheDeviceIsDirty = false;
    }

    private void refreshDeviceTypeCache(List<DeviceTypeBean> beans) {
        if (mCachedDevicesType == null) {
            mCachedDevicesType = new LinkedHashMap<>();
        }
        mCachedDevicesType.clear();
        for (DeviceTypeBean bean : beans) {
            mCachedDevicesType.put(bean.type_id,bean);
        }
    }

    /**
     * After this, both the device and type lists are reloaded from the local source on their next
     * read.
     */
    public void destroyCache() {
        mCachedDevices = null;
        mCachedDevicesType = null;
        mCacheDeviceIsDirty = false;
    }
}
