/*
 * Screen that walks the user through testing a remote code set, with an AirTestPresenter doing the
 * work and this class acting as its view. initOther reads the intent extras; onStart registers
 * with EventBus and the presenter's receiver and connects when an address was given, and onStop
 * undoes that registration. The presenter drives the hint methods, which show and enable one
 * control at a time, and showAll, plus the loading, cover and dialog methods. Clicks go back to
 * the presenter through onClick, and the works card calls either updateBrand or remoteWork
 * depending on the replace extra.
 */
package com.selvalio.otopus.module.aircontest;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BaseActivity;
import com.selvalio.otopus.ble.BleLearnService;
import com.selvalio.otopus.ble.BleServiceManager;
import com.selvalio.otopus.ble.OtopusBleService;
import com.selvalio.otopus.ble.RestartServiceEvent;
import com.selvalio.otopus.event.DisconnectEvent;
import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.module.namedevice.NameDeviceActivity;
import com.selvalio.otopus.widget.dialog.BatteryDialog;
import com.selvalio.otopus.widget.dialog.LoadingBar;
import com.selvalio.otopus.widget.dialog.MessageDialog;
import com.selvalio.otopus.widget.progressbar.Wave;
import com.jalvoro.ultraremotedata.util.KLog;

import de.greenrobot.event.EventBus;

public class AirTestActivity extends BaseActivity<AirTestPresenter> implements IAirTestView {
    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ivRight)
    ImageView ivRight;
    @InjectView(R.id.toolbar)
    FrameLayout toolbar;
    @InjectView(R.id.ivPower)
    ImageView ivPower;
    @InjectView(R.id.cardTempUp)
    FrameLayout cardTempUp;
    @InjectView(R.id.cardTempDown)
    FrameLayout cardTempDown;
    @InjectView(R.id.tvHint)
    TextView tvHint;
    @InjectView(R.id.cardWorks)
    FrameLayout cardWorks;
    @InjectView(R.id.cardNext)
    FrameLayout cardNext;

    /**
     * Both dialogs are created on first use, reused afterwards, and finish the activity when their
     * button callback fires.
     */
    private BatteryDialog batteryDialog;
    private MessageDialog pinErrorDialog;
    private BleLearnService mBleService;

    @InjectView(R.id.container)
    RelativeLayout container;

    @InjectView(R.id.tvState)
    TextView tvState;
    @InjectView(R.id.cover)
    FrameLayout cover;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Created in bindView, so showLoadingBar and closeLoadingBar rely on bindView having run.
     */
    private LoadingBar mLoadingBar;

    /**
     * Comes from the replace extra and is false when it is absent; when true, local holds the
     * local extra, and the works card passes it to updateBrand.
     */
    private boolean replace;
    private String local;
    private String brand;
    private String devMacAddress;


    /**
     * Hands this activity to the presenter as its view, so the presenter's callbacks land on the
     * methods below.
     */
    @Override
    public AirTestPresenter createPresenter() {
        return new AirTestPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void bindView() {
        // The layout must be set before ButterKnife.inject, which looks up every injected id in
        // it; the views used on the following lines exist only after that.
        setContentView(R.layout.activity_air_test);
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.back_icon);
        ivRight.setImageResource(R.drawable.home_icon);
        tvTitle.setText(R.string.test_remote);
        mLoadingBar = new LoadingBar(AirTestActivity.this);
        progressBar.setIndeterminateDrawable(new Wave());
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initOther() {
        // A missing brand extra skips initBrand entirely rather than passing null, and local is
        // read only in replace mode.
        brand = getIntent().getStringExtra("brand");
        devMacAddress = getIntent().getStringExtra("devAddress");
        if (brand != null) {
            presenter.initBrand(brand);
        }
        replace = getIntent().getBooleanExtra("replace", false);
        if (replace) {
            local = getIntent().getStringExtra("local");
        }
    }

    /**
     * Clicks arrive here through the listeners set by inject or, after a hint method or showAll,
     * with the activity itself as the listener; in both cases they are dispatched by view id.
     */
    @OnClick({R.id.ivLeft, R.id.ivRight, R.id.ivPower, R.id.cardTempUp, R.id.cardTempDown, R.id.cardWorks, R.id.cardNext, R.id.cover})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPower:
                presenter.powerSwitch();
                break;

            case R.id.cardTempUp:
                presenter.tempUp();
                break;

            case R.id.cardTempDown:
                presenter.tempDown();
                break;

            case R.id.cardWorks:
                // If replace is true but the local extra was missing, updateBrand receives null;
                // outside replace mode, remoteWork gets the localized device_air_con string.
                if (replace) {
                    presenter.updateBrand(local);
                } else {
                    presenter.remoteWork(getString(R.string.device_air_con));
                }
                break;

            case R.id.cardNext:
                presenter.switchNextModel();
                break;
            case R.id.cover:
                presenter.reconnect();
                break;


            case R.id.ivLeft:
                finish();
                break;

            case R.id.ivRight:
                goHome();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Posts a DisconnectEvent so that any EventBus subscriber of that type can react to this
        // screen being destroyed.
        EventBus.getDefault().post(new DisconnectEvent());
        super.onDestroy();
    }

    private void restartService() {
        //start service
        Intent intent = new Intent(this, OtopusBleService.class);
        // Calling startService on a service that is already running delivers another start request
        // to it and does not create a second instance.
        startService(intent);
    }

    /**
     * EventBus calls this on the main thread for each RestartServiceEvent, but only while this
     * activity is registered, which is between onStart and onStop.
     */
    public void onEventMainThread(RestartServiceEvent state) {
        restartService();
    }

    @Override
    public void bindService() {
    }

    @Override
    public void unbindService() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service is checked on every resume; only the fail callback is overridden, and it
        // makes the presenter reconnect.
        BleServiceManager.getInstance().isServiceRunning(new BleServiceManager.CallBack() {
            @Override
            public void fail() {
                presenter.reconnect();
            }
        });
    }

    @Override
    public void goHome() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // If a HomeActivity is already in the task, CLEAR_TOP finishes the activities above it,
        // this one included. navigateToDeviceControl does the same and also passes the brand under
        // the deviceItem extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void noMoreRemote() {
        // Anchored to container so Snackbar can find a parent view; the text is then found by the
        // support library's snackbar_text id and restyled to 20sp with a fixed color.
        Snackbar snackbar = Snackbar.make(container, "No more remotes.", Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        if (sbView != null) {
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(0xFF56D8D3);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        snackbar.show();
    }

    @Override
    public void navigateToDeviceControl(String brand) {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("deviceItem", brand);
        startActivity(intent);
    }

    @Override
    public void hintPower() {
        // One guided step: only the power button is visible and listening, and the other four
        // controls are hidden with their listeners cleared, so stray taps do nothing. hintTempUp
        // and hintTempDown follow the same pattern for their own card.
        tvHint.setText(R.string.try_power_button);
        ivPower.setVisibility(View.VISIBLE);
        cardTempUp.setVisibility(View.INVISIBLE);
        cardTempDown.setVisibility(View.INVISIBLE);
        cardWorks.setVisibility(View.INVISIBLE);
        cardNext.setVisibility(View.INVISIBLE);
        ivPower.setOnClickListener(this);
        cardTempUp.setOnClickListener(null);
        cardTempDown.setOnClickListener(null);
        cardWorks.setOnClickListener(null);
        cardNext.setOnClickListener(null);
    }

    @Override
    public void hintTempUp() {
        tvHint.setText(R.string.try_temp_up_button);
        ivPower.setVisibility(View.INVISIBLE);
        cardTempUp.setVisibility(View.VISIBLE);
        cardTempDown.setVisibility(View.INVISIBLE);
        cardWorks.setVisibility(View.INVISIBLE);
        cardNext.setVisibility(View.INVISIBLE);
        ivPower.setOnClickListener(null);
        cardTempUp.setOnClickListener(this);
        cardTempDown.setOnClickListener(null);
        cardWorks.setOnClickListener(null);
        cardNext.setOnClickListener(null);
    }

    @Override
    public void hintTempDown() {
        tvHint.setText(R.string.try_temp_down_button);
        ivPower.setVisibility(View.INVISIBLE);
        cardTempUp.setVisibility(View.INVISIBLE);
        cardTempDown.setVisibility(View.VISIBLE);
        cardWorks.setVisibility(View.INVISIBLE);
        cardNext.setVisibility(View.INVISIBLE);
        ivPower.setOnClickListener(null);
        cardTempUp.setOnClickListener(null);
        cardTempDown.setOnClickListener(this);
        cardWorks.setOnClickListener(null);
        cardNext.setOnClickListener(null);
    }

    @Override
    public void showAll() {
        // Ends the guided steps by showing all five controls and making the activity their
        // listener again.
        ivPower.setVisibility(View.VISIBLE);
        cardTempUp.setVisibility(View.VISIBLE);
        cardTempDown.setVisibility(View.VISIBLE);
        cardWorks.setVisibility(View.VISIBLE);
        cardNext.setVisibility(View.VISIBLE);

        ivPower.setOnClickListener(this);
        cardTempUp.setOnClickListener(this);
        cardTempDown.setOnClickListener(this);
        cardWorks.setOnClickListener(this);
        cardNext.setOnClickListener(this);
    }

    @Override
    public void setStateText(int id) {
        // id is a string resource id, not text, so an int that is not a resource throws
        // Resources.NotFoundException.
        tvState.setText(id);
    }

    @Override
    public void addPaneCover() {
        KLog.d("addPaneCover");
        // While the cover is VISIBLE it receives taps, which onClick turns into reconnect;
        // removePaneCover uses GONE, so the cover then takes no space.
        cover.setVisibility(View.VISIBLE);

    }

    @Override
    public void removePaneCover() {
        KLog.d("removePaneCover");
        cover.setVisibility(View.GONE);

    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading swap tvState and progressBar, so after either call only one
        // of the two is visible.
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
        mLoadingBar.show();
    }

    @Override
    public void closeLoadingBar() {
        mLoadingBar.close();
    }

    @Override
    public void navigateToNamePage(String local) {
        // Passes local under the data extra and sets no flags, so this screen stays on the back
        // stack.
        Intent intent = new Intent(this, NameDeviceActivity.class);
        intent.putExtra("data", local);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        // Registration and the receiver are torn down in onStop, so events and connecting apply
        // only while the screen is started; connect runs again on every start when an address was
        // supplied.
        EventBus.getDefault().register(this);
        presenter.addReceiver();
        if (devMacAddress != null) {
            presenter.connect(devMacAddress);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Mirrors onStart: unregisters from EventBus, then removes the presenter's receiver.
        EventBus.getDefault().unregister(this);
        KLog.d("onStop");
        presenter.removeReceiver();
        super.onStop();

    }

    @Override
    public void showLowBatteryDialog() {
        if (batteryDialog == null) {
            batteryDialog = new BatteryDialog(this);
            batteryDialog.setCallback(new BatteryDialog.DialogCallback() {

                @Override
                public void click() {
                    finish();
                }
            });
        }
        // The dialog is shown with two empty strings.
        batteryDialog.show("", "");
    }

    @Override
    public void showPinErrorDialog() {
        if (pinErrorDialog == null) {
            pinErrorDialog = new MessageDialog(this);
            pinErrorDialog.setCallback(new MessageDialog.DialogCallback() {
                @Override
                public void click() {
                    finish();
                }
            });
        }
        // Shows the pin_code_error text; like the battery dialog, this one is built once and
        // finishes the activity from its button.
        pinErrorDialog.show(getString(R.string.pin_code_error));
    }
}
