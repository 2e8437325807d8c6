package com.selvalio.otopus.module.deviceLearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalio.otopus.AppHost;
import com.selvalio.otopus.R;
import com.selvalio.otopus.module.devicecontrol.DeviceControlActivity;
import com.selvalio.otopus.module.learntutorial.TutorialActivity;
import com.selvalio.otopus.module.namedevice.NameDeviceActivity;
import com.selvalio.otopus.module.searchdevice.SearchDeviceActivity;
import com.selvalio.otopus.stub.IrBlasterStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Learning a device's keys, using its remote panes, relearning and switching the blaster, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LearnJobsTest {
    private static final String POWER = ">irda 9000,4500,560,560,560,1690,560,560\r\n";
    private static final String POWER2 = ">irda 9040,4480,580,540,560,1700,560,560\r\n";
    private static final String VOL_UP = ">irda 9000,4500,560,1690,560,1690,560,560\r\n";

    @Test
    public void learnTelevisionKeysAndSave() {
        IrBlasterStub blaster = IrBlasterStub.install("Otopus-11", "AA:BB:CC:00:01:01");
        AppHost host = new AppHost();
        Activity learn = learnScreen(host, blaster, "Television");
        assertEquals(Arrays.asList(">bat", ">ver", ">stsr"), blaster.commands);

        learnKey(host, blaster, learn.findViewById(R.id.ivPower), POWER, POWER2);
        learnKey(host, blaster, learn.findViewById(R.id.tvVolUp), VOL_UP);
        Activity control = save(host, blaster, learn, "Living room TV");
        System.out.println(control + " " + host.texts() + " " + blaster.commands);
        press(host, control, R.id.ivPower);
        press(host, control, R.id.ivPower);
        press(host, control, R.id.tvVolUp);
        press(host, control, R.id.tvVolUp);
        press(host, control, R.id.ivMute);
        host.run(1000);
        System.out.println(host.texts() + " " + blaster.commands + " " + blaster.sent);
    }

    /** A key tapped on the learning pane asks the blaster to learn; each code is the physical remote's key pressed. */
    private static void learnKey(AppHost host, IrBlasterStub blaster, View key, String... codes) {
        int asked = count(blaster, ">sr");
        key.performClick();
        for (String code : codes) {
            int before = asked;
            until(host, () -> count(blaster, ">sr") > before);
            asked = count(blaster, ">sr");
            blaster.pressRemoteKey(code);
            host.run(100);
        }
    }

    /** Tick, then the name page: the brand typed in and saved. */
    private static Activity save(AppHost host, IrBlasterStub blaster, Activity learn, String brand) {
        learn.findViewById(R.id.ivRight).performClick();
        until(host, () -> host.top() instanceof NameDeviceActivity);
        Activity name = host.top();
        ((EditText) name.findViewById(R.id.etBrand)).setText(brand);
        name.findViewById(R.id.btnConfirm).performClick();
        until(host, () -> host.top() instanceof DeviceControlActivity);
        return host.top();
    }

    /** The control screen linked to its blaster; a tap on the cover retries as a user would. */
    private static void connected(AppHost host, Activity control) {
        TextView state = control.findViewById(R.id.tvState);
        String linked = control.getString(R.string.device_connected);
        for (int i = 0; i < 3 && !linked.contentEquals(state.getText()); i++) {
            control.findViewById(R.id.cover).performClick();
            until(host, () -> linked.contentEquals(state.getText()));
        }
    }

    private static void press(AppHost host, Activity screen, int key) {
        screen.findViewById(key).performClick();
        host.run(300);
    }

    private static int count(IrBlasterStub blaster, String command) {
        int n = 0;
        for (String c : blaster.commands) {
            n += c.equals(command) ? 1 : 0;
        }
        return n;
    }

    /** Lets the app run (the BLE chain's timers run on their own threads) until done. */
    private static void until(AppHost host, BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            host.run(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** From the start: Home add tile, the device type, the tutorial the first time, the blaster in the search list. */
    private static Activity learnScreen(AppHost host, IrBlasterStub blaster, String type) {
        // A phone's clock reads today, not the epoch (the learn screen throttles connects by it).
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        org.robolectric.shadows.ShadowLog.stream = System.out;
        host.launch();
        Activity home = host.run(5000);
        RecyclerView grid = home.findViewById(R.id.mRecyclerView);
        grid.getChildAt(grid.getAdapter().getItemCount() - 1).performClick();
        Activity types = host.settle();
        RecyclerView typeGrid = types.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < typeGrid.getChildCount(); i++) {
            View item = typeGrid.getChildAt(i);
            if (type.equals(((TextView) item.findViewById(R.id.tvName)).getText().toString())) {
                item.performClick();
            }
        }
        Activity next = host.settle();
        if (next instanceof TutorialActivity) {
            next.findViewById(R.id.btnConfirm).performClick();
            next = host.settle();
        }
        assertTrue(next instanceof SearchDeviceActivity);
        next = host.run(1500);
        ListView found = next.findViewById(R.id.mListView);
        for (int i = 0; i < found.getCount(); i++) {
            View row = found.getAdapter().getView(i, null, found);
            if (blaster.device.getAddress().equals(((TextView) row.findViewById(R.id.tvAddress)).getText().toString())) {
                found.performItemClick(row, i, i);
            }
        }
        assertTrue(host.settle() instanceof DeviceLearnActivity);
        until(host, () -> blaster.commands.contains(">stsr"));
        return host.top();
    }
}
