/*
 * Callback that receives a formatted command's bytes together with a name string.
 */
package com.selvalio.otopus.ble.utils;

public interface BodyTonerCmdFormaterListener {
    void OnCommandReady(byte[] bytes, String strName);
}
