/*
 * Shows the remote-control pane for one appliance and acts as the view for DeviceControlPresenter,
 * which holds the logic and calls back into the activity. bindView passes the "deviceItem" extra
 * to the presenter, then sets the layout and injects the views. onCreate starts the pane on a
 * fresh launch only, then connects and registers the presenter's receiver. The presenter's
 * callbacks swap cached pane fragments into R.id.container, using two flags to track which pane is
 * shown. Clicks go to the presenter, and EventBus events arrive on the main thread between onStart
 * and onStop.
 */
package com.selvalio.otopus.module.devicecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BaseActivity;
import com.selvalio.otopus.base.BaseFragment;
import com.selvalio.otopus.ble.BleServiceManager;
import com.selvalio.otopus.ble.OtopusBleService;
import com.selvalio.otopus.ble.RestartServiceEvent;
import com.selvalio.otopus.entity.ShareStudyList;
import com.selvalio.otopus.entity.StudyCmd;
import com.selvalio.otopus.event.DisconnectEvent;
import com.selvalio.otopus.module.homepage.DeviceBean;
import com.selvalio.otopus.module.pane.AirCondFragment;
import com.selvalio.otopus.module.pane.DVBFragment;
import com.selvalio.otopus.module.pane.DVDFragment;
import com.selvalio.otopus.module.pane.NumberFragment;
import com.selvalio.otopus.module.pane.StreamingFragment;
import com.selvalio.otopus.module.pane.TVFragment;
import com.selvalio.otopus.module.searchbrand.SearchBrandActivity;
import com.selvalio.otopus.module.switchdevice.SwitchDeviceActivity;
import com.selvalio.otopus.module.update.UpdateFirmActivity;
import com.selvalio.otopus.widget.dialog.BatteryDialog;
import com.selvalio.otopus.widget.dialog.LoadingBar;
import com.selvalio.otopus.widget.dialog.MessageDialog;
import com.selvalio.otopus.widget.progressbar.Wave;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.util.KLog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DeviceControlActivity extends BaseActivity<DeviceControlPresenter> implements IDeviceControlView, BaseFragment.SwitchCallBack {

    /**
     * Request code given to startActivityForResult when the firmware update screen is opened.
     */
    private final int UPDATE_END = 100;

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

    @InjectView(R.id.state)
    LinearLayout state;

    /**
     * Set by initPaneFragment and initRelearnPane; the change methods use their own local manager
     * instead.
     */
    private FragmentManager fragmentManager;

    /**
     * True while the number pane fills the container; changePaneFragment flips it and
     * resetPaneState clears it.
     */
    private boolean showPane;

    /**
     * Same role as showPane, but for the relearn number pane toggled by changeRelearnPane.
     */
    private boolean showReLearn;

    /**
     * The four pane fragments are each built once and then reused, so toggling back and forth does
     * not recreate them.
     */
    private Fragment firstFragment;

    private Fragment switchFragment;

    private Fragment firstLearnFragment;

    private Fragment switchLearnFragment;

    private BatteryDialog batteryDialog;

    private MessageDialog pinErrorDialog;

    private LoadingBar loadingBar;

    @Override
    public DeviceControlPresenter createPresenter() {
        DeviceControlPresenter presenter = new DeviceControlPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment already in the container, so
        // the pane is only started when there is no saved state.
        if (savedInstanceState == null) {
            presenter.initPane();
        }
        // Runs on every creation, recreation included; onDestroy removes the receiver again.
        presenter.connect();
        presenter.addReceiver();
    }

    @Override
    public void initPaneFragment(UltraHomeAppliancesData currItem, boolean isConnected) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A cached firstFragment is reused, so the item and connection flag from the first call
        // stay in effect.
        if (firstFragment == null) {
            firstFragment = getFirstPaneFragment(currItem, false, isConnected);
        }
        transaction.replace(R.id.container, firstFragment);
        transaction.commit();
    }

    @Override
    public void changeTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void changeTitle(@StringRes int id) {
        tvTitle.setText(id);
    }

    @Override
    public void bindView() {
        // 通过外部传入
        String itemStr = getIntent().getStringExtra("deviceItem");
        // The presenter gets the raw string before the layout exists, so nothing it does here may
        // touch a view field, which is still null.
        presenter.passDeviceInfo(itemStr);

        setContentView(R.layout.activity_device_control);

        // Must follow setContentView, because the views are looked up in the content just set.
        ButterKnife.inject(this);

        ivLeft.setImageResource(R.drawable.back_icon);
        ivRight.setImageResource(R.drawable.modify_icon);

        progressBar.setIndeterminateDrawable(new Wave());
        // The switch button stays hidden until the presenter calls showSwitchButton.
        tvSwitch.setVisibility(View.GONE);

    }

    @Override
    public void bindListener() {
        // Every listener is this activity; onClick tells the views apart by id.
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        cover.setOnClickListener(this);
    }

    @Override
    public void initOther() {

    }

    @Override
    protected void onStart() {
        // Registered only while started, so events posted while the activity is stopped do not
        // reach it.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void restartService() {
        // If OtopusBleService is already running, Android delivers another start command to it
        // rather than creating a second instance.
        Intent serviceIntent = new Intent(DeviceControlActivity.this, OtopusBleService.class);
        startService(serviceIntent);
    }

    // Connect again when the BLE service check reports failure
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        presenter.backFromSwitch();

        BleServiceManager.getInstance().isServiceRunning(new BleServiceManager.CallBack() {
            @Override
            public void fail() {
                presenter.connect();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cover is the overlay shown by addPaneCover; tapping it retries the connection.
            case R.id.cover:
                presenter.connect();
                KLog.d("cover");
                break;
            case R.id.tvSwitch:
                presenter.gotoSwitch();
                KLog.d("tvSwitch");
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                presenter.handleRightMenu();
                break;
        }
    }

    @Override
    public void initAdapter(List<DeviceControlBean> list) {

    }

    @Override
    public void navigateToSetting() {
    }

    @Override
    public void navigateToSwitch(String macAddress) {
        Intent intent = new Intent(this, SwitchDeviceActivity.class);
        // The switch screen receives the device address under the key "macAddress".
        intent.putExtra("macAddress", macAddress);
        startActivity(intent);
    }

    @Override
    public void navigateToUpdate() {
        Intent intent = new Intent(this, UpdateFirmActivity.class);
        // The update screen receives an empty "macAddr" extra.
        intent.putExtra("macAddr", "");
        startActivityForResult(intent, UPDATE_END);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK and CANCELED both clear the updating flag and close this screen, whatever the request
        // code. Any other result code, such as RESULT_FIRST_USER, leaves both unchanged.
        if (resultCode == RESULT_OK) {
            presenter.setUpdating(false);
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            presenter.setUpdating(false);
            finish();
        }
    }

    @Override
    public void bindService() {
        KLog.d("bindService");
    }

    @Override
    public void unbindService() {
        KLog.d("unbindService");
        // Tells other subscribers on the default bus that the connection is being dropped.
        EventBus.getDefault().post(new DisconnectEvent());
    }

    /**
     * With this EventBus, a method named onEventMainThread receives events of its parameter type
     * on the main thread.
     */
    public void onEventMainThread(RestartServiceEvent state) {
        restartService();
    }

    /**
     * Hands the list carried by the event to the presenter.
     */
    public void onEventMainThread(ShareStudyList state) {
        presenter.receivePaneInfo(state.list);
    }

    @Override
    public void setStateText(int state) {
        // The int is used as a string resource id, not as text.
        tvState.setText(state);
    }

    @Override
    protected void onDestroy() {
        // Pairs with addReceiver in onCreate; it runs before super.onDestroy.
        presenter.removeReceiver();
        super.onDestroy();
    }

    @Override
    public void switchFragment() {
        KLog.d("switchFragment");
        // The pane fragments call this through SwitchCallBack, and the presenter picks which
        // toggle method to call back.
        presenter.switchPane();
    }

    @Override
    public void addDevice(DeviceBean bean, List<StudyCmd> list) {

    }

    /**
     * Toggles between the first pane and the number pane; showPane is true while the number pane
     * is shown. The number pane is built once, so isConnected on later calls does not reach it.
     * If initPaneFragment has not run in this instance, the first pane is built here on the way
     * back.
     */
    @Override
    public void changePaneFragment(UltraHomeAppliancesData currItem, boolean isConnected) {
        // This local manager shadows the field, and the field is left unchanged.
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
            if (firstFragment == null) {
                firstFragment = getFirstPaneFragment(currItem, false, isConnected);
            }
            transaction.replace(R.id.container, firstFragment);
        }
        transaction.commit();
    }

    @Override
    public void initRelearnPane(UltraHomeAppliancesData item, boolean isConnected) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (firstLearnFragment == null) {
            firstLearnFragment = getFirstPaneFragment(item, true, isConnected);
        }
        transaction.replace(R.id.container, firstLearnFragment);
        transaction.commit();
    }

    /**
     * Chooses the pane by panel_id, for example 3 with learning true gives DVDFragment.newRelearn.
     * Ids 1 and 6 both give a TV pane. Id 2 always gives AirCondFragment.newInstance, even when
     * learning is true. Any other id returns null.
     */
    private Fragment getFirstPaneFragment(UltraHomeAppliancesData item, boolean learning, boolean isConnected) {
        Fragment paneFragment = null;
        switch (item.panel_id) {
            case 1:
                if (learning) {
                    paneFragment = TVFragment.newRelearn(item, isConnected);
                } else {
                    paneFragment = TVFragment.newInstance(item, isConnected);
                }
                break;
            case 2:
                paneFragment = AirCondFragment.newInstance(item, isConnected);
                break;
            case 3:
                if (learning) {
                    paneFragment = DVDFragment.newRelearn(item, isConnected);
                } else {
                    paneFragment = DVDFragment.newInstance(item, isConnected);
                }
                break;
            case 4:
                if (learning) {
                    paneFragment = StreamingFragment.newRelearn(item, isConnected);
                } else {
                    paneFragment = StreamingFragment.newInstance(item, isConnected);
                }
                break;
            case 5:
                if (learning) {
                    paneFragment = DVBFragment.newRelearn(item, isConnected);
                } else {
                    paneFragment = DVBFragment.newInstance(item, isConnected);
                }
                break;
            case 6:
                if (learning) {
                    paneFragment = TVFragment.newRelearn(item, isConnected);
                } else {
                    paneFragment = TVFragment.newInstance(item, isConnected);
                }
                break;
        }
        return paneFragment;
    }

    @Override
    public void changeRelearnPane(UltraHomeAppliancesData currItem, boolean isConnected) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Unlike changePaneFragment, the return branch does not build its first pane here. It
        // reuses firstLearnFragment as initRelearnPane left it, so initRelearnPane must have run
        // since the last releaseRelearnPane.
        if (!showReLearn) {
            showReLearn = true;
            if (switchLearnFragment == null) {
                switchLearnFragment = NumberFragment.newRelearn(currItem, isConnected);
            }
            transaction.replace(R.id.container, switchLearnFragment);
        } else {
            showReLearn = false;
            transaction.replace(R.id.container, firstLearnFragment);
        }
        transaction.commit();
    }

    @Override
    public void hideEditMenu() {
        ivRight.setVisibility(View.GONE);
    }

    @Override
    public void releaseRelearnPane() {
        // Dropping both means the next initRelearnPane and changeRelearnPane build fresh fragments
        // for whatever item they are given.
        firstLearnFragment = null;
        switchLearnFragment = null;
    }

    @Override
    public void showTick() {
        // showTick and showEditor only swap the icon; a click still goes to handleRightMenu, and
        // the presenter interprets it.
        ivRight.setImageResource(R.drawable.right_icon);
    }

    @Override
    public void showEditor() {
        ivRight.setImageResource(R.drawable.modify_icon);
    }

    @Override
    public void addPaneCover() {
        KLog.d("addPaneCover");
        cover.setVisibility(View.VISIBLE);
    }

    @Override
    public void removePaneCover() {
        KLog.d("removePaneCover");
        cover.setVisibility(View.GONE);
    }

    @Override
    public void navigateToSearchBrand(String local, int type) {
        Intent intent = new Intent(this, SearchBrandActivity.class);
        intent.putExtra("local", local);
        intent.putExtra("irType", type);
        // The "replace" flag goes to the brand search. Finishing afterwards removes this screen
        // from the back stack.
        intent.putExtra("replace", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void resetPaneState() {
        // Only the flags are cleared, not the cached fragments, so the next change call shows the
        // number pane again.
        showPane = false;
        showReLearn = false;
    }

    @Override
    public void showLoading() {
        // The progress bar and the state text share one slot, and each of these two methods shows
        // one and hides the other.
        tvState.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        tvState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingBar() {
        // Created on first use and then reused; closeLoadingBar does nothing if it was never
        // shown.
        if (loadingBar == null) {
            loadingBar = new LoadingBar(this);
        }
        loadingBar.show();
    }

    @Override
    public void closeLoadingBar() {
        if (loadingBar != null) {
            loadingBar.close();
        }
    }

    @Override
    public void closeThisPage() {
        finish();
    }

    @Override
    public void showSwitchButton() {
        tvSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSwitchButton() {
        tvSwitch.setVisibility(View.GONE);
    }

    @Override
    public void showLowBatteryDialog() {
        // Built once; the callback set here finishes the activity when the dialog is clicked.
        if (batteryDialog == null) {
            batteryDialog = new BatteryDialog(this);
            batteryDialog.setCallback(new BatteryDialog.DialogCallback() {
                @Override
                public void click() {
                    finish();
                }
            });
        }
        batteryDialog.show("", "");
    }

    @Override
    public void showPinErrorDialog() {
        // Built once like the battery dialog; its click also finishes the activity.
        if (pinErrorDialog == null) {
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
