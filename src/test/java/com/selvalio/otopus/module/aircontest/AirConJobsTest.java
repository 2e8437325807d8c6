/*
 * Tests adding and using an air-con from the app's start, through AppHost and IrBlasterStub.
 * toAirTest walks Home's add tile, the type list, brand search, the tutorial and the blaster list
 * to the connected code test. toNameDevice and addAirCon carry on to naming and saving, which
 * opens DeviceControlActivity. Each key press waits until the stub has one more sent code.
 * sent(-n) then compares that code with the string AirConUtil builds for the brand, model index,
 * state array and key number. The assertions show the state array's first entry follows power (1
 * on, 0 off), the second the mode, the third the temperature, and the last two speed and swing.
 */
package com.selvalio.otopus.module.aircontest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.drararia.klikr.AirConUtil;
import com.selvalio.otopus.AppHost;
import com.selvalio.otopus.R;
import com.selvalio.otopus.module.devicecontrol.DeviceControlActivity;
import com.selvalio.otopus.module.devicetype.DeviceTypeActivity;
import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.module.learntutorial.TutorialActivity;
import com.selvalio.otopus.module.namedevice.NameDeviceActivity;
import com.selvalio.otopus.module.searchbrand.SearchBrandActivity;
import com.selvalio.otopus.module.searchbrand.SearchBrandAdapter;
import com.selvalio.otopus.module.searchdevice.SearchDeviceActivity;
import com.selvalio.otopus.stub.IrBlasterStub;
import com.selvalio.otopus.widget.MySeekBar;
import com.selvalio.otopus.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding and operating an air-con, each job from the app's start with the IR blaster stand-in on:
 * type, brand, blaster, code test, name, the air-con pane and a change of brand.
 */
@RunWith(RobolectricTestRunner.class)
public class AirConJobsTest {
    /**
     * Built for each test instance, so each test starts as a new process.
     */
    private final AppHost host = new AppHost();
    /**
     * Set by toAirTest. press() and sent() fail if it is null.
     */
    private IrBlasterStub blaster;

    /** Closes what the app left open, so no screen or service of this test hears the next one's events. */
    @After
    public void closeApp() throws Exception {
        // AppHost keeps its controllers in private fields and has no teardown, so they are reached
        // by name. Renaming either field makes getDeclaredField throw here.
        for (String name : new String[]{"stack", "services"}) {
            Field field = AppHost.class.getDeclaredField(name);
            field.setAccessible(true);
            List<?> controllers = (List<?>) field.get(host);
            // Walks from the end, so the top activity is torn down before the ones under it.
            for (int i = controllers.size() - 1; i >= 0; i--) {
                Object controller = controllers.get(i);
                if (controller instanceof ActivityController) {
                    ((ActivityController<?>) controller).pause().stop().destroy();
                } else {
                    ((ServiceController<?>) controller).destroy();
                }
            }
            // Clearing leaves nothing that a later settle or top() on this host could touch.
            controllers.clear();
        }
    }

    @Test
    public void addTileLeadsThroughTypeBrandAndBlasterToTheCodeTest() {
        Activity test = toAirTest("AA:BB:CC:00:07:01", "Gree");
        assertTrue(test instanceof AirTestActivity);
        // Passing through the tutorial clears the first-learn preference.
        assertFalse(PreferenceUtils.getBoolean(test, "isFirstLearn"));
        // The brand chosen and the blaster tapped travel as extras of the code-test intent.
        assertEquals("Gree", test.getIntent().getStringExtra("brand"));
        assertEquals("AA:BB:CC:00:07:01", test.getIntent().getStringExtra("devAddress"));
    }

    @Test
    public void codeTestSendsEachModelsCodesToTheBlaster() {
        Activity test = toAirTest("AA:BB:CC:00:07:02", "Daikin");
        // Power, temperature up and temperature down, in that order.
        tryKeys(test);
        AirConUtil codes = AirConUtil.getInstance();
        // The three codes are the last three sent, in that order. They are model 0 with key
        // numbers 1, 2 and 3, and the temperature goes 25, 26, then back to 25.
        assertEquals(codes.getIrDAStringFromJNI("Daikin", 0, new int[]{1, 1, 25, 0, 0}, 1), sent(-3));
        assertEquals(codes.getIrDAStringFromJNI("Daikin", 0, new int[]{1, 1, 26, 0, 0}, 2), sent(-2));
        assertEquals(codes.getIrDAStringFromJNI("Daikin", 0, new int[]{1, 1, 25, 0, 0}, 3), sent(-1));
        // Next moves the test to the next model, index 1.
        test.findViewById(R.id.cardNext).performClick();
        host.settle();
        press(test, R.id.ivPower);
        // Power on the new model sends with model index 1.
        assertEquals(codes.getIrDAStringFromJNI("Daikin", 1, new int[]{1, 1, 25, 0, 0}, 1), sent(-1));
    }

    @Test
    public void nextAfterTheLastModelSaysThereIsNone() {
        Activity test = toAirTest("AA:BB:CC:00:07:03", "Toshiba");
        tryKeys(test);
        // Four more Next taps reach model index 4, keys tried on each.
        for (int model = 1; model < 5; model++) {
            test.findViewById(R.id.cardNext).performClick();
            host.settle();
            tryKeys(test);
        }
        assertFalse(host.texts().contains("No more remotes."));
        // A fifth Next finds no further model. It says so and stays on index 4, as the following
        // power code shows.
        test.findViewById(R.id.cardNext).performClick();
        host.settle();
        assertTrue(host.texts().contains("No more remotes."));
        press(test, R.id.ivPower);
        assertEquals(AirConUtil.getInstance().getIrDAStringFromJNI("Toshiba", 4, new int[]{1, 1, 25, 0, 0}, 1), sent(-1));
    }

    @Test
    public void worksNamesAndSavesTheAirConThenOpensItsPane() {
        Activity control = addAirCon("AA:BB:CC:00:07:04", "Haier", "Bedroom AC");
        assertTrue(control instanceof DeviceControlActivity);
        assertTrue(control.findViewById(R.id.seekBar) != null);
        // Back from the pane must return to Home, where the new name is listed.
        host.back();
        assertTrue(host.top() instanceof HomeActivity);
        assertTrue(host.texts().contains("Bedroom AC"));
    }

    @Test
    public void anEmptyNameSavesNothing() {
        Activity name = toNameDevice("AA:BB:CC:00:07:05", "LG");
        ((EditText) name.findViewById(R.id.etName)).setText("");
        name.findViewById(R.id.btnConfirm).performClick();
        host.run(1000);
        // The screen stays on NameDeviceActivity, and the latest dialog holds the blank-name
        // message.
        assertTrue(host.top() instanceof NameDeviceActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Device name cannot be blank, please fill in.",
                ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void paneSendsTheCodeForEachNewStateAndKeepsItPerAirCon() {
        Activity control = addAirCon("AA:BB:CC:00:07:06", "Midea", "Hall AC");
        AirConUtil codes = AirConUtil.getInstance();
        press(control, R.id.ivHeat);
        // Heat sets the mode entry to 4 and uses key number 4. Power stays on and the temperature
        // stays at 25.
        assertEquals(codes.getIrDAStringFromJNI("Midea", 0, new int[]{1, 4, 25, 0, 0}, 4), sent(-1));
        press(control, R.id.ivSpeed);
        // Speed sets the fourth entry to 1 with key number 5.
        assertEquals(codes.getIrDAStringFromJNI("Midea", 0, new int[]{1, 4, 25, 1, 0}, 5), sent(-1));
        press(control, R.id.tvSwing);
        // Swing sets the fifth entry to 1 with key number 7.
        assertEquals(codes.getIrDAStringFromJNI("Midea", 0, new int[]{1, 4, 25, 1, 1}, 7), sent(-1));
        MySeekBar seekBar = control.findViewById(R.id.seekBar);
        int before = blaster.sent.size();
        // An ACTION_UP at the bar's full width is handed straight to the seek bar, as a lift there
        // would be.
        seekBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, seekBar.getWidth(), 0, 0));
        waitFor(() -> blaster.sent.size() > before);
        // The test maps progress to temperature with this formula, capped at 30. For example,
        // progress 100 gives 100*14/100+16 = 30, and progress 71 gives 9+16 = 25. The next line
        // therefore needs progress of at least 72 for a real change.
        int temp = Math.min(30, seekBar.getProgress() * 14 / 100 + 16);
        assertTrue(temp > 25);
        assertEquals(codes.getIrDAStringFromJNI("Midea", 0, new int[]{1, 4, temp, 1, 1}, 2), sent(-1));
        press(control, R.id.ivPower);
        // Power off sends with the first entry 0 and keeps the other entries.
        assertEquals(codes.getIrDAStringFromJNI("Midea", 0, new int[]{0, 4, temp, 1, 1}, 1), sent(-1));
        // Switched off, a mode key neither sends nor changes the mode.
        int off = blaster.sent.size();
        // While off, a mode key changes nothing, so no new code is sent.
        control.findViewById(R.id.ivCool).performClick();
        host.run(1000);
        // One second of looper time, with the sent count unchanged.
        assertEquals(off, blaster.sent.size());

        host.back();
        // Reopened from Home, power turns on again with the stored mode, temperature, speed and
        // swing. This shows the state is kept for this air-con.
        press(openOnHome("Hall AC"), R.id.ivPower);
        assertEquals(codes.getIrDAStringFromJNI("Midea", 0, new int[]{1, 4, temp, 1, 1}, 1), sent(-1));
    }

    @Test
    public void paneWorksWhenTheDatabaseFileIsGone() {
        Activity control = addAirCon("AA:BB:CC:00:07:09", "Gree", "Porch AC");
        host.back();
        // delete() returns true only if the file existed, so this also shows the app had created
        // remote.db.
        assertTrue(control.getDatabasePath("remote.db").delete());
        press(openOnHome("Porch AC"), R.id.ivHeat);
        // After reopening, heat still sends Gree model 0 from the default state.
        assertEquals(AirConUtil.getInstance().getIrDAStringFromJNI("Gree", 0, new int[]{1, 4, 25, 0, 0}, 4), sent(-1));
    }

    @Test
    public void changeBrandReplacesTheBrandAndThePaneUsesItsCodes() {
        Activity control = addAirCon("AA:BB:CC:00:07:07", "Carrier", "Office AC");
        // ivRight on the pane opens brand search in replace mode.
        control.findViewById(R.id.ivRight).performClick();
        Activity brands = host.settle();
        assertTrue(brands instanceof SearchBrandActivity);
        assertTrue(brands.getIntent().getBooleanExtra("replace", false));
        Activity test = pickBrand(brands, "Hitachi");
        assertTrue(test instanceof AirTestActivity);
        connected(test);
        tryKeys(test);
        // One Next moves to Hitachi's model index 1 before Works is tapped.
        test.findViewById(R.id.cardNext).performClick();
        host.settle();
        tryKeys(test);
        test.findViewById(R.id.cardWorks).performClick();
        Activity again = host.run(1000);
        assertTrue(again instanceof DeviceControlActivity);
        press(again, R.id.ivHeat);
        // The pane now sends Hitachi codes with model index 1.
        assertEquals(AirConUtil.getInstance().getIrDAStringFromJNI("Hitachi", 1, new int[]{1, 4, 25, 0, 0}, 4), sent(-1));
        host.back();
        press(openOnHome("Office AC"), R.id.ivCool);
        // Reopened from Home, cool sends mode 1 with the same brand and model, so the replacement
        // was saved.
        assertEquals(AirConUtil.getInstance().getIrDAStringFromJNI("Hitachi", 1, new int[]{1, 1, 25, 0, 0}, 4), sent(-1));
    }

    @Test
    public void aPinTheBlasterRefusesShowsThePinErrorDialog() {
        Activity control = addAirCon("AA:BB:CC:00:07:08", "Fujitsu", "Den AC");
        // The stub will refuse the pin, which matters once the new brand's test connects.
        blaster.pin = "refused";
        control.findViewById(R.id.ivRight).performClick();
        Activity test = pickBrand(host.settle(), "Gree");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // At least two pin commands are sent before the error dialog shows.
        assertTrue(blaster.commands.stream().filter(c -> c.startsWith(">pin ")).count() >= 2);
        assertEquals(test.getString(R.string.pin_code_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
    }

    /** Waits until the screen says the blaster is connected. */
    private Activity connected(Activity screen) {
        // Waits for the connected string resource among the visible texts.
        waitFor(() -> host.texts().contains(screen.getString(R.string.device_connected)));
        return screen;
    }

    /** From the start, as a new user: Home's add tile, air-con, the brand typed and tapped, the tutorial, the blaster. */
    private Activity toAirTest(String mac, String brand) {
        // A null address keeps the blaster installed earlier. Every test here passes one.
        if (mac != null) {
            blaster = IrBlasterStub.install("Otopus-01", mac);
        }
        host.launch();
        Activity home = host.run(5000);
        RecyclerView grid = home.findViewById(R.id.mRecyclerView);
        // The last grid tile is the add tile.
        item(grid, grid.getAdapter().getItemCount() - 1).performClick();
        Activity types = host.settle();
        assertTrue(types instanceof DeviceTypeActivity);
        // The second entry of the type list is the one leading to the air-con flow.
        item(types.findViewById(R.id.mRecyclerView), 1).performClick();
        Activity brands = host.settle();
        Activity tutorial = pickBrand(brands, brand);
        assertTrue(tutorial instanceof TutorialActivity);
        tutorial.findViewById(R.id.btnConfirm).performClick();
        host.settle();
        // Two seconds of looper time for the device search to list the blaster.
        Activity search = host.run(2000);
        assertTrue(search instanceof SearchDeviceActivity);
        ListView devices = search.findViewById(R.id.mListView);
        // Lays the list out so its first row exists as a child view.
        layout(devices, 1920);
        // The first row must be the installed blaster.
        assertEquals(blaster.device.getAddress(), ((TextView) devices.getChildAt(0).findViewById(R.id.tvAddress)).getText());
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        host.settle();
        return connected(host.top());
    }

    /** Types the brand's first letters, taps the A–Z index at its letter, then taps the brand. */
    private Activity pickBrand(Activity brands, String brand) {
        assertTrue(brands instanceof SearchBrandActivity);
        RecyclerView list = brands.findViewById(R.id.mRecyclerView);
        ListView index = brands.findViewById(R.id.lvAlphabet);
        layout(index, 1920);
        // The index is tapped at the brand's first letter minus 'A'. For example, "Gree" gives 'G'
        // - 'A' = 6. This only works for brands starting with a capital A–Z.
        int letter = brand.charAt(0) - 'A';
        index.performItemClick(index.getChildAt(letter), letter, 0);
        host.settle();
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        int row = 0;
        // Finds the brand's row in the full list. A brand that is absent ends in
        // IndexOutOfBoundsException.
        while (!((SearchBrandAdapter) list.getAdapter()).getBrandList().get(row).name.equals(brand)) {
            row++;
        }
        int first = rows.findFirstCompletelyVisibleItemPosition();
        // After the index tap, the brand is either the first fully visible row or lies below it
        // with the list scrolled to its last row.
        assertTrue(first == row || first < row && rows.findLastCompletelyVisibleItemPosition() == list.getAdapter().getItemCount() - 1);
        ((EditText) brands.findViewById(R.id.etSearch)).setText(brand.substring(0, Math.min(3, brand.length())).toLowerCase());
        host.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        item(list, 0).findViewById(R.id.tvItem).performClick();
        return host.settle();
    }

    /** The code test's three keys, in the order its hints ask for them. */
    private void tryKeys(Activity test) {
        // This order matches the order the hints ask for, and the key numbers 1, 2 and 3 seen in
        // the assertions.
        press(test, R.id.ivPower);
        press(test, R.id.cardTempUp);
        press(test, R.id.cardTempDown);
    }

    private Activity toNameDevice(String mac, String brand) {
        Activity test = toAirTest(mac, brand);
        tryKeys(test);
        // Works accepts the current model and opens naming.
        test.findViewById(R.id.cardWorks).performClick();
        Activity name = host.settle();
        assertTrue(name instanceof NameDeviceActivity);
        return name;
    }

    private Activity addAirCon(String mac, String brand, String name) {
        Activity naming = toNameDevice(mac, brand);
        ((EditText) naming.findViewById(R.id.etName)).setText(name);
        // Confirming saves the device. Three seconds let the save finish and the pane open.
        naming.findViewById(R.id.btnConfirm).performClick();
        host.settle();
        return host.run(3000);
    }

    private Activity openOnHome(String name) {
        RecyclerView grid = host.top().findViewById(R.id.mRecyclerView);
        // Each position is laid out and bound in turn, and tiles without a name view, such as the
        // add tile, are skipped.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View tile = item(grid, i);
            TextView tvName = tile.findViewById(R.id.tvName);
            if (tvName != null && name.contentEquals(tvName.getText())) {
                tile.performClick();
                host.settle();
                // Three seconds let the pane open and connect.
                return host.run(3000);
            }
        }
        // No tile with that name was found on Home.
        throw new AssertionError(name + " is not on Home");
    }

    /** Taps a key that sends a code, and waits until the blaster has it. */
    private void press(Activity screen, int id) {
        // The count taken before the click lets the wait tell a new code from older ones.
        int before = blaster.sent.size();
        screen.findViewById(id).performClick();
        waitFor(() -> blaster.sent.size() > before);
    }

    /** Lets the app run on Robolectric's clock, 20 ms at a time, until done. */
    private void waitFor(BooleanSupplier done) {
        // At most 250 steps of 20 ms, i.e. 5 s of looper time. Each step also settles what the app
        // started or finished.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            host.run(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private String sent(int fromEnd) {
        // A negative offset counts from the end, so -1 is the last code. The stub stores codes
        // without the CRLF, so it is added back to compare with AirConUtil's strings.
        return blaster.sent.get(blaster.sent.size() + fromEnd) + "\r\n";
    }

    private static void layout(View view, int height) {
        // Measures and lays out exactly 1080 px wide and the given height, so the list creates and
        // binds its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    private static View item(RecyclerView list, int position) {
        layout(list, 1920);
        // Null if the position is not laid out, in which case the call fails with a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
