package com.selvalio.otopus.update.internal;

import java.nio.charset.StandardCharsets;

/**
 * The device's text shell: ">ota <args>", ">ver", ">pin <args>", each ended by CRLF.
 */
public class BluetensShell implements TBluetensFormat {

    @Override
    public byte[] getFormatData(EnumCmd cmd, String args) {
        String line;
        switch (cmd) {
            case COMMAND_OTA:
                line = ">ota " + args;
                break;
            case COMMAND_PIN_CODE:
                line = ">pin " + args;
                break;
            default:
                line = ">ver";
                break;
        }
        return (line + "\r\n").getBytes(StandardCharsets.US_ASCII);
    }
}
