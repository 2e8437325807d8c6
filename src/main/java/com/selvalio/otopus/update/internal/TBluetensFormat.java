package com.selvalio.otopus.update.internal;

/**
 * Turns a command and its arguments into the bytes written to the device.
 */
public interface TBluetensFormat {

    byte[] getFormatData(EnumCmd cmd, String args);
}
