/*
 * Runs a firmware update over BLE, shows its progress and reports the outcome in a dialog.
 * onCreate starts FirmwareUpdate with deviceCallBack and registers a BleDataHandler in update
 * mode, whose receive callback passes incoming bytes back to FirmwareUpdate. Outgoing bytes leave
 * through writeData, which posts them as a BleDataEvent on the default EventBus. Progress reports
 * arrive in sendUpdateInfo and are moved to the UI thread before any view is touched. onDestroy
 * unregisters the handler, exits the update and cancels any pending success timer.
 */
package com.selvalio.otopus.module.update;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.ble.BleDataHandler;
import com.selvalio.otopus.event.BleDataEvent;
import com.selvalio.otopus.event.ScanResultEvent;
import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.selvalio.otopus.update.FirmwareUpdate;
import com.selvalio.otopus.update.internal.ControlDeviceCallBack;
import com.selvalio.otopus.widget.dialog.MessageDialog;
import com.jalvoro.ultraremotedata.util.KLog;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UpdateFirmActivity extends AutoLayoutActivity{

    @InjectView(R.id.progressBar2)
    ProgressBar progressBar2;
    @InjectView(R.id.tv_state)
    TextView tvState;
      @InjectView(R.id.progressBar) ProgressBar progressBar;

    private FirmwareUpdate mFirmwareUpdate;
    private BleDataHandler mBleReceiver;
    boolean  success;
    private MessageDialog successMsg, failMsg;
    private rx.Subscription mTimerSub;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is showing, so the display does not turn off
        // partway through a long transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_update_firm);
        ButterKnife.inject(this);

        successMsg = new MessageDialog(this);
        failMsg = new MessageDialog(this);
        // Both dialogs end the screen with RESULT_OK, so the caller gets the same result after
        // success or failure; only a back press gives RESULT_CANCELED.
        successMsg.setCallback(() -> {
            setResult(RESULT_OK);
            finish();
        });

        failMsg.setCallback(() -> {
            setResult(RESULT_OK);
            finish();
        });

        // Must exist before startUpdate runs and before the receive callback below forwards data
        // into it.
        mFirmwareUpdate = new FirmwareUpdate(this, null);

        // start update
        startUpdate();
        // register ble now
        mBleReceiver = new BleDataHandler();
        mBleReceiver.setType(BleDataHandler.UPDATE_MODE);
        mBleReceiver.register();
        mBleReceiver.setStateCallback(new BleDataHandler.HandleCallback() {
            @Override
            public void scanResult(ScanResultEvent event) {

            }

            @Override
            public void connected(BleConnectState state) {

            }

            @Override
            public void disconnect(BleConnectState state) {

            }

            @Override
            public void update() {

            }

            @Override
            public void receive(byte[] data) {
                // Raw bytes from the device go straight to the updater, which is how responses
                // reach the update process.
                mFirmwareUpdate.resultDataOpter(data);
            }

            @Override
            public void lowBattery() {

            }

            @Override
            public void pinCodeError() {

            }

        });
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: the BLE handler is unregistered and the update is exited,
        // then the timer is cancelled so the success dialog cannot appear after the activity is
        // gone.
        mBleReceiver.unregister();
        mFirmwareUpdate.firmwareUpdateExit();
        if (mTimerSub != null) mTimerSub.unsubscribe();
        super.onDestroy();
    }

    public void startUpdate() {
        mFirmwareUpdate.firmwareUpdateStart(deviceCallBack);
    }

    /**
     * Last progress value drawn; it starts at 0, so a first report of 0 redraws nothing.
     */
    public int last;

    /**
     * Bridges FirmwareUpdate to the BLE layer: writes go out as events and status reports drive
     * the UI.
     */
    private ControlDeviceCallBack deviceCallBack = new ControlDeviceCallBack() {
        @Override
        public byte[] readData(int length) {
            return new byte[0];
        }

        @Override
        public boolean writeData(byte[] data) {
            // Writes under 10 bytes are logged as text, as is any write whose text contains "ota";
            // longer data payloads are not logged.
            if(data.length < 10) {
                KLog.d(" ControlDeviceCallBack writeData:" + new String(data));
            }
            String ss = new String(data);
            if( ss.contains("ota")) {
                KLog.d(ss);
            }
            // Returns true as soon as the event is posted, whether or not the data actually
            // reaches the device.
            EventBus.getDefault().post(new BleDataEvent(data));
            return true;
        }

        @Override
        public void sendUpdateInfo(final byte state, final int progress, String msgInfo) {
            KLog.d("msgInfo = "+msgInfo);
            // Views may only be changed on the main thread, so the state switch runs there
            // whichever thread reported it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 4: upgrading, 5: success, 6: failed
                    switch (state) {
                        // Any state other than 4, 5 or 6 is ignored.
                        case 4:
                            refreshProgress(progress);
                            break;
                        case 5:
                            success = true;
                            KLog.d("ok");
                            refreshProgress(progress);
                            progressBar.setVisibility(View.VISIBLE);
                            // After success the spinner stays up for 10*1000 = 10000 ms before the
                            // success dialog; the subscription is kept so onDestroy can cancel it.
                            mTimerSub = rx.Observable.timer(10*1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        progressBar.setVisibility(View.GONE);
                                        showSuccessDialog();
                                    });
                            break;
                        case 6:
                            showFailDialog();
                            KLog.d("fail");
                            break;
                    }
                }
            });
        }
    };

    @Override
    public void onBackPressed() {
            setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    public void showSuccessDialog() {
        successMsg.show(getString(R.string.update_complete_title), getString(R.string.update_complete_content));
    }

    public void showFailDialog() {
        failMsg.show(getString(R.string.error), getString(R.string.update_firmware_failed_content));
    }


    public void refreshProgress(int p) {
        // Skips repeated values: reports of 10, 10, 11 redraw only twice.
        if(this.last != p) {
            this.last = p;
            KLog.d("progress = "+p);
            progressBar2.setProgress(p);
            // Text shows the raw value with a percent sign, e.g. 42 becomes "42%".
            tvState.setText(p + "%");
        }

    }
}
