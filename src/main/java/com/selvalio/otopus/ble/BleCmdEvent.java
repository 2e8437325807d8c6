/*
 * One request to the BLE service, built through Builder: either connect only, or connect and send
 * a text command. send reads the running flag cached by BleServiceManager. If the flag is set, the
 * event is posted on EventBus at once. Otherwise a task handed to BleUtils waits two seconds for
 * the service to restart and then posts the same event.
 */
package com.selvalio.otopus.ble;

import android.os.SystemClock;

import com.jalvoro.ultraremotedata.util.KLog;

import de.greenrobot.event.EventBus;

public class BleCmdEvent {
    public static final int CONNECT_BLE = 1;
    public static final int SEND_CMD = 2;
    /**
     * mac address
     */
    public String address;
    /**
     * BLE cmd
     */
    public String cmd;
    /**
     * true is BLE keep connection
     */
    public boolean alwaysConnected;
    /**
     * CONNECT_BLE-only connect
     * SEND_CMD-connect and send cmd
     */
    public int type;
    /**
     * test flag
     */
    public int test;

    /**
     * call {@link Builder} create BleCmdEvent
     */
    private BleCmdEvent() {
    }

    /**
     * send event
     */
    public synchronized void send() {
        // BleServiceManager.init must have run, or getInstance returns null here. The flag is
        // whatever the last periodic check stored and starts false, so before any check every
        // event takes the delayed path.
        boolean serviceRunning = BleServiceManager.getInstance().serviceRunningState();

        if (serviceRunning) {
            KLog.d("send = " + cmd);
            EventBus.getDefault().post(this);
        } else {
            // After the wait the event is posted whether or not the service is back; there is no
            // second check.
            Runnable task = getRestartTask();
            BleUtils.send(task);
        }
    }

    /**
     * Handling asynchronous tasks
     *
     * @return task that waits and then posts this event
     */
    private Runnable getRestartTask() {
        return () -> {
            //sleep some time,Waiting for the service restart to complete
            SystemClock.sleep(2000);
            EventBus.getDefault().post(this);
        };
    }

    public static final class Builder {
        private String address;
        private String cmd;
        private boolean alwaysConnected;
        /**
         * Events default to SEND_CMD, so a builder that only has setCmd called produces a send
         * request.
         */
        private int type = SEND_CMD;
        private int test;

        private Builder() {
        }

        public Builder(String address) {
            this.address = address;
        }

        /**
         * Starts with a null address, which stays null unless setMacAddress is called.
         */
        public static Builder build() {
            return new Builder();
        }

        public Builder setCmd(String cmd1) {
            this.cmd = cmd1;
            return this;
        }

        public Builder setMacAddress(String address1) {
            this.address = address1;
            return this;
        }

        public Builder setEnableLongConnection(boolean enable) {
            this.alwaysConnected = enable;
            return this;
        }

        /**
         * Passing false restores SEND_CMD, so the last call wins.
         */
        public Builder setJustConnect(boolean justConnectBle) {
            if (justConnectBle) {
                type = BleCmdEvent.CONNECT_BLE;
            } else {
                type = BleCmdEvent.SEND_CMD;
            }
            return this;
        }

        public Builder setTestFlag(int flag) {
            this.test = flag;
            return this;
        }

        /**
         * Copies the builder's current fields into a new event, so one builder can create several
         * independent events.
         */
        public BleCmdEvent create() {
            BleCmdEvent bleCmdEvent = new BleCmdEvent();
            bleCmdEvent.address = address;
            bleCmdEvent.cmd = cmd;
            bleCmdEvent.test = test;
            bleCmdEvent.type = type;
            bleCmdEvent.alwaysConnected = alwaysConnected;
            return bleCmdEvent;
        }

    }
}
