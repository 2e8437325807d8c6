/*
 * Keeps the state of one learning session with a BLE remote: the target MAC, the keys learned so
 * far and a BleDataHandler that reports connection events. Connect and reconnect requests are
 * throttled to one per 11 seconds and are sent as BleCmdEvents 150 ms later on the Handler created
 * with the model. Learned keys build up through addToStudyList. saveAppliance then sends the pin
 * command and the endLearn command and hands a snapshot of the keys, the MAC and the IR type to
 * its callback. registerReceiver must run before setUpdating or sendConnectEvent can reach the BLE
 * handler.
 */
package com.selvalio.otopus.module.deviceLearn;

import android.os.Handler;
import android.text.TextUtils;

import com.selvalio.otopus.ble.BleCmdEvent;
import com.selvalio.otopus.ble.BleDataHandler;
import com.selvalio.otopus.data.DataRepository;
import com.selvalio.otopus.data.db.DataManager;
import com.selvalio.otopus.data.db.LocalDataSource;
import com.selvalio.otopus.entity.ComposeLearnData;
import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.selvalio.otopus.module.devicetype.DeviceTypeBean;
import com.selvalio.otopus.utils.CommonUtils;
import com.selvalio.otopus.utils.ResStrUtils;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeyData;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class DeviceLearnModel implements IDeviceLearnModel {

    private BleDataHandler mBleHandler;
    private DataRepository mDataRepository;
    /**
     * Keys learned in this session, with duplicates removed by equals; saveAppliance hands out a
     * copy of this list.
     */
    private List<UltraHomeStudyKeyData> learnList;
    private CompositeSubscription subscription;
    private boolean isUpdating;
    private String macAddress;
    /**
     * Time of the last accepted connect or reconnect. It starts at 0, so the first request always
     * passes the 11 s check.
     */
    private long lastConnectTime;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the model,
     * and that thread must have one.
     */
    private Handler handler;
    private UltraHomeAppliancesData temp;

    /**
     * The flag is stored here and is forwarded only once registerReceiver has created the BLE
     * handler. A call made before that does not reach the handler.
     */
    public void setUpdating(boolean updating) {
        isUpdating = updating;
        if (mBleHandler != null) {
            mBleHandler.setUpdating(updating);
        }
    }

    public DeviceLearnModel() {
        handler = new Handler();
        mDataRepository = DataRepository.getInstance(LocalDataSource.getInstance());
        learnList = new ArrayList<>();
        subscription = new CompositeSubscription();
    }

    @Override
    public void sendConnectEvent(String mac) {
        // A null or empty MAC, or a call within 11000 ms of the last accepted one, is dropped
        // silently. For example, a call 5 s after the last is ignored, and one 11 s after goes
        // through.
        if (!TextUtils.isEmpty(mac) && System.currentTimeMillis() - lastConnectTime >= 11000) {
            lastConnectTime = System.currentTimeMillis();
            macAddress = mac;
            // Before registerReceiver the handler does not exist yet, so the MAC is only kept in
            // this model.
            if (mBleHandler != null) {
                mBleHandler.setMacAddress(macAddress);
            }
            sendEvent();
        }
    }

    private void sendEvent() {
        // Sends a connect-only request with long connection on, 150 ms after this call. It reads
        // the MAC field when it runs, so a change made within those 150 ms is used.
        handler.postDelayed(() ->
            BleCmdEvent.Builder.build()
                    .setEnableLongConnection(true)
                    .setMacAddress(macAddress)
                    .setJustConnect(true)
                    .setTestFlag(222)
                    .create()
                    .send()
        , 150);
    }

    @Override
    public void sendReconnectEvent() {
        // Reuses the last MAC from sendConnectEvent or deviceConnected. Nothing happens until one
        // is set, and the same 11 s throttle applies.
        if (!TextUtils.isEmpty(macAddress) && System.currentTimeMillis() - lastConnectTime >= 11000) {
            lastConnectTime = System.currentTimeMillis();
            sendEvent();
        }
    }

    @Override
    public void deviceConnected(BleConnectState state) {
        // The reported MAC replaces the stored one only if both exist and they differ, so a model
        // with no MAC yet stays without one.
        if (state.macAddress != null && macAddress != null && !state.macAddress.equals(macAddress)) {
            macAddress = state.macAddress;
        }
    }

    @Override
    public boolean addToStudyList(List<ComposeLearnData> list) {
        for (ComposeLearnData studyCmd : list) {
            if (!learnList.contains(studyCmd.data)) {
                learnList.add(studyCmd.data);
            }
        }
        // Returns true whenever any key has been collected so far, not only in this call. A second
        // list made only of duplicates still returns true.
        return learnList.size() > 0;
    }

    @Override
    public void init() {
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void registerReceiver(BleDataHandler.HandleCallback mCallback) {
        // The handler is created once and then reused. Each call registers it again and replaces
        // its callback.
        if (mBleHandler == null) {
            mBleHandler = new BleDataHandler();
        }
        mBleHandler.register();
        mBleHandler.setStateCallback(mCallback);
    }

    @Override
    public void unregisterReceiver() {
        if (mBleHandler != null) {
            mBleHandler.unregister();
        }
    }

    @Override
    public void saveAppliance(int irType, CommonUtils.RxCallBack rxCallBack) {
        // Observable.just with no scheduler runs on the calling thread, so onStart, both commands
        // and onComplete all finish before add returns.
        subscription.add(
                Observable.just(1)
                .doOnSubscribe(() -> {
                    if (rxCallBack != null) {
                        rxCallBack.onStart();
                    }
                })
                .doOnNext(n -> {
                    sendPinCode();
                    endLearn();
                })
                .map(n -> 1)
                .subscribe(n -> {
                    if (n == 1) {
                        KLog.d("SUCCESS add");
                    }
                    // The snapshot copies learnList into a new list, so later additions do not
                    // change what was handed over. An error is only printed, and onComplete is
                    // then not called.
                    ComposeData composeData = new ComposeData();
                    composeData.irType = irType;
                    composeData.learnList = new ArrayList<>();
                    composeData.learnList.addAll(learnList);
                    composeData.macAddress = macAddress;
                    if (rxCallBack != null) {
                        rxCallBack.onComplete(composeData);
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void endLearn() {
        // Turns long connection off and sends the fixed command string.
        BleCmdEvent.Builder.build()
            .setEnableLongConnection(false)
            .setTestFlag(111)
            .setCmd(">stpsr\r\n")
            .create().send();
    }

    @Override
    public void sendPinCode() {
        // The pin from ResStrUtils is framed as a text command that ends in CR LF.
        String pinCode = ">pin " + ResStrUtils.getInstance().getPin() + "\r\n";
        BleCmdEvent.Builder.build()
            .setEnableLongConnection(true)
            .setTestFlag(333)
            .setCmd(pinCode)
            .create().send();
    }

    /**
     * Builds a device record from the current MAC and pin.
     */
    private UltraHomeBleDeviceData getBleData() {
        UltraHomeBleDeviceData bleDeviceData = new UltraHomeBleDeviceData();
        bleDeviceData.mac = macAddress;
        bleDeviceData.pin_code = ResStrUtils.getInstance().getPin();
        return bleDeviceData;
    }

    /**
     * Builds a group record whose name and unique id share one fixed value and whose create and
     * update times are equal.
     */
    private UltraHomeAppliancesGroupData getGroup() {
        long time = System.currentTimeMillis();
        UltraHomeAppliancesGroupData group = new UltraHomeAppliancesGroupData();
        group.create_time = time;
        group.update_time = time;
        group.group_name = "default_group_xyz";
        group.unique_id  = "default_group_xyz";
        return group;
    }

    /**
     * Takes the first device type whose ir_type matches. With no match the Observable completes
     * empty and temp is left unchanged. On a match the built record is also kept in temp.
     */
    private Observable<UltraHomeAppliancesData> getAppliance(int irType) {
        return Observable.from(DataManager.getInstance().getDeviceTypeList())
            .filter((DeviceTypeBean type) -> type.ir_type == irType)
            .take(1)
            .map((DeviceTypeBean type) -> {
                long time = System.currentTimeMillis();
                UltraHomeAppliancesData data = new UltraHomeAppliancesData();
                data.ble_mac = macAddress;
                data.device_name = type.type_name;
                data.device_icon = type.img_url;
                data.panel_id = irType;
                data.group = "default_group_xyz";
                data.create_time = time;
                data.update_time = time;
                temp = data;
                return data;
            });
    }

    /**
     * Stamps every collected key with one shared time, in place, and returns the live list rather
     * than a copy.
     */
    private List<UltraHomeStudyKeyData> getStudyList() {
        long time = System.currentTimeMillis();
        for (int i = 0; i < learnList.size(); i++) {
            UltraHomeStudyKeyData data = learnList.get(i);
            data.create_time = time;
            data.update_time = time;
        }
        return learnList;
    }
}
