/*
 * Tests OtopusBleService together with IrBlasterStub without any activity. BleDataHandler is used
 * as a screen would use it: set a type and address, register, and take callbacks that append
 * readable lines to told. Commands go out through BleCmdEvent or EventBus posts. The tests then
 * advance the main looper on Robolectric's clock until the stub has recorded the expected commands
 * or told holds the expected line. Assertions check the commands the blaster received, in order,
 * and what the handler reported.
 */
package com.selvalio.otopus.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.selvalio.otopus.event.DisconnectEvent;
import com.selvalio.otopus.event.JustScanEvent;
import com.selvalio.otopus.event.ScanResultEvent;
import com.selvalio.otopus.event.StopScanEvent;
import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.selvalio.otopus.AppHost;
import com.selvalio.otopus.stub.IrBlasterStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

/** The BLE service and the IR blaster stand-in, driven through BleDataHandler as the screens do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtopusBleServiceTest {
    /**
     * The address both the stub and the handler use, so the handler's events match this device.
     */
    private static final String MAC = "AA:BB:CC:00:00:01";
    /**
     * Ends in CRLF. The stub records what it is sent without that ending, so assertions on sent
     * compare against CODE.trim().
     */
    private static final String CODE = ">irda 9000,4500,560,560,560,1690,560,560,560,1690,560,560,560,1690,560\r\n";

    private IrBlasterStub blaster;
    private ServiceController<OtopusBleService> service;
    private BleDataHandler handler;
    /** What the handler told its screen: "connected MAC", "disconnected MAC byUser", replies, scans. */
    private final List<String> told = new ArrayList<>();

    /**
     * Each test gets a new AppHost, whose constructor resets the singletons and the default
     * EventBus. The instance itself is not kept.
     */
    @Before
    public void setUp() {
        // A new process, as MyApplication sets it up; HomeActivity starts the service.
        new AppHost();
        // The stub is installed after the reset, so the new process sees this device.
        blaster = IrBlasterStub.install("Otopus-01", MAC);
        // Only create() runs. No start command is given, just as AppHost does not start the
        // service here.
        service = Robolectric.buildService(OtopusBleService.class).create();
        handler = new BleDataHandler();
    }

    @After
    public void tearDown() {
        // Unregistering first keeps the handler from reacting to events the service posts while it
        // is destroyed.
        handler.unregister();
        service.destroy();
    }

    /**
     * The type and address are set before register(), and the callback right after it. Every
     * callback adds one line to told, so a test can assert the order of what the screen would have
     * heard.
     */
    private void register(int type) {
        handler.setType(type);
        handler.setMacAddress(MAC);
        handler.register();
        handler.setStateCallback(new BleDataHandler.HandleCallback() {
            @Override
            public void disconnect(BleConnectState event) {
                told.add("disconnected " + event.macAddress + " " + event.byUser);
            }

            @Override
            public void connected(BleConnectState event) {
                told.add("connected " + event.macAddress);
            }

            @Override
            public void receive(byte[] bytes) {
                told.add(new String(bytes));
            }

            @Override
            public void update() {
                told.add("update");
            }

            @Override
            public void lowBattery() {
                told.add("lowBattery");
            }

            @Override
            public void scanResult(ScanResultEvent event) {
                // The pin flag is read from the raw scan record the event carries, so "pin=true"
                // shows the stub advertised a pin.
                told.add("found " + event.name + " " + event.address + " pin="
                        + BleUtils.getIsExistPinCodeFromScanRecord(event.pincode));
            }

            @Override
            public void pinCodeError() {
                told.add("pinCodeError");
            }
        });
    }

    /** Lets the main looper run on Robolectric's clock, 20 ms at a time, up to 10 s, until done. */
    private static void waitFor(BooleanSupplier done) {
        // At most 500 steps of 20 ms, i.e. 10 s of looper time. The final assert fails the test if
        // done never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** DeviceLearnModel.sendConnectEvent: a long link in learning mode. */
    private void connectForLearning() {
        // The test flag value is passed as DeviceLearnModel passes it.
        register(BleDataHandler.LEARNING_MODE);
        BleCmdEvent.Builder.build()
                .setEnableLongConnection(true)
                .setMacAddress(MAC)
                .setJustConnect(true)
                .setTestFlag(222)
                .create()
                .send();
        // The link counts as ready for learning once ">stsr" has reached the blaster.
        waitFor(() -> blaster.commands.contains(">stsr"));
    }

    @Test
    public void scanListsOnlyTheBlasterWithItsPinFlag() {
        // A non-empty pin on the stub makes its scan record carry the pin flag.
        blaster.pin = "123456";
        // A second advertised device with another name, which the scan results must leave out.
        IrBlasterStub.install("Speaker", "AA:BB:CC:00:00:02");
        register(BleDataHandler.SEARCH_MODE);

        EventBus.getDefault().post(new JustScanEvent(false));
        // One second of scanning on the looper clock before the stop event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EventBus.getDefault().post(new StopScanEvent());

        assertTrue(told.contains("found Otopus-01 " + MAC + " pin=true"));
        assertTrue(told.stream().noneMatch(s -> s.contains("Speaker")));
    }

    @Test
    public void learningConnectAsksBatteryVersionThenStartsLearning() {
        connectForLearning();

        // The exact order the service uses on a learning connect: battery, then version, then
        // start learning.
        assertEquals(List.of(">bat", ">ver", ">stsr"), blaster.commands);
        // Only the first three lines are checked, because later ones depend on timing after
        // ">stsr".
        assertEquals(List.of("connected " + MAC, "battery=3000 mv\r\n", "v.1.0.2\r\n"), told.subList(0, 3));
    }

    @Test
    public void olderFirmwareOffersTheUpdateInsteadOfLearning() {
        // With a version below the one the learning connect accepts, the handler gets update() and
        // ">stsr" is never sent.
        blaster.version = "v.1.0.1";
        register(BleDataHandler.LEARNING_MODE);
        BleCmdEvent.Builder.build().setEnableLongConnection(true).setMacAddress(MAC)
                .setJustConnect(true).create().send();
        waitFor(() -> told.contains("update"));

        assertEquals(List.of(">bat", ">ver"), blaster.commands);
    }

    @Test
    public void learnedKeyArrivesWholeInOneReply() {
        connectForLearning();
        // BaseFragment.sendLearnCmd while learning.
        BleCmdEvent.Builder.build().setEnableLongConnection(true).setCmd(">sr\r\n")
                .setMacAddress(MAC).create().send();
        // The learn command must reach the blaster before the key press, or the reply would have
        // nothing to answer.
        waitFor(() -> blaster.commands.contains(">sr"));

        blaster.pressRemoteKey(CODE);
        // The whole code, CRLF included, arrives as one receive() call rather than in pieces.
        waitFor(() -> told.contains(CODE));
    }

    @Test
    public void commandWithoutAddressGoesToTheCurrentDeviceOnAShortLink() {
        connectForLearning();
        // AirCondFragment: no address, no long link.
        BleCmdEvent.Builder.build().setCmd(CODE).create().send();
        waitFor(() -> told.contains("disconnected " + MAC + " false"));

        assertEquals(List.of(CODE.trim()), blaster.sent);
    }

    @Test
    public void handlerRegisteredAgainStillGetsEvents() {
        connectForLearning();
        // Unregistering and registering again must leave the handler subscribed once more.
        handler.unregister();
        register(BleDataHandler.LEARNING_MODE);

        // A DisconnectEvent is a disconnect the user asked for, so the reported byUser is true.
        EventBus.getDefault().post(new DisconnectEvent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("disconnected " + MAC + " true", told.get(told.size() - 1));
    }
}
