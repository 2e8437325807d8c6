/*
 * Drives the device-control screen for one appliance and sits between the view and
 * DeviceControlModel. It tracks whether the normal pane or the relearn pane is shown and the BLE
 * link state, which it learns from the callbacks registered in addReceiver and turns into view
 * updates and ConnectState events. The right menu toggles between the two panes, uploading
 * relearned keys and switching between long and short connection; for panel type 2 it opens brand
 * search instead. passDeviceInfo must come before initPane, since the model reads the appliance
 * from that JSON.
 */
package com.selvalio.otopus.module.devicecontrol;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BasePresenter;
import com.selvalio.otopus.ble.BleDataHandler;
import com.selvalio.otopus.entity.ComposeLearnData;
import com.selvalio.otopus.event.ConnectState;
import com.selvalio.otopus.event.ScanResultEvent;
import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.selvalio.otopus.utils.CommonUtils;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.util.KLog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DeviceControlPresenter extends BasePresenter<IDeviceControlView, DeviceControlModel> implements IDeviceControlPresenter {
    public DeviceControlPresenter(IDeviceControlView iView) {
        super(iView);
    }

    /**
     * Values of currState, which starts at 0 and matches neither, so until initPane sets NORMAL,
     * switchPane does nothing and handleRightMenu only posts the connect state.
     */
    private final int NORMAL = 0x10;
    private final int RELEARN = 0x11;

    private int currState;
    private int deviceType;
    /**
     * 0 when disconnected and 2 once the connected callback has fired; isConnected tests only for
     * nonzero.
     */
    private int connectState = 0;
    private boolean gotoSwitchPage;
    private boolean isUpdating;

    @Override
    protected void initModel() {
        mModel = new DeviceControlModel();
    }

    @Override
    public void create() {
        iView.bindService();
    }

    @Override
    public void destroy() {
        iView.unbindService();
    }

    private boolean isConnected() {
        return connectState != 0;
    }

    @Override
    public void initPane() {
        UltraHomeAppliancesData data = mModel.getApplianceItem();
        if (data != null && data.device_name != null) {
            iView.changeTitle(data.device_name);
            currState = NORMAL;
            iView.initPaneFragment(data, isConnected());
            iView.addPaneCover();
            // Used in handleRightMenu to choose between relearning keys and opening brand search.
            deviceType = data.panel_id;
        }
    }

    @Override
    public void passDeviceInfo(String json) {
        mModel.setCurrItem(json);
    }

    @Override
    public void connect() {
        // The model calls onComplete each time its 20 s retry timer finds no connection, so the
        // switch button appears after every failed wait.
        mModel.sendConnectEvent(new CommonUtils.RxCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(Object object) {
                iView.showSwitchButton();
            }
        });
    }

    @Override
    public void switchPane() {
        if (currState == NORMAL) {
            iView.changePaneFragment(mModel.getApplianceItem(), isConnected());
        } else if (currState == RELEARN) {
            iView.changeRelearnPane(mModel.getApplianceItem(), isConnected());
        }
    }

    public void setUpdating(boolean isUpdating) {
        this.isUpdating = isUpdating;
        mModel.setUpdating(isUpdating);
    }

    @Override
    public void receivePaneInfo(List<ComposeLearnData> diffList) {
        mModel.addToRelearnList(diffList);
    }

    @Override
    public void handleRightMenu() {
        if (currState == NORMAL) {
            // Other panel types enter relearn mode and hold a long connection while keys are
            // relearned; panel type 2 opens brand search with the appliance's local id.
            if (deviceType != 2) {
                changeState(RELEARN);
                mModel.keepConnected();
            } else {
                String id = mModel.getLocalId();
                iView.navigateToSearchBrand(id, deviceType);
            }
        } else if (currState == RELEARN) {
            // onComplete runs once: at once with nothing relearned, otherwise after the upload.
            mModel.updateStudyCmd(new CommonUtils.RxCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(Object object) {
                    changeState(NORMAL);
                    iView.releaseRelearnPane();
                }
            });
            // Sent without waiting for the upload to finish.
            mModel.switchShortConnected();
        }
        // Posted in every state, 200 ms later, so listeners receive the current link state after
        // the pane change.
        mModel.sendConnectState(connectState);
    }

    @Override
    public void addReceiver() {
        mModel.registerReceiver(new BleDataHandler.HandleCallback() {
            @Override
            public void connected(BleConnectState state) {
                EventBus.getDefault().post(new ConnectState(state));
                // Besides rebinding a changed mac, marking the model connected stops its 20 s
                // retry loop.
                mModel.deviceConnected(state);
                mModel.setConnected(true);
                iView.hideSwitchButton();
                iView.setStateText(R.string.device_connected);
                iView.hideLoading();
                iView.removePaneCover();
                connectState = 2;
            }

            @Override
            public void disconnect(BleConnectState state) {
                EventBus.getDefault().post(new ConnectState(state));
                // reset clears the connect throttle only for a link made soon after the model was
                // built; loading is shown only when the user caused the disconnect.
                mModel.reset();
                mModel.setConnected(false);
                iView.setStateText(R.string.device_disconnected);
                iView.addPaneCover();
                KLog.d("state.byUser = "+state.byUser);
                if (state.byUser) {
                    iView.showLoading();
                } else {
                    iView.hideLoading();
                }
                connectState = 0;
            }

            @Override
            public void receive(byte[] value) {

            }

            @Override
            public void scanResult(ScanResultEvent event) {

            }

            @Override
            public void update() {
                // Holds a long connection for the update; only the presenter's isUpdating is set
                // here, not the model's as in setUpdating.
                mModel.keepConnected();
                iView.navigateToUpdate();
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
        KLog.d("gotoSwitchPage = "+gotoSwitchPage);
        // The flag set by gotoSwitch is cleared here and by backFromSwitch.
        if (gotoSwitchPage) {
            gotoSwitchPage = false;
        }
    }

    /**
     * Back from the switch page: the panes, stopped while it was open, hear the state again with
     * the blaster the appliance uses now.
     */
    public void backFromSwitch() {
        if (gotoSwitchPage) {
            gotoSwitchPage = false;
            EventBus.getDefault().post(new ConnectState(connectState, mModel.getMacAddress(), false));
        }
    }

    @Override
    public void removeReceiver() {
        mModel.unregisterReceiver();
    }

    @Override
    public void keepConnected() {
        mModel.keepConnected();
    }

    @Override
    public void gotoSwitch() {
        // backFromSwitch re-posts the link state only while this is still set, and addReceiver
        // clears it as well.
        gotoSwitchPage = true;
        String mac = mModel.getMacAddress();
        iView.navigateToSwitch(mac);
    }

    @Override
    public void releaseBleConnection() {
        mModel.sendDisconnectionEvent(new CommonUtils.RxCallBack() {
            @Override
            public void onStart() {
                iView.showLoadingBar();
            }

            @Override
            public void onComplete(Object object) {
                iView.closeLoadingBar();
            }
        });
    }

    /**
     * Each getApplianceItem call returns a new clone; resetPaneState runs after either branch, and
     * also for a state that is neither.
     */
    private void changeState(int state) {
        currState = state;
        if (currState == NORMAL) {
            iView.showEditor();
            iView.changeTitle(mModel.getApplianceItem().device_name);
            iView.initPaneFragment(mModel.getApplianceItem(), isConnected());
        } else if (currState == RELEARN) {
            iView.showTick();
            iView.changeTitle(R.string.learning);
            iView.initRelearnPane(mModel.getApplianceItem(), isConnected());
        }
        iView.resetPaneState();
    }
}
