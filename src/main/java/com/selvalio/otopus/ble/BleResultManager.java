/*
 * Sorts a text reply from the device by substring and forwards it to one callback as a version, a
 * PIN result or a battery reading. The tests overlap, so their order decides the result.
 */
package com.selvalio.otopus.ble;

import android.text.TextUtils;

import com.jalvoro.ultraremotedata.util.KLog;

public class BleResultManager {
    private ResultCallBack mResultCallBack;

    public void setResultCallBack(ResultCallBack callBack) {
        this.mResultCallBack = callBack;
    }

    public void handleResult(String data) {
        // Null or empty replies are ignored, as are replies that match no branch.
        if (!TextUtils.isEmpty(data)) {
            KLog.d("result = " + data);
            // Any reply containing "v." counts as a version, even if it also mentions pin or
            // battery, because this test comes first.
            if (data.contains("v.")) {
                if (mResultCallBack != null) {
                    mResultCallBack.getVersion(data);
                }
            } else if (data.contains("ok") && data.contains("pin")) {
                if (mResultCallBack != null) {
                    mResultCallBack.getPin(data, null);
                }
            } else if (data.contains("err") && data.contains("pin")) {
                if (mResultCallBack != null) {
                    mResultCallBack.getPin(data, new Exception("pin code error"));
                }
            } else if (data.contains("battery") && !data.contains("fail")) {
                if (mResultCallBack != null) {
                    mResultCallBack.getBattery(data);
                }
            } else if (data.contains("err") && data.contains("ota")) {

                // OTA errors are not PIN errors: FirmwareUpdate reads them from the raw reply.
            }else if (data.contains("failure") && data.contains("pin")) {
                // Reaches the callback exactly as an "err" PIN reply does, with an exception
                // attached.
                if (mResultCallBack != null) {
                    mResultCallBack.getPin(data, new Exception("pin code error"));
                }
            }
        }
    }

    public interface ResultCallBack {
        void getVersion(String result);

        void getPin(String data, Exception e);

        void getBattery(String result);
    }
}
