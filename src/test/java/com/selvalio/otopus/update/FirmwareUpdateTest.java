/*
 * Drives the app under Robolectric against an IrBlasterStub, from launch through connecting to a
 * blaster whose version is behind the bundled image. The tests then check the update screen, the
 * final dialog and the exact commands the blaster received. Further tests call FirmwareUpdate
 * directly with a hand-written ControlDeviceCallBack to check packet layout and acknowledgement
 * pacing. One test feeds BleResultManager a reply by hand. Because FirmwareUpdate writes from its
 * own thread, every check that depends on it goes through waitFor or a sleep loop rather than a
 * single looper run.
 */
package com.selvalio.otopus.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvalio.otopus.AppHost;
import com.selvalio.otopus.R;
import com.selvalio.otopus.ble.BleResultManager;
import com.selvalio.otopus.module.deviceLearn.DeviceLearnActivity;
import com.selvalio.otopus.module.devicetype.DeviceTypeActivity;
import com.selvalio.otopus.module.learntutorial.TutorialActivity;
import com.selvalio.otopus.module.update.UpdateFirmActivity;
import com.selvalio.otopus.stub.IrBlasterStub;
import com.selvalio.otopus.update.internal.ControlDeviceCallBack;
import com.selvalio.otopus.update.internal.CrcTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The firmware update, from the app's start to a blaster with older firmware and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirmwareUpdateTest {

    /** FirmwareUpdate sends the image from a thread of its own; runs the main looper until done holds. */
    private static Activity waitFor(AppHost host, BooleanSupplier done) {
        // Gives up after 500 rounds, about 5 s of real sleep. The sleep lets the sending thread
        // progress, and host.run lets main-looper work such as screen changes and dialogs happen
        // between checks.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            host.run(100);
        }
        // A condition that never held fails the test here. Otherwise the caller gets whatever
        // activity is on top at that moment.
        assertTrue(done.getAsBoolean());
        return host.top();
    }

    /** From Home's add tile (or the device types) to the blaster tapped in the search list. */
    private static Activity connect(AppHost host) {
        // On the second call in olderBlasterIsUpdatedAndWorksAfter the app is already back on the
        // device types screen, so the add tile is skipped.
        if (!(host.top() instanceof DeviceTypeActivity)) {
            RecyclerView grid = host.top().findViewById(R.id.mRecyclerView);
            // The add tile is the grid's last adapter position. For a grid of 3 items, that is
            // position 2.
            grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        }
        RecyclerView types = host.settle().findViewById(R.id.mRecyclerView);
        // Only laid-out children are searched, so the "Television" row must be visible at the
        // 360x640dp size set on the class.
        for (int i = 0; i < types.getChildCount(); i++) {
            if (((TextView) types.getChildAt(i).findViewById(R.id.tvName)).getText().toString().equals("Television")) {
                types.getChildAt(i).performClick();
            }
        }
        // The tutorial screen may or may not come up; when it does, confirming it leads on to the
        // search list.
        if (host.settle() instanceof TutorialActivity) {
            host.top().findViewById(R.id.btnConfirm).performClick();
        }
        ListView devices = host.settle().findViewById(R.id.mListView);
        // Gives the search time to list the stub blaster before the first row (position 0, id 0)
        // is tapped.
        host.run(1500);
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        assertTrue(host.settle() instanceof DeviceLearnActivity);
        return host.top();
    }

    /** The dialog showing now: its title, after which its button is pressed. */
    private static String pressDialog(AppHost host) {
        // The dialog appears only after the sending thread finishes, so it is polled for rather
        // than read at once.
        waitFor(host, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is read before the button is clicked, since the click can close the dialog.
        String title = ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
        dialog.findViewById(R.id.tv_confirm).performClick();
        host.settle();
        return title;
    }

    @Test
    public void olderBlasterIsUpdatedAndWorksAfter() {
        IrBlasterStub blaster = IrBlasterStub.install("Otopus-09", "AA:BB:CC:00:00:09");
        // v.1.0.1 is behind the v.1.0.2 the test expects after updating, so connecting leads to
        // UpdateFirmActivity.
        blaster.version = "v.1.0.1";
        AppHost host = new AppHost();
        host.launch();
        // Lets the launch settle on Home before connect looks for the add tile.
        host.run(5000);
        connect(host);

        Activity update = waitFor(host, () -> host.top() instanceof UpdateFirmActivity);
        waitFor(host, () -> ((ProgressBar) update.findViewById(R.id.progressBar2)).getProgress() == 100);
        assertEquals("100%", ((TextView) update.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("Update complete", pressDialog(host));
        assertEquals("v.1.0.2", blaster.version);
        // imageCrc is a signed short, so it is masked to its unsigned value. For example, (short)
        // 0xB1C2 is -20030, and & 0xFFFF turns it into 45506, the form the ">ota" line carries.
        assertEquals(List.of(">bat", ">ver", ">ota -s=4096 -c=" + (imageCrc() & 0xFFFF)), blaster.commands);

        // The learn screen took the result and closed; the blaster, tapped again, now learns.
        assertTrue(host.top() instanceof DeviceTypeActivity);
        // The blaster now reports v.1.0.2, so this connection goes on to learning instead of a
        // second ">ota".
        connect(host);
        waitFor(host, () -> blaster.commands.contains(">stsr"));
        // subList(3, 6) is the second session's first three commands; the first three came from
        // the update run.
        assertEquals(List.of(">bat", ">ver", ">stsr"), blaster.commands.subList(3, 6));
    }

    @Test
    public void refusedUpdateShowsTheFailureDialog() {
        IrBlasterStub blaster = IrBlasterStub.install("Otopus-10", "AA:BB:CC:00:00:10");
        blaster.version = "v.1.0.1";
        // With this flag set, the run ends in the "Error" dialog, and the version is checked below
        // to be unchanged.
        blaster.refuseUpdate = true;
        AppHost host = new AppHost();
        host.launch();
        host.run(5000);
        connect(host);

        waitFor(host, () -> host.top() instanceof UpdateFirmActivity);
        assertEquals("Error", pressDialog(host));
        // The third command is still the ota line; only its CRC part is left unchecked.
        assertTrue(blaster.commands.get(2).startsWith(">ota -s=4096 "));
        assertTrue(host.top() instanceof DeviceTypeActivity);
        assertEquals("v.1.0.1", blaster.version);
    }

    private static short imageCrc() {
        byte[] image = image();
        // Seed 0 over the whole 4096-byte asset gives the same value the ota line must carry.
        return CrcTest.CRC16_CCITT(image, image.length, 0);
    }

    private static byte[] image() {
        // Any I/O failure becomes an AssertionError, so the helpers need no throws clause.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("otopus102.bin")) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** FirmwareUpdate's writes, each with the clock's time, once ">ota" was answered "0: ok". */
    private static List<Long> send(boolean acknowledge, List<byte[]> writes) {
        // CopyOnWriteArrayList because writeData runs on FirmwareUpdate's thread while the test
        // thread reads the lists.
        List<Long> times = new CopyOnWriteArrayList<>();
        FirmwareUpdate update = new FirmwareUpdate(RuntimeEnvironment.getApplication(), null);
        update.firmwareUpdateStart(new ControlDeviceCallBack() {
            @Override
            public byte[] readData(int length) {
                // An empty reply on every read.
                return new byte[0];
            }

            @Override
            public boolean writeData(byte[] data) {
                times.add(SystemClock.uptimeMillis());
                writes.add(data);
                // Skips the first write, the ota line, and echoes each packet's offset back as
                // decimal text. For example, the header bytes 0x30 0x0A give 48 + 10 * 256 = 2608,
                // and "2608\r\n" is sent back.
                if (acknowledge && writes.size() > 1) {
                    update.resultDataOpter(((data[0] & 0xFF) + (data[1] & 0xFF) * 256 + "\r\n").getBytes());
                }
                return true;
            }

            @Override
            public void sendUpdateInfo(byte state, int progress, String msgInfo) {
            }
        });
        // Must follow firmwareUpdateStart. This "0: ok" answer to the ota line is what lets the
        // packets go.
        update.resultDataOpter("0: ok\r\n".getBytes());
        // 257 writes is the ota line plus 4096 / 16 = 256 packets of 16 data bytes each.
        for (int i = 0; i < 500 && writes.size() < 257; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(257, writes.size());
        return times;
    }

    @Test
    public void packetsCarryOffsetCrcAndDataAfterTheOtaLine() {
        // CRC-16/CCITT with seed 0 (XMODEM): its check value.
        assertEquals((short) 0x31C3, CrcTest.CRC16_CCITT("123456789".getBytes(), 9, 0));
        byte[] image = image();
        List<byte[]> writes = new CopyOnWriteArrayList<>();
        send(true, writes);

        // The ota line is the first write and ends in CR LF.
        assertEquals(">ota -s=4096 -c=" + (imageCrc() & 0xFFFF) + "\r\n", new String(writes.get(0)));
        // Index 1 + 0xA3 is the 164th packet, at offset 163 * 16 = 2608 = 0xA30.
        byte[] packet = writes.get(1 + 0xA3);
        byte[] data = Arrays.copyOfRange(image, 0xA30, 0xA40);
        short crc = CrcTest.CRC16_CCITT(data, 16, 0);
        // The header is the offset low byte first (0x0A30 gives 0x30, 0x0A), then that packet's
        // 16-byte CRC, also low byte first.
        assertArrayEquals(new byte[] {0x30, 0x0A, (byte) crc, (byte) (crc >> 8)}, Arrays.copyOf(packet, 4));
        assertArrayEquals(data, Arrays.copyOfRange(packet, 4, 20));
    }

    @Test
    public void fourUnacknowledgedPacketsWaitForAnAcknowledgement() {
        List<Long> unacknowledged = send(false, new CopyOnWriteArrayList<>());
        // Packets at offsets 0..48 go at once; the one at 64 waits about 180 ms for an ack.
        assertEquals(unacknowledged.get(1), unacknowledged.get(4));
        assertTrue(unacknowledged.get(5) - unacknowledged.get(4) >= 180);

        List<Long> acknowledged = send(true, new CopyOnWriteArrayList<>());
        // With every packet acknowledged, all 256 share one clock reading, meaning no wait
        // happened.
        assertEquals(acknowledged.get(1), acknowledged.get(256));
    }

    @Test
    public void otaErrorIsNoPinError() {
        List<String> pins = new ArrayList<>();
        BleResultManager results = new BleResultManager();
        results.setResultCallBack(new BleResultManager.ResultCallBack() {
            @Override
            public void getVersion(String result) {
            }

            @Override
            public void getPin(String data, Exception e) {
                pins.add(data);
            }

            @Override
            public void getBattery(String result) {
            }
        });
        // The reply is handed over as if read from the device, CR LF included.
        results.handleResult("err ota\r\n");
        // The ota error text must not reach getPin as a pin.
        assertFalse(pins.contains("err ota\r\n"));
    }
}
