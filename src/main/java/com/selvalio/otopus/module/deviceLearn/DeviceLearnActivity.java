/*
 * Learning screen for one appliance type: it shows the remote pane that matches irType, relays
 * connection state and navigates to the next screens. onCreate reads macAddr and irType from the
 * intent, builds the title and calls presenter.init only on a fresh launch. onStart registers on
 * EventBus, adds the presenter's receiver and connects to the "devAddress" extra; onStop undoes
 * the registration and the receiver. The IDeviceLearnView methods build the pane fragments, update
 * the status text, loading indicators and cover, and open dialogs or other activities. Pane
 * switching toggles the container between the type-specific fragment and a NumberFragment, and
 * ShareStudyList events hand learned key lists to the presenter.
 */
package com.selvalio.otopus.module.deviceLearn;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BaseActivity;
import com.selvalio.otopus.base.BaseFragment;
import com.selvalio.otopus.ble.BleLearnService;
import com.selvalio.otopus.ble.BleServiceManager;
import com.selvalio.otopus.ble.OtopusBleService;
import com.selvalio.otopus.ble.RestartServiceEvent;
import com.selvalio.otopus.entity.ShareStudyList;
import com.selvalio.otopus.entity.StudyCmd;
import com.selvalio.otopus.event.DisconnectEvent;
import com.selvalio.otopus.module.homepage.DeviceBean;
import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.module.namedevice.NameDeviceActivity;
import com.selvalio.otopus.module.pane.AirCondFragment;
import com.selvalio.otopus.module.pane.DVBFragment;
import com.selvalio.otopus.module.pane.DVDFragment;
import com.selvalio.otopus.module.pane.NumberFragment;
import com.selvalio.otopus.module.pane.StreamingFragment;
import com.selvalio.otopus.module.pane.TVFragment;
import com.selvalio.otopus.module.switchdevice.SwitchDeviceActivity;
import com.selvalio.otopus.module.update.UpdateFirmActivity;
import com.selvalio.otopus.utils.constant.LanguageUtils;
import com.selvalio.otopus.utils.constant.ResItem;
import com.selvalio.otopus.widget.dialog.BatteryDialog;
import com.selvalio.otopus.widget.dialog.ConfirmDialog;
import com.selvalio.otopus.widget.dialog.LoadingBar;
import com.selvalio.otopus.widget.dialog.MessageDialog;
import com.selvalio.otopus.widget.progressbar.Wave;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.util.KLog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DeviceLearnActivity extends BaseActivity<DeviceLearnPresenter> implements IDeviceLearnView, BaseFragment.SwitchCallBack{
    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ivRight)
    ImageView ivRight;
    @InjectView(R.id.toolbar)
    FrameLayout toolbar;
    @InjectView(R.id.tvState)
    TextView tvState;
    @InjectView(R.id.tvSwitch)
    TextView tvSwitch;
    @InjectView(R.id.container)
    FrameLayout container;
    @InjectView(R.id.cover)
    FrameLayout cover;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    private FragmentManager fragmentManager;
    /**
     * Type-specific pane chosen by irType in initPaneFragment; built once, then reused whenever
     * changeFragment toggles back.
     */
    private Fragment firstFragment;
    /**
     * NumberFragment created on the first switch and kept afterwards, so it keeps the currItem and
     * connection flag it was first built with.
     */
    private Fragment switchFragment;
    /**
     * True while switchFragment is in the container; each changeFragment call flips it.
     */
    private boolean showPane;
    /**
     * Read from the "macAddr" extra and passed on to the firmware update screen.
     */
    private String macAddr;
    /**
     * Set when the learning service binds and cleared on disconnect; null before that.
     */
    private BleLearnService mBleService;
    private ConfirmDialog gobackConfirm;
    private LoadingBar loadingBar;
    private MessageDialog hintDialog;
    private MessageDialog pinErrorDialog;
    /**
     * Appliance type from the intent, defaulting to 1; it picks the title and the first pane, and
     * is passed to addAppliance.
     */
    private int irType;
    private BatteryDialog batteryDialog;

    /**
     * Request code used to start the firmware update screen.
     */
    private final int UPDATE_END = 100;

    // Keeps a reference to the learning service once bound
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast holds only for binders handed out by BleLearnService; any other binder
            // throws a ClassCastException here.
            BleLearnService.MyBinder myBinder = (BleLearnService.MyBinder) service;
            mBleService = myBinder.getService();
            // A failed initialize is only logged, and mBleService stays set.
            if (!mBleService.initialize()) {
                KLog.d("Unable to initialize Bluetooth");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBleService = null;
        }
    };

    @Override
    public DeviceLearnPresenter createPresenter() {
        DeviceLearnPresenter presenter = new DeviceLearnPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        macAddr = getIntent().getStringExtra("macAddr");
        // The default of 1 is the value that initPaneFragment maps to TVFragment.
        irType = getIntent().getIntExtra("irType", 1);
        String deviceName = LanguageUtils.getDeviceName(irType);
        ResItem resItem = LanguageUtils.getResItem(deviceName);
        // irType becomes a device name, then a string resource, giving the learning prefix, a
        // space and that device's localized name.
        String title = getString(R.string.learning) + " " + getString(resItem.resId);
        tvTitle.setText(title);
        // init runs only on a fresh launch, not when the activity is recreated from saved state.
        if (savedInstanceState==null){
            presenter.init(irType);
        }
        progressBar.setIndeterminateDrawable(new Wave());
        gobackConfirm = new ConfirmDialog(this);
        // Confirming finishes the activity; cancelling leaves it open.
        gobackConfirm.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void initPaneFragment(int irType, boolean isConnected) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (firstFragment == null) {
            switch (irType) {
                case 1:
                    firstFragment = TVFragment.newInstance(null, isConnected);
                    break;
                case 2:
                    firstFragment = AirCondFragment.newInstance(null, isConnected);
                    break;
                case 3:
                    firstFragment = DVDFragment.newInstance(null, isConnected);
                    break;
                case 4:
                    firstFragment = StreamingFragment.newInstance(null, isConnected);
                    break;
                case 5:
                    firstFragment = DVBFragment.newInstance(null, isConnected);
                    break;
                case 6:
                    firstFragment = TVFragment.newInstance(null, isConnected);
                    break;
            }
        }
        // replace removes whatever pane currently fills the container.
        transaction.replace(R.id.container, firstFragment);
        transaction.commit();
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void bindView() {
        // The layout must be set before ButterKnife.inject, because inject looks the views up in
        // it.
        setContentView(R.layout.activity_device_learn);
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.back_icon);
        ivRight.setImageResource(R.drawable.right_icon);
        // The add button stays hidden until showAddButton makes it visible.
        ivRight.setVisibility(View.GONE);
    }

    @Override
    public void bindListener() {
        // All four views route to this activity's onClick.
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        cover.setOnClickListener(this);
    }

    @Override
    public void initOther() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the service manager reports a failure through fail, the presenter reconnects each
        // time the activity resumes.
        BleServiceManager.getInstance().isServiceRunning(new BleServiceManager.CallBack() {
            @Override
            public void fail() {
                presenter.reconnect();
            }
        });
    }

    @Override
    protected void onStart() {
        // Registering before connect lets events posted during the connection reach the
        // onEventMainThread handlers.
        EventBus.getDefault().register(this);
        // The connection uses the "devAddress" extra, a different key from the "macAddr" read in
        // onCreate.
        String macAddress = getIntent().getStringExtra("devAddress");
        KLog.d("onStart");
        presenter.addReceiver();
        presenter.connect(macAddress);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Posted for other subscribers; this activity has already unregistered in onStop.
        EventBus.getDefault().post(new DisconnectEvent());
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Mirrors onStart, undoing the EventBus registration and the receiver each time the
        // activity stops.
        EventBus.getDefault().unregister(this);
        KLog.d("onStop");
        presenter.removeReceiver();
        super.onStop();
    }
    @Override
    public void onClick(View v) {
        // The cover reconnects, the switch text opens the device switch screen, the back icon asks
        // for confirmation, and the right icon asks the presenter to add the appliance for irType.
        switch (v.getId()) {
            case R.id.cover:
                presenter.reconnect();
                break;
            case R.id.tvSwitch:
                navigateToSwitch();
                break;
            case R.id.ivLeft:
                showGobackDialog();
                break;
            case R.id.ivRight:
                presenter.addAppliance(irType);
                break;
        }
    }

    private void restartService(){
        startService(new Intent(this, OtopusBleService.class));
    }
    /**
     * Restarts OtopusBleService on the main thread; startService on a service that is already
     * running does not create a second instance.
     */
    public void onEventMainThread(RestartServiceEvent state) {
        restartService();
    }
    @Override
    public void navigateToSetting() {

    }

    @Override
    public void navigateToHome() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // CLEAR_TOP finishes the activities above an existing HomeActivity instead of stacking a
        // new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void navigateToUpdate() {
        Intent intent = new Intent(this, UpdateFirmActivity.class);
        intent.putExtra("macAddr", macAddr);
        // The result comes back in onActivityResult under UPDATE_END.
        startActivityForResult(intent, UPDATE_END);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            presenter.setUpdating(false);
            finish();
        }else if (resultCode == RESULT_CANCELED){
            finish();
        }
    }

    @Override
    public void navigateToSwitch() {
        Intent intent = new Intent(this, SwitchDeviceActivity.class);
        startActivity(intent);
    }

    @Override
    public void bindService() {

    }

    @Override
    public void unbindService() {

    }

    /**
     * A non-null list goes to the presenter; events with a null list are dropped.
     */
    public void onEventMainThread(ShareStudyList list) {
        if (list.list!=null){
            presenter.receivePaneInfo(list.list);
        }
    }

    @Override
    public void setStateText(int state) {
        // state is a string resource id, not literal text.
        tvState.setText(state);
    }

    /**
     * Callback from the pane fragments; the switch itself is handed to the presenter's switchPane.
     */
    @Override
    public void switchFragment() {
        presenter.switchPane();
    }

    @Override
    public void addDevice(DeviceBean bean, List<StudyCmd> list) {

    }

    @Override
    public void changeFragment(UltraHomeAppliancesData currItem, boolean isConnected) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!showPane) {
            showPane = true;
            if (switchFragment == null) {
                switchFragment = NumberFragment.newInstance(currItem, isConnected);
            }
            transaction.replace(R.id.container, switchFragment);
        } else {
            showPane = false;
            transaction.replace(R.id.container, firstFragment);
        }
        transaction.commit();
    }

    @Override
    public void showAddButton() {
        ivRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void addPaneCover() {
        KLog.d("addPaneCover");
        // While the cover is visible, tapping it triggers a reconnect through onClick.
        cover.setVisibility(View.VISIBLE);
    }

    @Override
    public void removePaneCover() {
        KLog.d("removePaneCover");
        cover.setVisibility(View.GONE);
    }

    @Override
    public void navigateToDeviceControl(String item) {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("deviceItem", item);
        startActivity(intent);
    }

    @Override
    public void navigateToNamePage(String data) {
        Intent intent = new Intent(this, NameDeviceActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @Override
    public void showLoadingBar() {
        // Created on first use and reused; closeLoadingBar does nothing if the bar was never
        // created.
        if (loadingBar==null){
            loadingBar = new LoadingBar(this);
        }
        loadingBar.show();
    }

    @Override
    public void closeLoadingBar() {
        if (loadingBar!=null){
            loadingBar.close();
        }
    }

    @Override
    public void showLoading() {
        // The progress bar and the status text swap places; hideLoading reverses this.
        tvState.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        tvState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGobackDialog() {
        // The null check covers any call made before onCreate has built the dialog.
        if (gobackConfirm!=null){
            gobackConfirm.show("Do you want to cancel your learning?\r\n(Just click tick the icon on the right side to save your Learning.)");
        }
    }

    @Override
    public void showLowBatteryDialog() {
        // Built once with a callback that finishes the activity, then shown again with empty texts
        // on each call.
        if (batteryDialog==null){
            batteryDialog = new BatteryDialog(this);
            batteryDialog.setCallback(new BatteryDialog.DialogCallback() {
                @Override
                public void click() {
                    finish();
                }
            });
        }
        batteryDialog.show("","");
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same confirmation as the back icon, so it never closes the
        // screen directly.
        showGobackDialog();
    }

    @Override
    public void showPinErrorDialog() {
        // Created once and reused; dismissing it ends the learning screen.
        if (pinErrorDialog==null){
            pinErrorDialog = new MessageDialog(this);
            pinErrorDialog.setCallback(new MessageDialog.DialogCallback() {
                @Override
                public void click() {
                    finish();
                }
            });
        }
        pinErrorDialog.show(getString(R.string.pin_code_error));
    }
}
