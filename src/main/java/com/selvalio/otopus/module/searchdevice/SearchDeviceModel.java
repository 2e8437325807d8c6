/*
 * Keeps a list of scanned Bluetooth devices and saves a chosen device with its preset command
 * list. A scan result passes addSearchList, which filters it by name and either appends it or
 * updates a listed entry's signal strength. For a chosen device, addDevice zips three parts:
 * insertDevice saves a DeviceBean built from the matching device type, getStudyCmd parses the
 * brand's bundled command JSON, and createStudyCmd links each command to the saved device before
 * the list is stored. Every such pipeline joins one CompositeSubscription that release
 * unsubscribes.
 */
package com.selvalio.otopus.module.searchdevice;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvalio.otopus.constr.Constr;
import com.selvalio.otopus.data.DataRepository;
import com.selvalio.otopus.data.db.DataManager;
import com.selvalio.otopus.entity.StudyCmd;
import com.selvalio.otopus.module.devicetype.DeviceTypeBean;
import com.selvalio.otopus.module.homepage.DeviceBean;
import com.selvalio.otopus.utils.CommonUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * Model for the device-search screen; the caller owns the scan list and this class only reads and
 * updates the entries it is given.
 */
public class SearchDeviceModel implements ISearchDeviceModel {

    private final DataRepository mDataRepository;
    private CompositeSubscription subscription;

    public SearchDeviceModel(DataRepository repository) {
        mDataRepository = repository;
        subscription = new CompositeSubscription();
    }

    /**
     * Returns true when the list changed, either by a new entry or by a new signal strength for an
     * entry already listed.
     */
    @Override
    public boolean addSearchList(BluetoothDevice device, int rssi, boolean hasPin,
                              List<SearchDeviceBean> searchsList) {
        boolean isAdd = false;
        String address = device.getAddress();
        String name = device.getName();
        KLog.d(name + " - " + address);
        // Devices with an empty name or address, or whose name Constr.isSelfDeviceName rejects,
        // are ignored and give false.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address)) {
            if (Constr.isSelfDeviceName(name)) {

                SearchDeviceBean bean = new SearchDeviceBean();
                bean.address = address;
                bean.name = name;
                bean.rssi = rssi;
                bean.hasPinCode = hasPin;
                KLog.d(bean.toString());
                // The duplicate check uses SearchDeviceBean's own equality; if it finds a match,
                // findRssi decides whether the entry changed.
                if (!searchsList.contains(bean)) {
                    searchsList.add(bean);
                    isAdd = true;
                    KLog.d(bean.toString());
                } else {
                    boolean isChanged = findRssi(bean, searchsList);
                    if (isChanged) {
                        isAdd = true;
                    }
                }
            }
        }

        return isAdd;
    }

    /**
     * 通用设备添加
     */
    @Override
    public void addDevice(SearchDeviceBean item, int irType, String brand, Action0 end) {
        // zip emits one command list only when insertDevice has produced a device; with no
        // matching device type it completes with nothing saved for commands. end runs on
        // completion, but not after an error, which is only printed.
        subscription.add(Observable.zip(
                insertDevice(item, irType, brand),
                getStudyCmd(brand),
                createStudyCmd())
                .doOnCompleted(end)
                .subscribe(cmds -> DataManager.getInstance().insertStudyKeyList(cmds),
                        throwable -> throwable.printStackTrace())
        );
    }

    /**
     * 获取电器对应的按键
     */
    private String getCmdJson(String brand) {
        String cmdJson = null;
        // Only these two brands have bundled key files; any other brand, or null, gives null.
        if ("BBK".equals(brand))
            cmdJson = DataManager.getInstance().getAssetText("bbk.json");
        else if ("D-COLOR".equals(brand))
            cmdJson = DataManager.getInstance().getAssetText("dcolor.json");
        return cmdJson;
    }

    @Override
    public void init() {

    }

    @Override
    public void release() {
        subscription.unsubscribe();
    }

    private Observable<DeviceBean> insertDevice(SearchDeviceBean item, int irType, String brand) {
        // The type list is read when this method is called, while the mapping and the save run
        // only on subscription. take(1) keeps only the first type with this ir_type, so at most
        // one device is saved.
        return Observable.from(DataManager.getInstance().getDeviceTypeList())
                .filter(typeBean -> typeBean.ir_type == irType)
                .take(1)
                .map(data -> {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.mac_addr = item.address;
                    deviceBean.name = data.type_name;
                    deviceBean.local = CommonUtils.createLocalId(deviceBean, deviceBean.name);
                    deviceBean.brand = brand;
                    deviceBean.icon = data.img_url;
                    deviceBean.pane_type = irType;
                    deviceBean.up_time = System.currentTimeMillis();
                    // The device is saved inside map, so each subscription saves it once more.
                    mDataRepository.saveDevice(deviceBean);
                    return deviceBean;
                })
                ;
    }

    private Observable<List<StudyCmd>> getStudyCmd(String brand) {
        String cmdJson = getCmdJson(brand);
        // The JSON is parsed here, eagerly, before the zip is subscribed; with no key file the
        // device gets an empty command list.
        return Observable.just(cmdJson == null ? new ArrayList<>() : JSON.parseArray(cmdJson, StudyCmd.class));
    }

    /**
     * The list is changed in place: each command gets the device's local id as d_local, its own
     * local id and a timestamp. For a list of three commands, all three point at the same device.
     */
    private Func2<DeviceBean, List<StudyCmd>, List<StudyCmd>> createStudyCmd() {
        return (deviceBean, studyCmdList) -> {
            for (int i = 0; i < studyCmdList.size(); i++) {
                StudyCmd cmd = studyCmdList.get(i);
                cmd.d_local = deviceBean.local;
                cmd.local = CommonUtils.createLocalId(cmd, cmd.name);
                cmd.up_time = System.currentTimeMillis();
            }
            return studyCmdList;
        };
    }

    /**
     * Updates only the first entry with the same address and a different rssi and returns true; an
     * equal rssi or a null list gives false.
     */
    private boolean findRssi(SearchDeviceBean bean, List<SearchDeviceBean> mSearchList) {
        boolean isFind = false;
        if (mSearchList != null) {
            for (int i = 0; i < mSearchList.size(); i++) {
                SearchDeviceBean it = mSearchList.get(i);
                if (it.address.equals(bean.address) && it.rssi != bean.rssi) {
                    it.rssi = bean.rssi;
                    return true;
                }
            }
        }
        return isFind;
    }
}
