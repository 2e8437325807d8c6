/*
 * Holds the state of an air-conditioner remote test: the chosen brand, the model index within that
 * brand, and power and temperature. It turns that state into infrared command strings through
 * AirConUtil and sends them, along with connection requests, to a BLE device as BleCmdEvent
 * messages. The presenter sets a brand first, which fixes how many models can be stepped through,
 * and each sendCmd copies power and temperature into the shared params array before encoding. The
 * time of each connect attempt throttles reconnects, and saveAppliance packages the chosen brand,
 * model and device address for the next screen.
 */
package com.selvalio.otopus.module.aircontest;

import android.os.Handler;
import android.text.TextUtils;

import com.selvalio.otopus.ble.BleCmdEvent;
import com.selvalio.otopus.ble.BleDataHandler;
import com.selvalio.otopus.module.deviceLearn.ComposeData;
import com.selvalio.otopus.utils.CommonUtils;
import com.selvalio.otopus.utils.ResStrUtils;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.jalvoro.ultraremotedata.util.KLog;
import com.drararia.klikr.AirConUtil;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class AirTestModel implements IAirTestModel {
    /**
     * Parameter array passed to the IR encoder on every command; only slots 0 (power) and 2
     * (temperature) are rewritten, by refreshParams, and the other slots keep their starting
     * values.
     */
    private final int [] params = {1, 1, 25, 0, 0};
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this model; both connect paths delay their event through it.
     */
    private final Handler handler = new Handler();
    private BleDataHandler mBleReceiver;
    private CompositeSubscription subscription;

    private String brand;
    private int modelIndex;
    private int maxModelNum;
    private int currTemp;
    private int powerState;
    private String devAddress;
    private UltraHomeAppliancesData temp;

    /**
     * Wall-clock time of the last connect or reconnect request, read by sendReconnectEvent to
     * space out retries.
     */
    private long lastConnectTime;

    public AirTestModel() {
        initParams();
        subscription = new CompositeSubscription();
    }

    /**
     * Defaults restored whenever a new model is tried, so each model starts from power 1 and 25
     * degrees.
     */
    private void initParams() {
        powerState = 1;
        currTemp = 25;
    }

    /**
     * Must run before encoding, because params holds only a copy of powerState and currTemp.
     */
    private void refreshParams() {
        params[0] = powerState;
        params[2] = currTemp;
    }

    @Override
    public void init() {
    }

    private void setDevAddress(String devAddress) {
        this.devAddress = devAddress;
    }

    @Override
    public void sendConnectEvent(final String macAddress) {
        // Stored so that later reconnects and saveAppliance use the same address; the receiver is
        // updated only if registerReceiver has already run.
        setDevAddress(macAddress);
        if (mBleReceiver != null) {
            mBleReceiver.setMacAddress(macAddress);
        }
        // Counts as a connect attempt for the 11-second reconnect throttle.
        lastConnectTime = System.currentTimeMillis();
        // Sends a connect-only event with long connection enabled after 150 ms rather than at
        // once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleCmdEvent.Builder.build()
                        .setEnableLongConnection(true)
                        .setMacAddress(macAddress)
                        .setJustConnect(true)
                        .create().send();
            }
        }, 150L);
    }

    @Override
    public void setTemperature(int temp) {
        // Values outside 16 to 30 inclusive are dropped and the old temperature is kept; for
        // example, tempUp at 30 asks for 31, which is ignored, so 30 is sent again.
        if (temp <= 30 && temp >= 16) {
            currTemp = temp;
        }
    }

    @Override
    public void setPower() {
    }

    @Override
    public void sendCmd(int key) {
        refreshParams();
        // The encoded string depends on brand, model index, the refreshed params and the key code
        // the presenter passes (1 from powerSwitch, 2 from tempUp, 3 from tempDown).
        String cmd = AirConUtil.getInstance().getIrDAStringFromJNI(brand, modelIndex, params, key);
        BleCmdEvent.Builder.build()
                .setEnableLongConnection(true)
                .setCmd(cmd)
                .create().send();
    }

    @Override
    public int getTemperature() {
        return currTemp;
    }

    @Override
    public void setBrand(String brand) {
        this.brand = brand;
        // The model count comes from the native library for this brand and bounds nextModel and
        // isLastModel; modelIndex is not changed here.
        this.maxModelNum = AirConUtil.getInstance().getModelCountFromJNI(brand);
    }

    @Override
    public boolean isLastModel() {
        // True once the index reaches the last valid slot; with 5 models that is index 4, and with
        // 0 or 1 models index 0 already counts as last.
        return modelIndex >= maxModelNum - 1;
    }

    @Override
    public void nextModel() {
        // Stops at the last model, so a call there changes nothing; a move to the next model
        // resets power and temperature.
        if (modelIndex < maxModelNum - 1) {
            modelIndex++;
            initParams();
        }
    }

    @Override
    public void getItem(final String key, final CommonUtils.RxCallBack rxCallBack) {
        // Only emitted items reach the callback; onStart is not called and no error handler is
        // given here.
        UltraRemoteData.getInstance().getAppliance(key).subscribe(new Action1<UltraHomeAppliancesData>() {
            @Override
            public void call(UltraHomeAppliancesData appliancesData) {
                if (rxCallBack != null) rxCallBack.onComplete(appliancesData);
            }
        });
    }

    @Override
    public void updateDevice(UltraHomeAppliancesData data) {
        // Overwrites the stored brand and model with the current test selection, then saves
        // without waiting for a reply.
        data.brand_name = brand;
        data.device_model_id = modelIndex;
        UltraRemoteData.getInstance().saveAppliancesNoReply(data);
    }

    @Override
    public void registerReceiver(BleDataHandler.HandleCallback callback) {
        // The handler is created once and reused; each call registers it and replaces its state
        // callback.
        if (mBleReceiver == null) {
            mBleReceiver = new BleDataHandler();
        }
        mBleReceiver.register();
        mBleReceiver.setStateCallback(callback);
    }

    @Override
    public void unregisterReceiver() {
        if (mBleReceiver != null) {
            mBleReceiver.unregister();
        }
    }

    @Override
    public void saveAppliance(final CommonUtils.RxCallBack rxCallBack) {
        // Kept in the composite so release can cancel it; just(1) emits synchronously, so onStart
        // runs first through doOnSubscribe and then the item arrives.
        subscription.add(Observable
                .just(1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (rxCallBack != null) rxCallBack.onStart();
                    }
                })
                .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                if (integer == 1) {
                                    KLog.d("SUCCESS add");
                                }
                                // Result handed to the callback: IR type 2, the connected address,
                                // the brand and the model index as text, so index 3 becomes "3".
                                ComposeData composeData = new ComposeData();
                                composeData.irType = 2;
                                composeData.macAddress = devAddress;
                                composeData.brandName = brand;
                                composeData.modelName = modelIndex + "";
                                if (rxCallBack != null) rxCallBack.onComplete(composeData);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }));
    }

    @Override
    public void sendReconnectEvent() {
        // Needs a stored address and at least 11000 ms since the last attempt; a connect at time t
        // blocks reconnects until t plus 11 s, and each reconnect restarts that timer.
        if (!TextUtils.isEmpty(devAddress) && System.currentTimeMillis() - lastConnectTime >= 11 * 1000) {
            lastConnectTime = System.currentTimeMillis();
            sendEvent();
        }
    }

    private void sendEvent() {
        KLog.d("sendReconnectEvent = " + devAddress);
        // Reads devAddress when the Runnable runs 150 ms later, not when it is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleCmdEvent.Builder.build()
                        .setEnableLongConnection(true)
                        .setMacAddress(devAddress)
                        .setJustConnect(true)
                        .create().send();
            }
        }, 150L);
    }

    /**
     * Pairs the stored address with the pin from ResStrUtils.
     */
    private UltraHomeBleDeviceData getBleData() {
        UltraHomeBleDeviceData data = new UltraHomeBleDeviceData();
        data.mac = devAddress;
        data.pin_code = ResStrUtils.getInstance().getPin();
        return data;
    }

    /**
     * The group name and id are the same literal that getAppliance writes into data.group, which
     * links the two records.
     */
    private UltraHomeAppliancesGroupData getGroup() {
        final long timeMillis = System.currentTimeMillis();
        UltraHomeAppliancesGroupData group = new UltraHomeAppliancesGroupData();
        group.create_time = timeMillis;
        group.update_time = timeMillis;
        group.group_name = "default_group_xyz";
        group.unique_id = "default_group_xyz";
        return group;
    }

    /**
     * Builds an appliance record from the current selection with equal create and update times,
     * and also keeps it in temp.
     */
    private UltraHomeAppliancesData getAppliance() {
        final long timeMillis = System.currentTimeMillis();
        UltraHomeAppliancesData data = new UltraHomeAppliancesData();
        data.device_name = "Air-con";
        data.panel_id = 2;
        data.device_icon = "air_icon";
        data.device_model_id = modelIndex;
        data.group = "default_group_xyz";
        data.ble_mac = devAddress;
        data.brand_name = brand;
        data.create_time = timeMillis;
        data.update_time = timeMillis;
        temp = data;
        return data;
    }

    @Override
    public void release() {
        // Cancels the saveAppliance subscriptions held in the composite; the BLE receiver is
        // unregistered separately through unregisterReceiver.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
