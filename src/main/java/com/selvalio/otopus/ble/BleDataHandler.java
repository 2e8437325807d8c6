/*
 * Runs the BLE handshake for one device. It listens on EventBus for connection state, received
 * bytes and scan results, parses replies through BleResultManager and answers with BleCmdEvents.
 * In learning mode with no cached device the order is: battery check, then a version request once
 * the battery reads above 2500, then start learning unless directCheckVersion returns true. In the
 * other modes apart from update mode, a connection first sends the PIN. Once the PIN is accepted,
 * a later battery reply in learning mode starts learning. The PIN flags, isUpdating and
 * isUnregister are shared between the EventBus handlers and the reply callbacks. register must be
 * called before any reply is parsed.
 */
package com.selvalio.otopus.ble;

import android.os.SystemClock;
import android.text.TextUtils;

import com.selvalio.otopus.event.BleData;
import com.selvalio.otopus.event.ScanResultEvent;
import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.selvalio.otopus.update.CheckVersion;
import com.selvalio.otopus.utils.ResStrUtils;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.FireBase.auth.UltraAuth;
import com.jalvoro.ultraremotedata.FireBase.cache.UltraFireCache;
import com.jalvoro.ultraremotedata.util.KLog;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class BleDataHandler {
    /**
     * Learning mode
     */
    public static final int LEARNING_MODE = 1;
    /**
     * Normal mode
     */
    public static final int NORMAL_MODE = 2;
    /**
     * update mode
     */
    public static final int UPDATE_MODE = 3;
    /**
     * searching new devices mode
     */
    public static final int SEARCH_MODE = 4;
    /**
     * The result of processing
     */
    private BleResultManager mBleResultManager;
    /**
     * Handling firmware upgrades
     */
    private CheckVersion checkVersion;
    /**
     * Should handling mode.
     */
    private int type = LEARNING_MODE;
    /**
     * Notify the upper interface.
     */
    private HandleCallback mCallback;
    /**
     * use CompositeSubscription
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * pin code error count
     */
    private int pinErrorCount;

    /**
     * cmd mode mac address
     */
    private String macAddress;
    /**
     * whether set PinCode
     */
    private boolean hasPinCode;
    /**
     * Is it updating.When other actions occur during firmware updates,
     * they will refuse to process the data.
     */
    private boolean isUpdating;
    /**
     * Whether to destroy
     */
    private boolean isUnregister;
    /**
     * is air conditioner
     */
    private boolean isAirCond;
    /**
     * has right pin code
     */
    private boolean confirmPinCode;

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setUpdating(boolean update) {
        this.isUpdating = update;
    }

    public void setHasPinCode(boolean has) {
        hasPinCode = has;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BleResultManager.ResultCallBack getResultCallBack() {
        return new BleResultManager.ResultCallBack() {
            @Override
            public void getVersion(String version) {
                // Every reply is ignored in SEARCH_MODE; the same guard appears in each callback.
                if (type != SEARCH_MODE) {
                    // directCheckVersion receives the reported version and this handler's
                    // macAddress. A true result means learning is not started here. The
                    // CheckVersion update callback set in initResultReceiver is what sets
                    // isUpdating and tells mCallback.
                    boolean checked = checkVersion.directCheckVersion(version, macAddress);
                    if (!checked) {
                        // The !confirmPinCode guard means that on a connection where the PIN was
                        // already accepted, learning starts from the battery reply instead.
                        if (type == LEARNING_MODE && !confirmPinCode) {
                            sendStartLearnEvent();
                        }
                    }
                }
            }

            @Override
            public void getPin(String result, Exception e) {
                if (type != SEARCH_MODE) {
                    if (e == null) {
                        // confirmPinCode stays set until a disconnect, so later battery replies
                        // on this connection in learning mode go straight to learning.
                        confirmPinCode = true;
                    } else {
                        KLog.d(e.getMessage());
                        // Counts failures on the current connection. On the first failure the
                        // count is 1 and the PIN is sent again. On the second it is 2, and
                        // pinCodeError is reported instead.
                        pinErrorCount++;
                        handlePinCodeError();
                    }
                }
            }

            @Override
            public void getBattery(String result) {
                if (type != SEARCH_MODE) {
                    // handleBattery runs before the learning check. With a confirmed PIN in
                    // learning mode, a reading of 2500 or less still reports lowBattery, and
                    // learning is started as well.
                    handleBattery(result);
                    //step 6
                    if (type == LEARNING_MODE && confirmPinCode) {
                        sendStartLearnEvent();
                    }
                }
            }
        };
    }

    /**
     * BLE connection state
     *
     * @param event bleConnectState
     */
    public void onEventMainThread(BleConnectState event) {
        // isUnregister drops any event that is still delivered after unregister.
        if (!isUnregister) {
            // Only states 0 and 2 are handled, logged as disconnected and connected; any other
            // value is ignored.
            if (event.state == 0) {
                KLog.d("STATE_DISCONNECTED");
                if (mCallback != null) {
                    mCallback.disconnect(event);
                }
                // The retry count, hasPinCode and confirmPinCode are reset so the next connection
                // starts again.
                pinErrorCount = 0;
                hasPinCode = false;
                confirmPinCode = false;
            } else if (event.state == 2) {
                KLog.d("STATE_CONNECTED");
                if (mCallback != null) {
                    mCallback.connected(event);
                }
                String uuid = UltraAuth.getInstance().getUUID();
                // The cached device for the signed-in user and macAddress decides the first step,
                // so setMacAddress should be called before the connection event arrives.
                UltraHomeBleDeviceData bleDevice = UltraFireCache.getInstance().getBleDevice(uuid, macAddress);
                //step 1 (check battery)
                if (type == LEARNING_MODE && bleDevice == null) {
                    KLog.d("step 1");
                    sendCheckBatteryEvent();
                } else if (type != UPDATE_MODE) {
                    hasPinCode = true;
                    KLog.d("step 1");
                    sendPinCode();
                }
            }
        }
    }

    /**
     * handle BLE received data
     *
     * @param bleData byte[] data
     */
    public void onEventMainThread(BleData bleData) {
        KLog.d(this + "BleData");
        if (!isUnregister) {
            if (mCallback != null) {
                mCallback.receive(bleData.data);
            }
            // Replies are not parsed while a firmware update runs, or before register has created
            // the result manager. The raw bytes still reach the callback, decoded with the
            // platform default charset.
            if (mBleResultManager != null && !isUpdating) {
                mBleResultManager.handleResult(new String(bleData.data));
            }
        }
    }

    /**
     * If searching for new devices
     *
     * @param event scan result
     */
    public void onEventMainThread(ScanResultEvent event) {
        if (!isUnregister) {
            if (mCallback != null) {
                mCallback.scanResult(event);
            }
        }
    }

    private void handlePinCodeError() {
        // LEARNING_MODE and NORMAL_MODE behave identically; the update and search modes do nothing
        // on a PIN error.
        if (type == LEARNING_MODE) {
            KLog.d("LEARNING_MODE = " + hasPinCode + " count = " + pinErrorCount);
            if (pinErrorCount > 1) {
                hintPinCodeError();
            } else {
                sendPinCode();
            }
        } else if (type == NORMAL_MODE) {
            KLog.d("NORMAL_MODE");
            if (pinErrorCount > 1) {
                hintPinCodeError();
            } else {
                sendPinCode();
            }
        }
    }

    private void hintPinCodeError() {
        if (mCallback != null) {
            mCallback.pinCodeError();
        }
    }

    public void setStateCallback(HandleCallback callback) {
        this.mCallback = callback;
    }

    /**
     * recycle resources
     */
    public synchronized void unregister() {
        KLog.d("unregister ");
        // Unsubscribing from EventBus first stops new events from arriving before the state is
        // torn down.
        EventBus.getDefault().unregister(this);
        isUnregister = true;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // An unsubscribed CompositeSubscription unsubscribes anything later added to it at
            // once, so it is dropped here and addSubscription builds a fresh one.
            mCompositeSubscription = null;
        }
        // register builds a new result manager, while checkVersion is kept and reused. mCallback
        // is cleared, so setStateCallback must be called again after registering.
        mBleResultManager = null;
        mCallback = null;
    }

    public synchronized void register() {
        KLog.d("register");
        // Each register needs a matching unregister, because EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
        isUnregister = false;
        initResultReceiver();
    }

    private void initResultReceiver() {
        if (mBleResultManager == null) {
            mBleResultManager = new BleResultManager();
            mBleResultManager.setResultCallBack(getResultCallBack());
        }
        if (checkVersion == null) {
            checkVersion = new CheckVersion();
            checkVersion.setCallBack(new CheckVersion.CheckCallBack() {
                @Override
                public void send(byte[] cmd, String macAddress) {
                }

                @Override
                public void update(String tempAddress) {
                    // Setting isUpdating here stops reply parsing and blocks every command helper
                    // below.
                    isUpdating = true;
                    if (mCallback != null) {
                        mCallback.update();
                    }
                }
            });
        }
    }

    public void addSubscription(Subscription s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }

    private void sendStartLearnEvent() {
        // All four send helpers check isUpdating, so no handshake command goes out during a
        // firmware update.
        if (!isUpdating) {
            KLog.d("sendStartLearnEvent");
            BleCmdEvent.Builder build = BleCmdEvent.Builder.build();
            if (type == LEARNING_MODE) {
                // In learning mode the service is asked to keep the link open after the command.
                // Events from these helpers carry no address.
                build.setEnableLongConnection(true);
            }
            // Each helper tags its event with its own test flag value.
            build.setTestFlag(666).setCmd(BleCmd.START_LEARN).create().send();
        }
    }

    private void sendVersionEvent() {
        if (!isUpdating) {
            // The version request goes out 200 ms later through a timer kept in the composite
            // subscription, so unregister cancels it if it has not fired yet.
            addSubscription(Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    BleCmdEvent.Builder build = BleCmdEvent.Builder.build();
                    if (type == LEARNING_MODE) {
                        build.setEnableLongConnection(true);
                    }
                    build.setTestFlag(777).setCmd(BleCmd.VERSION).create().send();
                }
            }));
        }
    }

    private void sendCheckBatteryEvent() {
        if (!isUpdating) {
            BleCmdEvent.Builder build = BleCmdEvent.Builder.build();
            if (type == LEARNING_MODE) {
                build.setEnableLongConnection(true);
            }
            build.setTestFlag(444).setCmd(BleCmd.BATTERY).create().send();
        }
    }

    /**
     * Send PIN code
     */
    private void sendPinCode() {
        // Nothing is sent while updating or when no MAC address has been set.
        if (!isUpdating && !TextUtils.isEmpty(macAddress)) {
            //step 2
            UltraHomeBleDeviceData bleDevice = getBleDevice();
            //The first login Or PIN code is empty
            String pinCode;
            // A cached PIN is used when present. Otherwise ResStrUtils.getPin is asked for one,
            // keyed by the MAC address.
            if (bleDevice == null || bleDevice.pin_code == null) {
                pinCode = ResStrUtils.getInstance().getPin(macAddress);
                KLog.d("pinCode2");
            } else {
                pinCode = bleDevice.pin_code;
                KLog.d("pinCode1");
            }
            // For example, a cached PIN "1234" gives ">pin 1234\r\n", framed like the BleCmd
            // constants.
            String data = ">pin " + pinCode + "\r\n";
            //step 3
            BleCmdEvent.Builder build = BleCmdEvent.Builder.build();
            if (type == LEARNING_MODE) {
                build.setEnableLongConnection(true);
            }
            // The 200 ms pause happens inside the task handed to BleUtils.send, before the event
            // is built and sent.
            BleUtils.send(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(200);
                    build.setTestFlag(555)
                            .setCmd(data)
                            .create().send();
                }
            });
        }
    }

    /**
     * get current BLE device data
     */
    private UltraHomeBleDeviceData getBleDevice() {
        String uuid = UltraAuth.getInstance().getUUID();
        return UltraFireCache.getInstance().getBleDevice(uuid, macAddress);
    }

    private void handleBattery(String data) {
        // For example, "battery=3000 mv\r\n" is stripped to "3000" and parses to 3000. That is
        // above 2500, so the battery counts as fine.
        String bat = data.replace("battery=", "")
                .replace(" mv", "")
                .replace("\r\n", "");
        int num = 0;
        try {
            // Any text that does not parse leaves num at 0, which leads to the retry branch.
            num = Integer.valueOf(bat);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        KLog.d("num = " + num);
        if (num > 0) {
            // A reading of 2500 or less reports lowBattery and stops the handshake from moving on
            // to the version request.
            if (num <= 2500) {
                if (mCallback != null) {
                    mCallback.lowBattery();
                }
            } else {
                //battery ok
                //step 5
                if (type == LEARNING_MODE && !confirmPinCode) {
                    sendVersionEvent();
                }
            }
        } else {
            //Error reading data,Retransmission
            sendCheckBatteryEvent();
        }
    }

    public interface HandleCallback {
        void disconnect(BleConnectState event);

        void connected(BleConnectState event);

        void receive(byte[] bytes);

        void update();

        void lowBattery();

        void scanResult(ScanResultEvent event);

        void pinCodeError();
    }

}
