/*
 * Keeps the appliance shown on the device-control screen, parsed from JSON, and drives the BLE
 * blaster it is bound to by posting BleCmdEvent connect commands on a Handler, with long or short
 * connection. The presenter reports link state through setConnected, deviceConnected and reset,
 * which share lastConnectTime with sendConnectEvent to throttle connects and its 20-second retry
 * loop. Key edits gathered by addToRelearnList are uploaded by updateStudyCmd as add and update
 * requests, and the list is cleared once the upload ends either way. setCurrItem must succeed
 * before the methods that read currItem, and release cancels pending timers and uploads.
 */
package com.selvalio.otopus.module.devicecontrol;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.selvalio.otopus.ble.BleCmdEvent;
import com.selvalio.otopus.ble.BleDataHandler;
import com.selvalio.otopus.data.DataRepository;
import com.selvalio.otopus.data.db.LocalDataSource;
import com.selvalio.otopus.entity.ComposeLearnData;
import com.selvalio.otopus.event.ConnectState;
import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.selvalio.otopus.utils.CommonUtils;
import com.selvalio.otopus.utils.ResStrUtils;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeyData;
import com.jalvoro.ultraremotedata.FireBase.auth.UltraAuth;
import com.jalvoro.ultraremotedata.FireBase.cache.UltraFireCache;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.jalvoro.ultraremotedata.util.KLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class DeviceControlModel implements IDeviceControlModel {
    /**
     * Set by setCurrItem; getLocalId and getApplianceItem read it with no null check, so they need
     * a prior successful parse.
     */
    private UltraHomeAppliancesData currItem;
    private DataRepository mDataRepository;
    private BleDataHandler mBleHandler;
    /**
     * Time the last connect command was sent; sendConnectEvent does nothing within 11 s of it, and
     * reset can zero it.
     */
    private long lastConnectTime;
    private boolean isConnected;
    /**
     * Keys edited on the relearn pane, waiting for updateStudyCmd to upload them.
     */
    private List<ComposeLearnData> relearnList;
    private CompositeSubscription mSubscription;

    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that creates the
     * model, and every delayed BLE command and state event runs there.
     */
    private Handler handler = new Handler();

    /**
     * Construction time, compared with lastConnectTime in reset.
     */
    private long start;
    private int connetedState = 0;
    private boolean isUpdating;

    public DeviceControlModel() {
        relearnList = new ArrayList<>();
        mDataRepository = DataRepository.getInstance(LocalDataSource.getInstance());
        mBleHandler = new BleDataHandler();
        mBleHandler.setType(BleDataHandler.NORMAL_MODE);
        start = System.currentTimeMillis();
        mSubscription = new CompositeSubscription();
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Called from the presenter's BLE callbacks; the retry timer in sendConnectEvent reads this
     * flag to decide whether to try again.
     */
    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    @Override
    public void keepConnected() {
        CommonUtils.checkNotNull(currItem);
        CommonUtils.checkNotNull(currItem.ble_mac);
        lastConnectTime = System.currentTimeMillis();
        // Same command as in switchShortConnected except that long connection is on; setting
        // lastConnectTime also makes sendConnectEvent skip for the next 11 s.
        handler.postDelayed(() -> BleCmdEvent.Builder.build()
                        .setEnableLongConnection(true)
                        .setMacAddress(currItem.ble_mac)
                        .setJustConnect(true)
                        .create().send()
                , 50);
    }

    public void setUpdating(boolean updating) {
        // Passed on to the BLE handler only when one exists.
        isUpdating = updating;
        if (mBleHandler != null) {
            mBleHandler.setUpdating(isUpdating);
        }
    }

    @Override
    public void switchShortConnected() {
        KLog.d("switchShortConnected");
        CommonUtils.checkNotNull(currItem);
        CommonUtils.checkNotNull(currItem.ble_mac);
        // Restarts the 11 s throttle of sendConnectEvent, just as keepConnected does.
        lastConnectTime = System.currentTimeMillis();
        handler.postDelayed(() -> BleCmdEvent.Builder.build()
                        .setEnableLongConnection(false)
                        .setMacAddress(currItem.ble_mac)
                        .setJustConnect(true)
                        .create().send()
                , 50);
    }

    @Override
    public void sendConnectEvent(CommonUtils.RxCallBack rxCallBack) {
        // Any connect command in the last 11 s, including those from keepConnected and
        // switchShortConnected, turns this call into a no-op, and then no retry timer is started
        // either.
        if (System.currentTimeMillis() - lastConnectTime < 11 * 1000) {
            return;
        }
        CommonUtils.checkNotNull(currItem);
        CommonUtils.checkNotNull(currItem.ble_mac);
        if (mBleHandler != null) {
            // The handler takes the appliance's mac before the command goes out 150 ms later.
            mBleHandler.setMacAddress(currItem.ble_mac);
        }
        lastConnectTime = System.currentTimeMillis();
        handler.postDelayed(() -> BleCmdEvent.Builder.build()
                        .setMacAddress(currItem.ble_mac)
                        .setJustConnect(true)
                        .create().send()
                , 150);
        // After 20 s, if setConnected(true) has not arrived, the callback is told and the method
        // calls itself; 20 s have then passed since lastConnectTime, so unless another command
        // reset it the throttle lets the call through and the loop repeats every 20 s until
        // connected or released. With a null callback there is no retry.
        mSubscription.add(Observable.timer(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (!isConnected) {
                        if (rxCallBack != null) {
                            rxCallBack.onComplete(null);
                            sendConnectEvent(rxCallBack);
                        }
                    }
                }));
    }

    @Override
    public void sendDisconnectionEvent(CommonUtils.RxCallBack rxCallBack) {

    }

    @Override
    public synchronized void reset() {
        // Clears the throttle only if the last connect came within 10 s of construction: built at
        // t=0, connected at t=3 s, then disconnected gives lastConnectTime 0, so the next
        // sendConnectEvent runs at once. A later connect, or a lastConnectTime already 0, leaves
        // it as it is.
        if (Math.abs(start - lastConnectTime) < 10 * 1000) {
            this.lastConnectTime = 0;
        }
    }

    @Override
    public void setCurrItem(@NonNull String json) {
        CommonUtils.checkNotNull(json);
        try {
            // If parsing throws, the exception is only printed and currItem keeps its previous
            // value.
            currItem = JSON.parseObject(json, UltraHomeAppliancesData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currItem != null && mBleHandler != null) {
            mBleHandler.setMacAddress(currItem.ble_mac);
        }
    }

    @Override
    public UltraHomeAppliancesData getApplianceItem() {
        // Each call returns a new clone rather than the field itself.
        return currItem.clone();
    }

    @Override
    public void init() {

    }

    @Override
    public String getLocalId() {
        return currItem.unique_id;
    }

    @Override
    public String getMacAddress() {
        return currItem == null ? null : currItem.ble_mac;
    }

    @Override
    public void deviceConnected(BleConnectState state) {
        KLog.d("deviceConnected = "+state.macAddress);
        // When the blaster that connected has a different mac from the stored one, the appliance
        // is rebound to it: the handler and currItem take the new mac and the appliance is saved
        // remotely without waiting for a reply.
        if (state.macAddress != null && currItem != null && currItem.ble_mac != null) {
            if (!state.macAddress.equals(currItem.ble_mac)) {
                if (mBleHandler != null) {
                    mBleHandler.setMacAddress(state.macAddress);
                }
                currItem.ble_mac = state.macAddress;
                UltraRemoteData.getInstance().saveAppliancesNoReply(currItem);

                // A BLE device record for the new mac is created under the current user's UUID
                // only when the cache has none, using the PIN from ResStrUtils.
                String uuid = UltraAuth.getInstance().getUUID();
                UltraHomeBleDeviceData bleDeviceData =
                        UltraFireCache.getInstance().getBleDevice(uuid, state.macAddress);
                if (bleDeviceData == null) {
                    bleDeviceData = new UltraHomeBleDeviceData();
                    bleDeviceData.mac = state.macAddress;
                    bleDeviceData.pin_code = ResStrUtils.getInstance().getPin();
                    UltraRemoteData.getInstance().saveBleDeviceNoReply(bleDeviceData);
                }
            }
        }
    }

    @Override
    public void sendConnectState(int state) {
        // Posted 200 ms later with an empty mac and false, unlike backFromSwitch in the presenter,
        // which sends the real mac.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ConnectState(state, "", false));
            }
        },200);
    }

    @Override
    public void addToRelearnList(List<ComposeLearnData> list) {
        if (relearnList == null) {
            relearnList = new ArrayList<>();
        }
        for (ComposeLearnData data : list) {
            // Entries already present by equals are skipped, so repeated diffs from the panes add
            // no duplicates.
            if (!relearnList.contains(data)) {
                relearnList.add(data);
            }
        }
    }

    @Override
    public void updateStudyCmd(CommonUtils.RxCallBack rxCallBack) {
        if (relearnList.size() > 0) {
            long current = System.currentTimeMillis();
            // New entries get create_time and update_time set to the same moment; entries that are
            // not new but marked for update get only update_time. An entry that is neither is not
            // uploaded, yet it is still cleared below.
            List<UltraHomeStudyKeyData> addList = new ArrayList<>();
            for (int i = 0; i < relearnList.size(); i ++) {
                ComposeLearnData data = relearnList.get(i);
                if (data.isNewItem()) {
                    data.data.create_time = current;
                    data.data.update_time = current;
                    addList.add(data.data);
                }
            }
            List<UltraHomeStudyKeyData> upList = new ArrayList<>();
            for (int i = 0; i < relearnList.size(); i ++) {
                ComposeLearnData data = relearnList.get(i);
                if (!data.isNewItem() && data.isUpItem()) {
                    data.data.update_time = current;
                    upList.add(data.data);
                }
            }
            // 1 only when both the add and the update request succeed, otherwise 2
            mSubscription.add(Observable.zip(UltraRemoteData.getInstance()
                            .addStudyKeys(currItem.unique_id, addList), UltraRemoteData.getInstance()
                            .updateStudyKeys(currItem.unique_id, upList), (integer, integer2) ->
                            (integer != 1
                                    || integer2 != 1)
                                    ? 2 : 1)
                    .subscribe(integer -> {
                        // The zipped 1 or 2 is only logged; success and error both clear the list
                        // and call the callback, so failed keys are dropped rather than retried.
                        relearnList.clear();
                        KLog.d("updateStudyCmd = " + integer);
                        rxCallBack.onComplete(null);
                    }, throwable -> {
                        relearnList.clear();
                        throwable.printStackTrace();
                        rxCallBack.onComplete(null);
                    }));
        } else {
            // With an empty list there is nothing to upload, so the callback fires now.
            rxCallBack.onComplete(null);
        }
    }

    @Override
    public void registerReceiver(BleDataHandler.HandleCallback mCallback) {
        // Recreated with the same NORMAL_MODE as in the constructor if it is missing.
        if (mBleHandler == null) {
            mBleHandler = new BleDataHandler();
            mBleHandler.setType(BleDataHandler.NORMAL_MODE);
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
    public void release() {
        if (mSubscription != null) {
            // Cancels every pending retry timer and upload; in RxJava 1 a CompositeSubscription
            // stays unsubscribed, so timers added by later calls are cancelled as soon as they are
            // added.
            mSubscription.unsubscribe();
        }
    }
}
