// Stands in for the IR blaster device (BLE), played under Robolectric's Bluetooth shadows.
package com.selvalio.otopus.stub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.selvalio.otopus.ble.OtopusBleService;
import com.selvalio.otopus.update.internal.CrcTest;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

/**
 * One IR blaster near the phone. {@link #install} switches it on: it advertises every second to
 * every LE scan, accepts a GATT connection on OtopusBleService's UUIDs and answers the text
 * protocol (each reply ends with CR LF and goes out in 20-byte notifications).
 */
public class IrBlasterStub implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    public static final int RSSI = -55;
    public static final long LEARN_TIMEOUT_MS = 10_000;
    private static final int PIECE = OtopusBleService.PIECE_SIZE;

    public final BluetoothDevice device;
    /** Firmware version answered to >ver; an update image replaces it. */
    public String version = "v.1.0.2";
    public int batteryMv = 3000;
    /** When set, every >ota is answered err ota. */
    public boolean refuseUpdate;
    /** The PIN it keeps; null until the first >pin sets it (the scan record's PIN flag). */
    public String pin;
    /** Every text command heard, without its CR LF. */
    public final List<String> commands = new ArrayList<>();
    /** Every IR code sent out (>irda… as heard; >ss repeats the last one). */
    public final List<String> sent = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable learnTimer = this::learnTimeout;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyChar;
    private boolean notifying;
    private final StringBuilder text = new StringBuilder();
    private boolean waitingKey;
    private byte[] image;
    private int imageCrc;
    private final BitSet parts = new BitSet();

    private IrBlasterStub(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * Turns the phone's Bluetooth on and puts a blaster named name at address (AA:BB:CC:DD:EE:FF).
     */
    public static IrBlasterStub install(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        IrBlasterStub blaster = new IrBlasterStub(device);
        shadow.setGattConnectionInterceptor(blaster);
        blaster.advertiseLoop();
        return blaster;
    }

    /** One advertisement to every running LE scan, each second. */
    private void advertiseLoop() {
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(adapter.getLeScanCallbacks())) {
            callback.onLeScan(device, RSSI, scanRecord());
        }
        handler.postDelayed(this::advertiseLoop, 1000);
    }

    /**
     * Flags, then manufacturer data: the 6 MAC bytes, the zero-ended name and 1 when a PIN is set.
     */
    private byte[] scanRecord() {
        byte[] name = device.getName().getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[3 + 2 + 6 + name.length + 2];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (record.length - 4);
        record[4] = (byte) 0xFF;
        String[] mac = device.getAddress().split(":");
        for (int i = 0; i < 6; i++) {
            record[5 + i] = (byte) Integer.parseInt(mac[i], 16);
        }
        System.arraycopy(name, 0, record, 11, name.length);
        record[record.length - 1] = (byte) (pin != null ? 1 : 0);
        return record;
    }

    /** The physical remote's key was pressed: a pending >sr learns it. */
    public void pressRemoteKey(String irda) {
        if (waitingKey) {
            waitingKey = false;
            handler.removeCallbacks(learnTimer);
            reply(irda);
        }
    }

    /** No key came in time for a pending >sr. */
    public void learnTimeout() {
        if (waitingKey) {
            waitingKey = false;
            reply("err sr");
        }
    }

    /** Accepts the app's connection: offers the service and sees what the app writes. */
    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        BluetoothGattService service = new BluetoothGattService(OtopusBleService.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(OtopusBleService.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyChar = new BluetoothGattCharacteristic(OtopusBleService.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifyChar.addDescriptor(new BluetoothGattDescriptor(OtopusBleService.CCC_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writeChar);
        service.addCharacteristic(notifyChar);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyChar);
        gatt = newGatt;
        app = shadow.getGattCallback();
        notifying = false;
        text.setLength(0);
        waitingKey = false;
        image = null;
        shadow.setGattCallback(new Tap());
        handler.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    /** Passes every callback on to the app's, after the device has taken what it writes. */
    private class Tap extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED && g == gatt) {
                gatt = null;
                handler.removeCallbacks(learnTimer);
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            heard(c.getValue());
            app.onCharacteristicWrite(g, c, status);
        }
    }

    private void heard(byte[] piece) {
        // During an update, a 20-byte write that starts no command is a data packet (its offset
        // byte is a multiple of 16, never '>').
        if (image != null && text.length() == 0 && piece.length == PIECE && piece[0] != '>') {
            updatePacket(piece);
            return;
        }
        text.append(new String(piece, StandardCharsets.US_ASCII));
        int end;
        while ((end = text.indexOf("\r\n")) >= 0) {
            String cmd = text.substring(0, end);
            text.delete(0, end + 2);
            commands.add(cmd);
            command(cmd);
        }
    }

    private void command(String cmd) {
        if (cmd.equals(">bat")) {
            reply("battery=" + batteryMv + " mv");
        } else if (cmd.equals(">ver")) {
            reply(version);
        } else if (cmd.startsWith(">pin ")) {
            String given = cmd.substring(5).trim();
            if (pin == null) {
                pin = given;
            }
            reply(pin.equals(given) ? "ok pin" : "err pin");
        } else if (cmd.equals(">stsr") || cmd.equals(">stpsr")) {
            reply("ok");
        } else if (cmd.equals(">sr")) {
            waitingKey = true;
            handler.removeCallbacks(learnTimer);
            handler.postDelayed(learnTimer, LEARN_TIMEOUT_MS);
        } else if (cmd.startsWith(">irda")) {
            sent.add(cmd);
            reply("ok");
        } else if (cmd.equals(">ss") && !sent.isEmpty()) {
            sent.add(sent.get(sent.size() - 1));
            reply("ok");
        } else if (cmd.startsWith(">ota ")) {
            startUpdate(cmd);
        } else {
            reply("command not understood");
        }
    }

    /** >ota -s=<length> -c=<crc>: makes room for the image. */
    private void startUpdate(String cmd) {
        int length = -1;
        imageCrc = -1;
        for (String arg : cmd.split(" ")) {
            if (arg.matches("-[sc]=\\d+")) {
                int value = Integer.parseInt(arg.substring(3));
                if (arg.charAt(1) == 's') {
                    length = value;
                } else {
                    imageCrc = value;
                }
            }
        }
        if (refuseUpdate || length <= 0 || imageCrc < 0) {
            reply("err ota");
            return;
        }
        image = new byte[length];
        parts.clear();
        reply("0: ok");
    }

    /**
     * Offset lo/hi, CRC16 lo/hi of the 16 data bytes, 16 data bytes. Acknowledges the offset; once
     * the image is whole and its CRC matches, runs the version it carries (ASCII up to a NUL).
     */
    private void updatePacket(byte[] p) {
        int offset = (p[0] & 0xFF) | (p[1] & 0xFF) << 8;
        int crc = (p[2] & 0xFF) | (p[3] & 0xFF) << 8;
        byte[] data = Arrays.copyOfRange(p, 4, PIECE);
        if ((CrcTest.CRC16_CCITT(data, 16, 0) & 0xFFFF) != crc || offset >= image.length) {
            reply("crc error");
            return;
        }
        System.arraycopy(data, 0, image, offset, Math.min(16, image.length - offset));
        parts.set(offset / 16);
        reply(String.valueOf(offset));
        if (parts.cardinality() == (image.length + 15) / 16) {
            boolean whole = (CrcTest.CRC16_CCITT(image, image.length, 0) & 0xFFFF) == imageCrc;
            if (whole) {
                int n = 0;
                while (n < image.length && image[n] != 0) {
                    n++;
                }
                version = new String(image, 0, n, StandardCharsets.US_ASCII);
            }
            image = null;
            reply(whole ? "0: ok" : "crc error");
        }
    }

    /** Notifies text + CR LF in 20-byte pieces, once notifications are on. */
    private void reply(String s) {
        byte[] bytes = (s.endsWith("\r\n") ? s : s + "\r\n").getBytes(StandardCharsets.US_ASCII);
        handler.post(() -> {
            if (gatt == null || !notifying) {
                return;
            }
            for (int i = 0; i < bytes.length; i += PIECE) {
                byte[] piece = Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + PIECE));
                notifyChar.setValue(piece);
                app.onCharacteristicChanged(gatt, notifyChar, piece);
            }
        });
    }
}
