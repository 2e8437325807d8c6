/*
 * Drives the guided air-conditioner test screen. It connects to the BLE device, walks the user
 * through power, temperature up and temperature down for each model of a brand, and moves to the
 * next model until none are left. Button actions go to AirTestModel, which encodes and sends
 * commands, while the BleDataHandler callback updates connectState and the view. Finishing either
 * saves the chosen model for naming or updates an existing appliance and opens its control page.
 */
package com.selvalio.otopus.module.aircontest;

import com.alibaba.fastjson.JSON;
import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BasePresenter;
import com.selvalio.otopus.ble.BleDataHandler;
import com.selvalio.otopus.event.ConnectState;
import com.selvalio.otopus.event.ScanResultEvent;
import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.selvalio.otopus.module.deviceLearn.ComposeData;
import com.selvalio.otopus.update.CheckVersion;
import com.selvalio.otopus.utils.CommonUtils;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.util.KLog;

import de.greenrobot.event.EventBus;

public class AirTestPresenter extends BasePresenter<IAirTestView, AirTestModel>
        implements IAirTestPresenter {

    /**
     * Set to 2 after a connected callback and to 0 after a disconnect, which is also its starting
     * value; connect and reconnect test these values.
     */
    private int connectState;
    /**
     * Set once the last model is reached; after that, button presses still send commands but the
     * step hints stop.
     */
    private boolean finish;
    private boolean isUpdating;

    public AirTestPresenter(IAirTestView iView) {
        super(iView);
    }

    @Override
    protected void initModel() {
        mModel = new AirTestModel();
    }

    private CheckVersion checkVersion;

    @Override
    public void create() {
        iView.bindService();
        iView.hintPower();
    }

    private boolean unBind;
    @Override
    public synchronized void destroy() {
        if (!unBind) {
            unBind = true;
            iView.unbindService();
        }
    }

    @Override
    public void connect(String address) {
        // Skips the request while already connected.
        if (connectState != 2) {
            mModel.sendConnectEvent(address);
        }
    }

    @Override
    public void powerSwitch() {
        mModel.setPower();
        mModel.sendCmd(1);
        // For each model the hints go in order: power, then temperature up, then temperature down,
        // then all controls.
        if (!finish) iView.hintTempUp();
    }

    @Override
    public void tempUp() {
        int temp = mModel.getTemperature();
        // Asks for one degree more; the model rejects values above 30, but the command is sent
        // regardless.
        mModel.setTemperature(++temp);
        mModel.sendCmd(2);
        if (!finish) iView.hintTempDown();
    }

    @Override
    public void tempDown() {
        int temp = mModel.getTemperature();
        mModel.setTemperature(--temp);
        mModel.sendCmd(3);
        if (!finish) iView.showAll();
    }

    @Override
    public void switchNextModel() {
        // If another model exists, the hints go back to the power step; with none left, the flow
        // is marked finished.
        if (!mModel.isLastModel()) {
            mModel.nextModel();
            iView.hintPower();
        } else {
            finish = true;
            iView.noMoreRemote();
        }
    }

    @Override
    public void remoteWork(final String devName) {
        mModel.saveAppliance(new CommonUtils.RxCallBack() {
            @Override
            public void onStart() {
                iView.showLoadingBar();
            }

            @Override
            public void onComplete(Object o) {
                if (o instanceof ComposeData) {
                    ComposeData composeData = (ComposeData)o;
                    String json = JSON.toJSONString(composeData);
                    // Unbinds the service before leaving for the naming page with the ComposeData
                    // as JSON.
                    destroy();
                    iView.closeLoadingBar();
                    iView.navigateToNamePage(json);
                }
            }
        });
    }

    @Override
    public void initBrand(String brandName) {
        mModel.setBrand(brandName);
    }

    @Override
    public void updateBrand(String appliance_uuid) {
        mModel.getItem(appliance_uuid, new CommonUtils.RxCallBack() {
            @Override
            public void onStart() {}

            @Override
            public void onComplete(Object o) {
                // The fetched record gets a fresh update time and the current brand and model, is
                // saved, and is then passed on as JSON.
                if (o instanceof UltraHomeAppliancesData) {
                    UltraHomeAppliancesData data = (UltraHomeAppliancesData) o;
                    data.update_time = System.currentTimeMillis();
                    mModel.updateDevice(data);

                    String json = JSON.toJSONString(data);
                    iView.navigateToDeviceControl(json);

                }
            }
        });

    }

    @Override
    public void addReceiver() {
        mModel.registerReceiver(new BleDataHandler.HandleCallback() {
            @Override
            public void connected(BleConnectState state) {
                // Each state change is also rebroadcast on the default EventBus.
                EventBus.getDefault().post(new ConnectState(state));
                connectState = 2;
                iView.setStateText(R.string.device_connected);
                iView.hideLoading();
                iView.removePaneCover();
            }

            @Override
            public void disconnect(BleConnectState state) {
                EventBus.getDefault().post(new ConnectState(state));
                connectState = 0;
                iView.setStateText(R.string.device_disconnected);
                iView.addPaneCover();
                KLog.d("state.byUser = " + state.byUser);
                // A user-initiated disconnect keeps the loading indicator up; otherwise it is
                // hidden.
                if (state.byUser) {
                    iView.showLoading();
                } else {
                    iView.hideLoading();
                }
            }

            @Override
            public void receive(byte[] info) {
                // Incoming bytes are only logged, decoded with the platform default charset.
                final String msg = new String(info);
                KLog.d("msg = " + msg);
            }

            @Override
            public void scanResult(ScanResultEvent event) {}

            @Override
            public void update() {
            }

            @Override
            public void lowBattery() {
                iView.showLowBatteryDialog();
            }

            @Override
            public void pinCodeError() {
                iView.showPinErrorDialog();
            }
        });
    }

    @Override
    public void removeReceiver() {
        mModel.unregisterReceiver();
    }

    @Override
    public void reconnect() {
        // Only tried from the disconnected state; the model adds its own address and 11-second
        // checks.
        if (connectState == 0) {
            mModel.sendReconnectEvent();
        }
    }
}
