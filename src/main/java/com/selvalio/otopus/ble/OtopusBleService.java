package com.selvalio.otopus.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.selvalio.otopus.constr.Constr;
import com.selvalio.otopus.event.BleData;
import com.selvalio.otopus.event.BleDataEvent;
import com.selvalio.otopus.event.DisconnectEvent;
import com.selvalio.otopus.event.JustScanEvent;
import com.selvalio.otopus.event.ScanResultEvent;
import com.selvalio.otopus.event.StopScanEvent;
import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.jalvoro.ultraremotedata.util.KLog;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;

/**
 * The BLE link to the IR blaster. Requests arrive over EventBus; it scans, keeps one GATT
 * connection, writes commands in 20-byte pieces (one write at a time) and posts each whole
 * CR LF-ended reply as BleData. Everything runs on the main thread.
 */
public class OtopusBleService extends Service {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /**
     * The app writes commands here.
     */
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * The device notifies its replies here.
     */
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * Client characteristic configuration descriptor, written to turn notifications on.
     */
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Largest write the device takes at once.
     */
    public static final int PIECE_SIZE = 20;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter mAdapter;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWriteChar;
    /**
     * Address of the current device; a command without an address goes here.
     */
    private String mAddress;
    /**
     * True once notifications are on, so writes may go out.
     */
    private boolean mConnected;
    private boolean mLongLink;
    private boolean mWriting;
    private final LinkedList<byte[]> mPieces = new LinkedList<>();
    private final ByteArrayOutputStream mReply = new ByteArrayOutputStream();
    private boolean mLastCr;
    /**
     * A short link's close is pending on the main looper; cancelClose takes it back.
     */
    private boolean mClosePending;
    private final Runnable mClose = () -> disconnect(false);

    @Override
    public void onCreate() {
        super.onCreate();
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            mAdapter.stopLeScan(mScanCallback);
        }
        disconnect(true);
        super.onDestroy();
    }

    /**
     * Starts scanning; needToClear also drops the current link first.
     */
    public void onEventMainThread(JustScanEvent event) {
        if (event.needToClear) {
            disconnect(true);
        }
        if (mAdapter != null) {
            mAdapter.startLeScan(mScanCallback);
        }
    }

    public void onEventMainThread(StopScanEvent event) {
        if (mAdapter != null) {
            mAdapter.stopLeScan(mScanCallback);
        }
    }

    public void onEventMainThread(DisconnectEvent event) {
        disconnect(true);
    }

    /**
     * Raw update data, written as it is to the connected device.
     */
    public void onEventMainThread(BleDataEvent event) {
        if (mGatt != null && event.data != null) {
            write(event.data);
        }
    }

    /**
     * Connects to the event's device (the current one when its address is null) and, for
     * SEND_CMD, writes the command once the link is up.
     */
    public void onEventMainThread(BleCmdEvent event) {
        String address = event.address != null ? event.address : mAddress;
        KLog.d("BleCmdEvent " + address + " " + event.cmd);
        if (address == null || mAdapter == null) {
            return;
        }
        if (mGatt == null || !address.equals(mAddress)) {
            disconnect(true);
            mAddress = address;
            mGatt = mAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
        } else if (mConnected && event.type == BleCmdEvent.CONNECT_BLE) {
            // A connect to the link already up answers at once, as a new link would.
            EventBus.getDefault().post(new BleConnectState(BluetoothProfile.STATE_CONNECTED, mAddress, false));
        }
        mLongLink = event.alwaysConnected;
        write(event.type == BleCmdEvent.SEND_CMD && event.cmd != null ? event.cmd.getBytes() : new byte[0]);
    }

    private final BluetoothAdapter.LeScanCallback mScanCallback = (device, rssi, scanRecord) -> {
        String name = device.getName();
        if (name != null && Constr.isSelfDeviceName(name)) {
            EventBus.getDefault().post(new ScanResultEvent(name, device.getAddress(), rssi, scanRecord));
        }
    };

    /**
     * Callbacks come on a binder thread; each is handed to the main thread and dropped when it
     * belongs to a link that was already closed.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> {
                if (gatt != mGatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    disconnect(false);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> {
                if (gatt == mGatt) {
                    enableNotification(gatt);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mHandler.post(() -> {
                if (gatt == mGatt && !mConnected) {
                    mConnected = true;
                    EventBus.getDefault().post(new BleConnectState(BluetoothProfile.STATE_CONNECTED, mAddress, false));
                    writeNext();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mHandler.post(() -> {
                if (gatt == mGatt) {
                    mWriting = false;
                    writeNext();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            mHandler.post(() -> {
                if (gatt == mGatt && value != null) {
                    receive(value);
                }
            });
        }
    };

    private void enableNotification(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
        BluetoothGattDescriptor ccc = notify == null ? null : notify.getDescriptor(CCC_UUID);
        mWriteChar = service == null ? null : service.getCharacteristic(WRITE_UUID);
        if (ccc == null || mWriteChar == null || !gatt.setCharacteristicNotification(notify, true)) {
            KLog.e("not the IR blaster: " + mAddress);
            disconnect(false);
            return;
        }
        ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(ccc);
    }

    private void write(byte[] data) {
        cancelClose();
        for (int i = 0; i < data.length; i += PIECE_SIZE) {
            mPieces.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PIECE_SIZE)));
        }
        writeNext();
    }

    /**
     * Writes the next piece; the one after it waits for onCharacteristicWrite. Once all is written,
     * a short link closes 5 seconds later unless more comes.
     */
    private void writeNext() {
        if (!mConnected || mWriting) {
            return;
        }
        if (mPieces.isEmpty()) {
            if (!mLongLink && !mClosePending) {
                mClosePending = true;
                mHandler.postDelayed(mClose, 5 * 1000);
            }
            return;
        }
        mWriting = true;
        mWriteChar.setValue(mPieces.poll());
        if (!mGatt.writeCharacteristic(mWriteChar)) {
            KLog.e("write failed");
            mWriting = false;
            mPieces.clear();
            writeNext();
        }
    }

    /**
     * Joins notification pieces and posts each reply once its CR LF has arrived.
     */
    private void receive(byte[] value) {
        for (byte b : value) {
            mReply.write(b);
            if (mLastCr && b == '\n') {
                EventBus.getDefault().post(new BleData(mReply.toByteArray()));
                mReply.reset();
            }
            mLastCr = b == '\r';
        }
    }

    private void cancelClose() {
        mClosePending = false;
        mHandler.removeCallbacks(mClose);
    }

    private void disconnect(boolean byUser) {
        if (mGatt == null) {
            return;
        }
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        gatt.disconnect();
        gatt.close();
        mConnected = false;
        mWriting = false;
        mPieces.clear();
        mReply.reset();
        mLastCr = false;
        cancelClose();
        EventBus.getDefault().post(new BleConnectState(BluetoothProfile.STATE_DISCONNECTED, mAddress, byUser));
    }
}
