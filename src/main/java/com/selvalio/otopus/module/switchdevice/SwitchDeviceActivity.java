/*
 * Lists nearby BLE devices found by scanning and lets the user pick one to connect to. onStart
 * posts a scan request and registers a BleDataHandler in search mode. Each scan result either adds
 * a new entry to the list shared with SwitchDeviceAdapter or updates the rssi of an existing
 * entry, and then the adapter redraws. Tapping a row stops the scan and sends a just-connect
 * command for that address. If the address equals the one passed in the intent, the screen closes
 * at once. Otherwise it closes when a connected callback arrives for a different address. onStop
 * cancels any pending rescan, stops scanning and unregisters the handler.
 */
package com.selvalio.otopus.module.switchdevice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvalio.otopus.R;
import com.selvalio.otopus.ble.BleCmdEvent;
import com.selvalio.otopus.ble.BleDataHandler;
import com.selvalio.otopus.ble.BleUtils;
import com.selvalio.otopus.event.JustScanEvent;
import com.selvalio.otopus.event.ScanResultEvent;
import com.selvalio.otopus.event.StopScanEvent;
import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.jalvoro.ultraremotedata.util.KLog;
import com.zhy.autolayout.AutoLayoutActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SwitchDeviceActivity extends AutoLayoutActivity {

    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.ivClose)
    ImageView ivClose;

    @InjectView(R.id.btnRefresh)
    Button btnRefresh;

    /**
     * The same list instance is handed to the adapter. It must be mutated in place and followed by
     * notifyDataSetChanged for the rows to update.
     */
    private List<ScanResultEvent> list;
    private SwitchDeviceAdapter adapter;
    //扫描设备接收者
    private BleDataHandler mBleReceiver;
    /**
     * Read from the "macAddress" intent extra, so it may be null. It is compared with tapped
     * addresses and with connected addresses.
     */
    private String macAddress;
    /**
     * Created in onCreate on the main thread and used only for the delayed rescan. onStop clears
     * its pending callbacks.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_device);
        ButterKnife.inject(this);
        handler = new Handler();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scanning is stopped before any connect command is sent.
                EventBus.getDefault().post(new StopScanEvent());
                ScanResultEvent event = list.get(position);
                // When the intent carried no macAddress, macAddress is null, equals(null) is
                // false, and the else branch runs. A tap then always sends a command without
                // closing the screen.
                if (!TextUtils.isEmpty(event.address) && event.address.equals(macAddress)) {
                    BleCmdEvent.Builder.build()
                            .setMacAddress(macAddress)
                            .setJustConnect(true)
                            .create()
                            .send();
                    SwitchDeviceActivity.this.finish();
                } else {
                    // For any other device, the command is sent and the screen stays open. The
                    // connected callback closes it once a different address reports a connection.
                    BleCmdEvent.Builder.build()
                            .setMacAddress(event.address)
                            .setJustConnect(true)
                            .create()
                            .send();
                }
            }
        });
        list = new ArrayList<>();
        adapter = new SwitchDeviceAdapter(this, list);
        listView.setAdapter(adapter);
        macAddress = getIntent().getStringExtra("macAddress");
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new StopScanEvent());
                // The old entries are removed and the view is redrawn first, then a new scan is
                // requested 200 ms after the stop event.
                list.clear();
                adapter.notifyDataSetChanged();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new JustScanEvent(false));
                    }
                }, 200);


            }
        });
    }

    @Override
    protected void attachBaseContext(Context newContext) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newContext));
    }

    @Override
    protected void onStart() {
        // Scanning and receiver registration start here and are paired with the stop and
        // unregister calls in onStop.
        EventBus.getDefault().post(new JustScanEvent(false));
        addReceiver();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Passing null removes every pending callback, including a rescan that the refresh button
        // queued but has not run yet.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().post(new StopScanEvent());
        removeReceiver();
        super.onStop();
    }

    private void addReceiver() {
        // The handler is created once and reused across start and stop cycles. Its mode and
        // callback are set again on each registration.
        if (mBleReceiver == null) {
            mBleReceiver = new BleDataHandler();
        }
        mBleReceiver.setType(BleDataHandler.SEARCH_MODE);
        mBleReceiver.register();
        mBleReceiver.setStateCallback(new BleDataHandler.HandleCallback() {
            @Override
            public void connected(BleConnectState state) {
                KLog.d("connected");
                // Closes the screen when the connected device has a non-empty address that differs
                // from macAddress. With macAddress null, any connection with a non-empty address
                // closes it.
                if (!TextUtils.isEmpty(state.macAddress) && !state.macAddress.equals(macAddress)) {
                    finish();
                }
            }

            @Override
            public void disconnect(BleConnectState state) {
                KLog.d("disconnect");
            }

            @Override
            public void receive(byte[] info) {

            }

            @Override
            public void scanResult(ScanResultEvent result) {
                // hasPinCode is derived from the scan's pincode data before the entry is stored,
                // so the adapter can color that row.
                result.hasPinCode = BleUtils.getIsExistPinCodeFromScanRecord(result.pincode);
                // Results with a null address are dropped. Every stored entry therefore has a
                // non-null address, which findRssi depends on when it calls b.address.equals.
                if (result.address != null) {
                    // Whether an entry is new depends on ScanResultEvent's equals. A known entry
                    // only triggers a redraw when findRssi reports that the rssi changed.
                    if (!list.contains(result)) {
                        list.add(result);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (findRssi(result)) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void update() {

            }

            @Override
            public void lowBattery() {

            }

            @Override
            public void pinCodeError() {

            }
        });
    }


    public void removeReceiver() {
        if (mBleReceiver != null) mBleReceiver.unregister();
    }

    /**
     * Applies the same add-or-update merge to ScanResultEvents delivered through EventBus on the
     * main thread, but without computing hasPinCode.
     */
    public void onEventMainThread(ScanResultEvent event) {
        if (event.address != null) {
            if (!list.contains(event)) {
                list.add(event);
                adapter.notifyDataSetChanged();
            } else {
                if (findRssi(event)) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Finds the first stored entry with the same address and a different rssi, copies the new rssi
     * into it and returns true. For example, a stored -70 and an incoming -65 leave the entry at
     * -65 and return true. An incoming -70 returns false, so no redraw happens.
     */
    private boolean findRssi(ScanResultEvent bean) {
        boolean isChanged = false;
        for (int i = 0; i < list.size(); i++) {
            ScanResultEvent b = list.get(i);
            if (b.address.equals(bean.address) && b.rssi != bean.rssi) {
                b.rssi = bean.rssi;
                isChanged = true;
                break;
            }
        }
        return isChanged;
    }

    /**
     * Closes the screen from the close icon, and onStop then stops scanning.
     */
    @OnClick(R.id.ivClose)
    public void onClick() {
        finish();
    }
}
