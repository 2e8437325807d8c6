/*
 * Callback for reading device data, writing bytes and reporting update progress.
 */
package com.selvalio.otopus.update.internal;

public interface ControlDeviceCallBack {
    byte[] readData(int type);

    boolean writeData(byte[] send);

    void sendUpdateInfo(byte state, int progress, String errorInfo);
}
