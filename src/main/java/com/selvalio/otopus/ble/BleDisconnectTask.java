/*
 * Run on a worker thread, waits five seconds and then, unless isCancel has been set, posts the
 * task's start to the main thread through a Handler on the main looper that all instances share.
 */
package com.selvalio.otopus.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class BleDisconnectTask implements Runnable {
    private BleTask mBleTask;
    /**
     * Read only once, after the full wait; setting it once start has been posted has no effect.
     */
    public boolean isCancel;
    
    private static Handler handler = new Handler(Looper.getMainLooper());

    public BleDisconnectTask(BleTask task) {
        this.mBleTask = task;
    }

    @Override
    public void run() {
        // The sleep blocks the calling thread, so run must not be called on the main thread.
        SystemClock.sleep(5 * 1000);
        if (mBleTask != null && !isCancel) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mBleTask.start();
                }
            });
        }
    }

    public interface BleTask {
        void start();
    }
}
