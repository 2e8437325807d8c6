/*
 * Drives the app end to end under Robolectric to check device learning, from launch through the
 * learn screen to the saved remote. Each test installs one or two IrBlasterStub blasters, reaches
 * the learn screen with learnScreen, feeds captured codes with learnKey and saves with save. It
 * then presses remote keys and checks what each blaster recorded in commands and sent. Every wait
 * goes through until, which advances AppHost's clock in 50 ms steps and fails the test if its
 * condition never holds. The helpers share nothing but the AppHost passed in, so their order
 * inside a test is what sets the screen each one expects.
 */
package com.selvalio.otopus.module.deviceLearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalio.otopus.AppHost;
import com.selvalio.otopus.R;
import com.selvalio.otopus.ble.OtopusBleService;
import com.selvalio.otopus.module.devicecontrol.DeviceControlActivity;
import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.module.learntutorial.TutorialActivity;
import com.selvalio.otopus.module.namedevice.NameDeviceActivity;
import com.selvalio.otopus.module.pane.DVDFragment;
import com.selvalio.otopus.module.pane.NumberFragment;
import com.selvalio.otopus.module.pane.TVFragment;
import com.selvalio.otopus.module.searchdevice.SearchDeviceActivity;
import com.selvalio.otopus.module.switchdevice.SwitchDeviceActivity;
import com.selvalio.otopus.stub.IrBlasterStub;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Learning a device's keys, using its remote panes, relearning and switching the blaster, each
 * from the app's start with the IR blaster stand-in on; a key pressed on the physical remote is
 * {@link IrBlasterStub#pressRemoteKey}.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnJobsTest {
    /**
     * JUnit makes a new test object for each test method, so every test gets its own AppHost while
     * app-wide state still carries over.
     */
    private final AppHost host = new AppHost();
    /**
     * Each code is kept with its trailing \r\n, but the assertions compare blaster.sent against
     * trim() of these, so sent holds them without the line end. POWER and POWER_AGAIN are two
     * close but unequal captures of one key.
     */
    private static final String POWER = ">irda 9000,4500,560,560,560,1690,560,560\r\n";
    private static final String POWER_AGAIN = ">irda 9040,4480,580,540,560,1700,560,560\r\n";
    private static final String VOL_UP = ">irda 9000,4500,560,1690,560,1690,560,560\r\n";
    /**
     * Differs from VOL_UP, so a send of it proves the relearned code is the one in use.
     */
    private static final String VOL_UP_NEW = ">irda 4500,4500,560,1690,560,1690,560,1690,560\r\n";
    private static final String MUTE = ">irda 9000,4500,560,560,560,560,560,1690\r\n";
    private static final String DIGIT_1 = ">irda 9000,4500,1690,560,1690,560,560,560\r\n";

    @Test
    public void learnTelevisionKeysThenSaveOpensItsRemote() {
        IrBlasterStub blaster = IrBlasterStub.install("Otopus-11", "AA:BB:CC:00:01:01");
        Activity learn = learnScreen(host, blaster, "Television");
        // learnScreen has already waited for >stsr, so these are the first three commands the
        // blaster saw on reaching the learn screen.
        assertEquals(Arrays.asList(">bat", ">ver", ">stsr"), blaster.commands);

        // Power takes two captures here, while volume takes one. Each capture answers its own >sr.
        learnKey(host, blaster, learn.findViewById(R.id.ivPower), POWER, POWER_AGAIN);
        learnKey(host, blaster, learn.findViewById(R.id.tvVolUp), VOL_UP);
        // Commands 3 to 5 (subList's end is exclusive) are the two >sr for power and the one for
        // VOL+.
        assertEquals(Arrays.asList(">sr", ">sr", ">sr"), blaster.commands.subList(3, 6));
        Activity control = save(host, learn, "Living room TV");

        // Saving sends the blaster's pin right after the three learn requests, then >stpsr at
        // index 7.
        assertEquals(">pin " + blaster.pin, blaster.commands.get(6));
        assertEquals(">stpsr", blaster.commands.get(7));
        // A Television device opens on the TV pane.
        assertTrue(pane(control) instanceof TVFragment);
        assertEquals("Living room TV", ((TextView) control.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void remoteSendsLearnedCodesRepeatsAlternatesAndSkipsUnlearned() {
        IrBlasterStub blaster = IrBlasterStub.install("Otopus-12", "AA:BB:CC:00:01:02");
        Activity learn = learnScreen(host, blaster, "DVD");
        learnKey(host, blaster, learn.findViewById(R.id.ivPower), POWER, POWER_AGAIN);
        learnKey(host, blaster, learn.findViewById(R.id.tvVolUp), VOL_UP);
        // Switches the learn screen to the number pane so that tvNum1 exists to be learned.
        learn.findViewById(R.id.flNum).performClick();
        host.settle();
        learnKey(host, blaster, learn.findViewById(R.id.tvNum1), DIGIT_1);
        Activity control = save(host, learn, "Bedroom DVD");
        assertTrue(pane(control) instanceof DVDFragment);

        // Power three times should send POWER, POWER_AGAIN, POWER, and VOL+ twice sends VOL_UP
        // twice. Mute sends nothing.
        press(host, control, R.id.ivPower);
        press(host, control, R.id.ivPower);
        press(host, control, R.id.ivPower);
        press(host, control, R.id.tvVolUp);
        press(host, control, R.id.tvVolUp);
        press(host, control, R.id.ivMute);
        control.findViewById(R.id.flNum).performClick();
        host.settle();
        assertTrue(pane(control) instanceof NumberFragment);
        press(host, control, R.id.tvNum1);
        // The extra second after the sixth code lets any late send land, so the exact list below
        // also proves mute sent nothing.
        until(host, () -> blaster.sent.size() == 6);
        host.run(1000);

        // A two-part code alternates, the same code again goes out as >ss, mute was never learned.
        assertEquals(Arrays.asList(trim(POWER), trim(POWER_AGAIN), trim(POWER), trim(VOL_UP), trim(VOL_UP),
                trim(DIGIT_1)), blaster.sent);
        assertEquals(1, count(blaster, ">ss"));
    }

    @Test
    public void relearnedKeySendsItsNewCodeAlsoAfterReopening() {
        IrBlasterStub blaster = IrBlasterStub.install("Otopus-13", "AA:BB:CC:00:01:03");
        Activity learn = learnScreen(host, blaster, "Streaming");
        learnKey(host, blaster, learn.findViewById(R.id.tvVolUp), VOL_UP);
        Activity control = save(host, learn, "Streaming box");

        // On the open remote, ivRight puts the screen into learning; the title check below
        // confirms it.
        control.findViewById(R.id.ivRight).performClick();
        host.settle();
        // The pane takes taps once the cover is gone: learning holds a long link.
        View cover = control.findViewById(R.id.cover);
        until(host, () -> cover.getVisibility() == View.GONE);
        assertEquals(control.getString(R.string.learning), ((TextView) control.findViewById(R.id.tvTitle)).getText().toString());
        learnKey(host, blaster, control.findViewById(R.id.tvVolUp), VOL_UP_NEW);
        learnKey(host, blaster, control.findViewById(R.id.ivMute), MUTE);
        // ivRight again leaves learning, and the second lets the new codes be stored before the
        // keys are pressed.
        control.findViewById(R.id.ivRight).performClick();
        host.run(1000);
        press(host, control, R.id.tvVolUp);
        press(host, control, R.id.ivMute);
        until(host, () -> blaster.sent.size() == 2);

        // ivLeft closes the remote back to Home, so the reopened screen must load the codes from
        // storage rather than from the old screen.
        control.findViewById(R.id.ivLeft).performClick();
        Activity reopened = open(host, "Streaming box");
        press(host, reopened, R.id.tvVolUp);
        press(host, reopened, R.id.ivMute);
        until(host, () -> blaster.sent.size() == 4);
        // All four sends carry the relearned VOL+ and the newly learned mute, both before and
        // after reopening.
        assertEquals(Arrays.asList(trim(VOL_UP_NEW), trim(MUTE), trim(VOL_UP_NEW), trim(MUTE)), blaster.sent);
    }

    @Test
    public void switchConnectsTheRemoteToAnotherBlaster() {
        // Two blasters are found in the scans. learnScreen picks the first by its address.
        IrBlasterStub first = IrBlasterStub.install("Otopus-14", "AA:BB:CC:00:01:04");
        IrBlasterStub other = IrBlasterStub.install("Otopus-15", "AA:BB:CC:00:01:05");
        Activity learn = learnScreen(host, first, "DVB");
        learnKey(host, first, learn.findViewById(R.id.ivPower), POWER, POWER_AGAIN);
        Activity control = save(host, learn, "Hall DVB");

        // Offered once no link has held for 20 s.
        View tvSwitch = control.findViewById(R.id.tvSwitch);
        // The limit is raised to 30 s because the default 10 s is shorter than the 20 s the switch
        // waits for.
        until(host, () -> tvSwitch.getVisibility() == View.VISIBLE, 30_000);
        tvSwitch.performClick();
        Activity switcher = host.settle();
        assertTrue(switcher instanceof SwitchDeviceActivity);
        ListView found = switcher.findViewById(R.id.listView);
        until(host, () -> found.getCount() == 2);
        // Rows are matched by the address they show, because the list order of the two blasters is
        // not fixed.
        for (int i = 0; i < found.getCount(); i++) {
            View row = found.getAdapter().getView(i, null, found);
            if (other.device.getAddress().equals(((TextView) row.findViewById(R.id.tvAddress)).getText().toString())) {
                found.performItemClick(row, i, i);
            }
        }
        until(host, () -> host.top() == control);
        // The new blaster gets the first blaster's pin, so the pairing carries over.
        assertTrue(other.commands.contains(">pin " + first.pin));

        // A key on the same open remote goes to the other blaster.
        press(host, control, R.id.ivPower);
        until(host, () -> other.sent.size() == 1);
        assertEquals(Collections.singletonList(trim(POWER)), other.sent);
        assertTrue(first.sent.isEmpty());

        // The appliance now keeps the other blaster: reopened, its keys go there.
        control.findViewById(R.id.ivLeft).performClick();
        press(host, open(host, "Hall DVB"), R.id.ivPower);
        until(host, () -> other.sent.size() == 2);
        assertTrue(first.sent.isEmpty());
    }

    @Test
    public void secondCaptureThatDiffersAsksAgain() {
        IrBlasterStub blaster = IrBlasterStub.install("Otopus-16", "AA:BB:CC:00:01:06");
        Activity learn = learnScreen(host, blaster, "Television");
        // A second capture that differs from the first is not taken. The prompt then shows the
        // timeout text with its buttons.
        learnKey(host, blaster, learn.findViewById(R.id.ivPower), POWER, VOL_UP);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(learn.getString(R.string.learn_timeout), hint(prompt));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.ll_button).getVisibility());
        prompt.findViewById(R.id.btn_cancel).performClick();
        host.settle();
        assertFalse(prompt.isShowing());
        // The tick stays hidden while no key has been learned.
        assertEquals(View.GONE, learn.findViewById(R.id.ivRight).getVisibility());

        // A matching pair on the same key learns it and brings the tick up.
        learnKey(host, blaster, learn.findViewById(R.id.ivPower), POWER, POWER_AGAIN);
        assertEquals(View.VISIBLE, learn.findViewById(R.id.ivRight).getVisibility());
    }

    @Test
    public void learnTimeoutOffersRetry() {
        IrBlasterStub blaster = IrBlasterStub.install("Otopus-17", "AA:BB:CC:00:01:07");
        Activity learn = learnScreen(host, blaster, "Television");
        // VOL+ is a one-capture key, so a single code would finish it.
        learn.findViewById(R.id.tvVolUp).performClick();
        // The first "err sr" asks the blaster again by itself, the second gives up.
        until(host, () -> count(blaster, ">sr") == 1);
        blaster.learnTimeout();
        until(host, () -> count(blaster, ">sr") == 2);
        blaster.learnTimeout();
        // After the second timeout no third >sr follows; the short run lets the prompt switch to
        // the timeout text.
        host.run(100);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(learn.getString(R.string.learn_timeout), hint(prompt));
        assertEquals(View.GONE, learn.findViewById(R.id.ivRight).getVisibility());

        // Try sends a fresh >sr, and the same prompt goes back to asking for the key.
        prompt.findViewById(R.id.btn_try).performClick();
        until(host, () -> count(blaster, ">sr") == 3);
        assertEquals("Press the VOL+ key on your remote.", hint(prompt));
        blaster.pressRemoteKey(VOL_UP);
        host.run(100);
        assertFalse(prompt.isShowing());
        assertEquals(View.VISIBLE, learn.findViewById(R.id.ivRight).getVisibility());
    }

    @Test
    public void remoteKeyAfterCancelledLearningIsNotLearned() {
        IrBlasterStub blaster = IrBlasterStub.install("Otopus-18", "AA:BB:CC:00:01:08");
        Activity learn = learnScreen(host, blaster, "Television");
        learn.findViewById(R.id.ivPower).performClick();
        until(host, () -> count(blaster, ">sr") == 1);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Back closes the prompt. The remote key pressed after it draws no new >sr, so the count
        // stays at one.
        prompt.onBackPressed();
        blaster.pressRemoteKey(POWER);
        host.run(1000);
        assertFalse(prompt.isShowing());
        assertEquals(1, count(blaster, ">sr"));
    }

    /**
     * Closes every screen and the BLE service: EventBus and the data stand-ins outlive the test,
     * and a screen left subscribed would still answer the next test's blaster.
     */
    @After
    public void closeApp() {
        // host.top() is read again after each finish and settle, so the loop walks down the back
        // stack until no screen is left.
        for (Activity top = host.top(); top != null; top = host.top()) {
            top.finish();
            host.settle();
        }
        Application app = RuntimeEnvironment.getApplication();
        // The service is stopped separately, since finishing the screens does not end it.
        app.stopService(new Intent(app, OtopusBleService.class));
        host.settle();
    }

    /** From the start: Home's add tile, the device type, the tutorial the first time, the blaster in the search list. */
    private static Activity learnScreen(AppHost host, IrBlasterStub blaster, String type) {
        // The five seconds carry the app from launch through the splash and sign-in to Home.
        host.launch();
        Activity home = host.run(5000);
        RecyclerView grid = home.findViewById(R.id.mRecyclerView);
        // The add tile is the last item in Home's grid.
        grid.getChildAt(grid.getAdapter().getItemCount() - 1).performClick();
        Activity types = host.settle();
        RecyclerView typeGrid = types.findViewById(R.id.mRecyclerView);
        // Each position is scrolled into view and given 20 ms so its view holder exists before its
        // name is read. The loop stops at the first type whose name matches.
        for (int i = 0; i < typeGrid.getAdapter().getItemCount(); i++) {
            typeGrid.scrollToPosition(i);
            host.run(20);
            View item = typeGrid.findViewHolderForAdapterPosition(i).itemView;
            if (type.equals(((TextView) item.findViewById(R.id.tvName)).getText().toString())) {
                item.performClick();
                break;
            }
        }
        Activity next = host.settle();
        // The tutorial shows only the first time, so its confirm is pressed only when it appears.
        if (next instanceof TutorialActivity) {
            next.findViewById(R.id.btnConfirm).performClick();
            next = host.settle();
        }
        assertTrue(next instanceof SearchDeviceActivity);
        ListView found = next.findViewById(R.id.mListView);
        // Scan results come in over time, so the list is read only once it has at least one row.
        until(host, () -> found.getCount() > 0);
        for (int i = 0; i < found.getCount(); i++) {
            View row = found.getAdapter().getView(i, null, found);
            if (blaster.device.getAddress().equals(((TextView) row.findViewById(R.id.tvAddress)).getText().toString())) {
                found.performItemClick(row, i, i);
            }
        }
        assertTrue(host.settle() instanceof DeviceLearnActivity);
        // >stsr is the last of the three commands the learn screen sends on opening, so the screen
        // is ready once the blaster has seen it.
        until(host, () -> blaster.commands.contains(">stsr"));
        return host.top();
    }

    /** A key tapped on a learning pane; each code is the physical remote's key pressed for the blaster's >sr. */
    private static void learnKey(AppHost host, IrBlasterStub blaster, View key, String... codes) {
        // The >sr count before the tap is the baseline, so earlier learn requests don't count as
        // answers.
        int asked = count(blaster, ">sr");
        key.performClick();
        for (String code : codes) {
            int before = asked;
            // Each code is pressed only after a new >sr arrives. For example, with a baseline of
            // 2, the first code waits for 3 and the second for 4. The copy into before is needed
            // because a lambda can only use an effectively final local.
            until(host, () -> count(blaster, ">sr") > before);
            asked = count(blaster, ">sr");
            blaster.pressRemoteKey(code);
            // The 100 ms lets the app handle the capture before the next code or the caller's
            // checks.
            host.run(100);
        }
    }

    /** Home's tile of that name. */
    private static Activity open(AppHost host, String name) {
        Activity home = host.settle();
        assertTrue(home instanceof HomeActivity);
        RecyclerView grid = home.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            host.run(20);
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            TextView tile = item.findViewById(R.id.tvName);
            // The add tile's layout may have no tvName, so the null check skips it. contentEquals
            // compares the text as a CharSequence.
            if (tile != null && name.contentEquals(tile.getText())) {
                item.performClick();
                break;
            }
        }
        Activity control = host.settle();
        assertTrue(control instanceof DeviceControlActivity);
        return control;
    }

    /** Tick, then the name page with its name and brand typed in, saved. */
    private static Activity save(AppHost host, Activity learn, String name) {
        learn.findViewById(R.id.ivRight).performClick();
        // The tick opens the name page once the learned keys are saved, so the page is awaited
        // rather than taken at once.
        until(host, () -> host.top() instanceof NameDeviceActivity);
        Activity page = host.top();
        ((EditText) page.findViewById(R.id.etName)).setText(name);
        ((EditText) page.findViewById(R.id.etBrand)).setText("Brand of " + name);
        page.findViewById(R.id.btnConfirm).performClick();
        until(host, () -> host.top() instanceof DeviceControlActivity);
        return host.top();
    }

    private static Object pane(Activity control) {
        // The remote shows its current pane in the container fragment slot, so this returns
        // whichever pane is in place.
        return ((FragmentActivity) control).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void press(AppHost host, Activity screen, int key) {
        screen.findViewById(key).performClick();
        // The 300 ms after each tap lets the send finish before the next key.
        host.run(300);
    }

    private static String hint(Dialog prompt) {
        return ((TextView) prompt.findViewById(R.id.tv_hint)).getText().toString();
    }

    private static String trim(String code) {
        return code.trim();
    }

    private static int count(IrBlasterStub blaster, String command) {
        // Counts each exact match of the command in the blaster's full command log.
        return Collections.frequency(blaster.commands, command);
    }

    private static void until(AppHost host, BooleanSupplier done) {
        // The default limit is ten seconds of clock time.
        until(host, done, 10_000);
    }

    /** Lets the app run on Robolectric's clock, 50 ms at a time, until done or millis have passed. */
    private static void until(AppHost host, BooleanSupplier done, long millis) {
        // done is checked before each step, so a condition already true costs no time. At most
        // millis / 50 steps run, for example 200 steps for 10 000 ms.
        for (long waited = 0; !done.getAsBoolean() && waited < millis; waited += 50) {
            host.run(50);
        }
        // The message names the top screen, showing where the app was stuck when the wait ran out.
        assertTrue("on " + host.top(), done.getAsBoolean());
    }
}
