package com.selvalio.otopus.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service for the learning screens. DeviceLearnActivity keeps a connection for it, but the
 * BLE work itself is done by OtopusBleService.
 */
public class BleLearnService extends Service {
    private final IBinder mBinder = new MyBinder();

    public class MyBinder extends Binder {
        public BleLearnService getService() {
            return BleLearnService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * False when the phone has no Bluetooth adapter.
     */
    public boolean initialize() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }
}
