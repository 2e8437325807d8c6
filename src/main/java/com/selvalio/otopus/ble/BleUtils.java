/*
 * Helpers for Bluetooth LE: two single-thread daemon queues for send and restart tasks, a parser
 * for a pin-code flag in an advertisement's manufacturer data, and a reflective GATT cache
 * refresh.
 */
package com.selvalio.otopus.ble;

import android.bluetooth.BluetoothGatt;

import com.jalvoro.ultraremotedata.util.KLog;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleUtils {

    /**
     * Single worker, so sends run one at a time in submission order.
     */
    private static ExecutorService resendPool = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true); // 设置为后台线程
        return t;
    });

    /**
     * Separate queue, so restarts don't wait behind queued sends.
     */
    private static ExecutorService restartPool = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true); // 设置为后台线程
        return t;
    });

    public static void send(Runnable command) {
        resendPool.submit(command);
    }

    public static void restart(Runnable command) {
        restartPool.submit(command);
    }

    public static boolean getIsExistPinCodeFromScanRecord(byte[] scanRecord) {
        boolean result = false;
        if (scanRecord != null) {
            //总长
            int total = 0;
            //数据起始位置
            int dataStartIndex = 0;
            //MAC
            int macCount = 6;

            // Each length byte counts the type byte plus the data, so adding it to the type byte's
            // index lands on the next length byte.
            for (int index = 0; index < scanRecord.length; index += total) {
                int length = scanRecord[index];
                index += 1;  // 跳过当前长度字节

                if (index >= scanRecord.length || scanRecord[index] == 0) {
                    break;
                }
                // Type 0xFF is manufacturer data; dataStartIndex is then at least 2, so 0 means it
                // was not found.
                if ((scanRecord[index] & 0XFF) == 0XFF) {
                    dataStartIndex = index + 1;
                    break;
                } else {
                    total = length;
                }

            }
            if (dataStartIndex != 0) {
                int nameCount = 0;
                // The payload is six MAC bytes, then a name ended by a zero byte.
                for (int index = dataStartIndex + macCount; index < scanRecord.length; index++) {
                    if (scanRecord[index] == 0) {
                        break;
                    }
                    nameCount += 1;
                }
                if (nameCount > 0) {
                    // The +1 skips the name's zero byte: payload at 10, MAC 10–15, name 16–17,
                    // zero 18, flag read at 19; a flag of 1 means a pin code exists.
                    int flagIndex = dataStartIndex + macCount + nameCount + 1;
                    if (flagIndex < scanRecord.length) {
                        if (scanRecord[flagIndex] == 1) {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    public static boolean refreshDeviceCache(BluetoothGatt bluetoothGatt){
        KLog.d("refreshDeviceCache ...");
        boolean result;
        try{
            // Looks up a public no-argument refresh method by reflection; any failure, including a
            // null gatt, is caught and returns false.
            Method refresh = bluetoothGatt.getClass().getMethod("refresh");
            KLog.d("refreshDeviceCache ...localMethod:"+refresh);
            if(refresh != null){
                result = ((Boolean)refresh.invoke(bluetoothGatt)).booleanValue();
                KLog.d("refreshDeviceCache ...bool:"+result);
                return result;
            }
        }catch (Exception e){
            KLog.e("An exception occured while refreshing device");
        }
        return false;
    }

}
