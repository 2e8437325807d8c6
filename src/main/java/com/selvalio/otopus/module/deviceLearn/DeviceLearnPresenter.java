/*
 * Drives the learning screen between the view and DeviceLearnModel. The connection state is
 * tracked by the BLE callbacks registered in addReceiver. A connect removes the pane cover and a
 * disconnect adds it back, and each state change is also posted on EventBus as a ConnectState.
 * Connect and reconnect requests reach the model only while the state is disconnected. Learned key
 * lists from the pane go to the model, and addAppliance turns the saved result into JSON, unbinds
 * the service and opens the naming page.
 */
package com.selvalio.otopus.module.deviceLearn;

import com.alibaba.fastjson.JSON;
import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BasePresenter;
import com.selvalio.otopus.ble.BleDataHandler;
import com.selvalio.otopus.entity.ComposeLearnData;
import com.selvalio.otopus.event.ConnectState;
import com.selvalio.otopus.event.ScanResultEvent;
import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.selvalio.otopus.update.CheckVersion;
import com.selvalio.otopus.utils.CommonUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DeviceLearnPresenter extends BasePresenter<IDeviceLearnView, DeviceLearnModel>
        implements IDeviceLearnPresenter {

    private static final int CONNECTED = 2;
    private static final int DISCONNECTED = 0;
    private CheckVersion checkVersion;
    private boolean isUpdating;
    private boolean unBind;
    /**
     * Holds CONNECTED or DISCONNECTED. It starts at 0, which equals DISCONNECTED.
     */
    private int connectState = 0;

    public DeviceLearnPresenter(IDeviceLearnView view) {
        super(view);
    }

    private boolean isConnected() {
        // Any value other than DISCONNECTED counts as connected.
        return connectState != DISCONNECTED;
    }

    @Override
    protected void initModel() {
        mModel = new DeviceLearnModel();
    }

    @Override
    public void create() {
        iView.bindService();
    }

    @Override
    public synchronized void destroy() {
        // The check runs under the lock, so unbindService is called at most once however many
        // times destroy runs.
        if (!unBind) {
            unBind = true;
            iView.unbindService();
        }
    }

    @Override
    public void init(int irType) {
        // The pane starts covered, and only the connected callback removes the cover.
        iView.initPaneFragment(irType, isConnected());
        iView.addPaneCover();
    }

    public void setUpdating(boolean updating) {
        isUpdating = updating;
        mModel.setUpdating(updating);
    }

    @Override
    public void connect(String macAddress) {
        KLog.d("macAddress = " + macAddress);
        // Skipped while connected. The model also throttles requests to one per 11 s.
        if (connectState == DISCONNECTED) {
            mModel.sendConnectEvent(macAddress);
        }
    }

    @Override
    public void switchPane() {
        iView.changeFragment(null, isConnected());
    }

    @Override
    public void addAppliance(int irType) {
        mModel.saveAppliance(irType, new CommonUtils.RxCallBack() {

            @Override
            public void onStart() {
                iView.showLoadingBar();
            }

            @Override
            public void onComplete(Object object) {
                if (object instanceof ComposeData) {
                    ComposeData composeData = (ComposeData) object;
                    String json = JSON.toJSONString(composeData);
                    // The service is unbound before navigating. The unBind flag keeps a later
                    // destroy from unbinding a second time.
                    DeviceLearnPresenter.this.destroy();
                    iView.closeLoadingBar();
                    iView.navigateToNamePage(json);
                }
            }
        });
    }

    @Override
    public void receivePaneInfo(List<ComposeLearnData> list) {
        boolean hasLearn = mModel.addToStudyList(list);
        // The add button is shown once any key has been learned, and it is never hidden here.
        if (hasLearn) {
            iView.showAddButton();
        }
    }

    @Override
    public void reconnect() {
        if (connectState == DISCONNECTED) {
            mModel.sendReconnectEvent();
        }
    }

    @Override
    public void addReceiver() {
        mModel.registerReceiver(new BleDataHandler.HandleCallback() {
            @Override
            public void receive(byte[] info) {

            }

            @Override
            public void connected(BleConnectState connectState) {
                EventBus.getDefault().post(new ConnectState(connectState));
                // Qualified because the callback parameter of the same name shadows the field.
                DeviceLearnPresenter.this.connectState = CONNECTED;
                mModel.deviceConnected(connectState);
                iView.setStateText(R.string.device_connected);
                iView.removePaneCover();
                iView.hideLoading();
            }

            @Override
            public void disconnect(BleConnectState connectState) {
                EventBus.getDefault().post(new ConnectState(connectState));
                DeviceLearnPresenter.this.connectState = DISCONNECTED;
                iView.setStateText(R.string.device_disconnected);
                iView.addPaneCover();
                KLog.d("state.byUser = " + connectState.byUser);
                // A disconnect made by the user shows the loading indicator, and any other
                // disconnect hides it.
                if (connectState.byUser) {
                    iView.showLoading();
                } else {
                    iView.hideLoading();
                }
            }

            @Override
            public void scanResult(ScanResultEvent result) {
            }

            @Override
            public void update() {
                iView.navigateToUpdate();
                // Sets only this presenter's flag. Unlike setUpdating, it does not pass the value
                // to the model.
                isUpdating = true;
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
}
