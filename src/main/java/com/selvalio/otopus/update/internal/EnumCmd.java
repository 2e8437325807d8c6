package com.selvalio.otopus.update.internal;

/**
 * The shell commands FirmwareUpdate sends to the device.
 */
public enum EnumCmd {
    COMMAND_OTA,
    COMMAND_VER,
    COMMAND_PIN_CODE
}
