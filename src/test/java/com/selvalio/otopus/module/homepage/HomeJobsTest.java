/*
 * Checks the home screen's jobs under Robolectric at a fixed screen size and density: the grid,
 * grouping, deletion, sharing and import, and the theme. start clears every saved group and
 * installs a blaster before launching. seed writes devices straight through UltraRemoteData, and
 * reload sends Home to settings and back so it rebuilds its grid. Tiles are found by the names
 * that names reads from the laid-out children. The sharing tests use ZXing on both sides: scan
 * paints a QR code into a camera preview frame, and the share test decodes the QR bitmap the app
 * draws.
 */
package com.selvalio.otopus.module.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.DataCompose.UltraGroup;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.selvalio.otopus.AppHost;
import com.selvalio.otopus.R;
import com.selvalio.otopus.module.devicecontrol.DeviceControlActivity;
import com.selvalio.otopus.module.devicetype.DeviceTypeActivity;
import com.selvalio.otopus.module.qrcode.CaptureActivity;
import com.selvalio.otopus.module.qrcode.QRCreateActivity;
import com.selvalio.otopus.module.recover.RecoverActivity;
import com.selvalio.otopus.stub.IrBlasterStub;
import com.selvalio.otopus.widget.theme.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/** The home screen's jobs, each from the app's start, with devices saved for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {
    private final AppHost host = new AppHost();

    /** The app's start with the home emptied of devices other tests left: splash, sign-in, Home. */
    private Activity start() {
        // Every group the data store now returns is removed, so tiles saved by earlier tests don't
        // show up in this one.
        UltraRemoteData.getInstance().removeUltraGroup(await(UltraRemoteData.getInstance().getUltraGroup()));
        IrBlasterStub.install("Otopus-01", "AA:BB:CC:00:00:01");
        // launch returns the first screen, the splash, which the theme test clicks on.
        return host.launch();
    }

    private static <T> T await(Observable<T> observable) {
        List<T> result = new ArrayList<>();
        // Values the observable emits are collected into the list. The main looper is idled up to
        // 20 times until the first value arrives, and only that first value is returned. If
        // nothing comes, get(0) throws.
        observable.subscribe(result::add);
        for (int i = 0; i < 20 && result.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get(0);
    }

    /** Saves these devices for the signed-in user as NameDevice saves one. */
    private static List<UltraGroup> seed(String... names) {
        UltraRemoteData data = UltraRemoteData.getInstance();
        for (int i = 0; i < names.length; i++) {
            UltraHomeAppliancesGroupData group = new UltraHomeAppliancesGroupData();
            // Every appliance goes into the same default group id, each through its own save call.
            group.group_name = group.unique_id = "default_group_xyz";
            UltraHomeAppliancesData appliance = new UltraHomeAppliancesData();
            appliance.device_name = names[i];
            appliance.device_icon = "tv_icon";
            appliance.panel_id = 1;
            // The address ends in the index, so names stay apart for up to ten devices.
            appliance.ble_mac = "AA:BB:CC:00:01:0" + i;
            appliance.group = "default_group_xyz";
            // A month apart, as devices added over time are.
            appliance.create_time = i * 30L * 24 * 60 * 60 * 1000;
            UltraHomeBleDeviceData ble = new UltraHomeBleDeviceData();
            ble.mac = appliance.ble_mac;
            // Each save must report 1. The groups read back afterwards are returned for tests that
            // need them.
            assertEquals(1, (int) await(data.saveDefaultGroupWithAppliance(group, appliance, ble, new ArrayList<>())));
        }
        return await(data.getUltraGroup());
    }

    /** Settings and back: Home reloads its grid as it resumes. */
    private HomeActivity reload(HomeActivity home) {
        // ivRight opens settings. Going back resumes Home, which reloads its grid.
        home.findViewById(R.id.ivRight).performClick();
        host.settle();
        return (HomeActivity) host.back();
    }

    private static List<String> names(Activity home) {
        List<String> names = new ArrayList<>();
        RecyclerView grid = home.findViewById(R.id.mRecyclerView);
        // Only the children laid out on screen are read, in grid order. The add tile reads as an
        // empty name.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static View tile(Activity home, String name) {
        RecyclerView grid = home.findViewById(R.id.mRecyclerView);
        // The tile is found by its position in names, so it must be on screen.
        return grid.getChildAt(names(home).indexOf(name));
    }

    private Dialog shareDialog(HomeActivity home) {
        home.findViewById(R.id.ivLeft).performClick();
        host.settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Share dialog → scan; the camera's next preview frame shows a QR code of the text. */
    private HomeActivity scan(HomeActivity home, String text) throws Exception {
        shareDialog(home).findViewById(R.id.tv_scan).performClick();
        Activity capture = host.settle();
        assertTrue(capture instanceof CaptureActivity);
        // The capture screen's private camera field is read by reflection to feed it a frame.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is sized as a 4:2:0 preview frame: width × height luminance bytes, then half
        // as many again. For example, 640 × 480 gives 460 800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // The QR code is square, as wide as the preview's shorter side.
        int side = Math.min(size.width, size.height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Only the luminance plane is written. Each row is width bytes long, so the code
                // sits top-left, black where a module is set.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Hands the painted frame to the screen's preview callback as a camera frame would.
        shadowOf(camera).invokePreviewCallback(frame);
        return (HomeActivity) host.settle();
    }

    @Test
    public void gridShowsDevicesAndOpensThemAndTheAddTile() {
        start();
        HomeActivity home = (HomeActivity) host.run(5000);
        seed("Hall TV", "Hall Fan");
        home = reload(home);
        // Tiles show in seed order, followed by the add tile.
        assertEquals(Arrays.asList("Hall TV", "Hall Fan", ""), names(home));
        ImageView icon = tile(home, "Hall TV").findViewById(R.id.ivItem);
        assertNotNull(icon.getDrawable());

        tile(home, "Hall TV").performClick();
        Activity control = host.settle();
        assertTrue(control instanceof DeviceControlActivity);
        // The opened remote carries the device in its deviceItem extra.
        assertTrue(control.getIntent().getStringExtra("deviceItem").contains("Hall TV"));
        home = (HomeActivity) host.back();

        tile(home, "").performClick();
        assertTrue(host.settle() instanceof DeviceTypeActivity);
    }

    /** Touches the first tile, holds it, moves it a little past the second's centre and lets go. */
    private void drag(View from, View to) {
        RecyclerView grid = (RecyclerView) from.getParent();
        // The touch starts at the first tile's centre. The offset ends 10 px right and below the
        // second tile's centre.
        float x = from.getX() + from.getWidth() / 2f, y = from.getY() + from.getHeight() / 2f;
        float dx = to.getX() - from.getX() + 10, dy = to.getY() - from.getY() + 10;
        long t = SystemClock.uptimeMillis();
        // The down is held for a second before moving, so the touch counts as a long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        host.run(1000);
        // The move goes in ten even steps. For example, step 5 is halfway, and each step waits 20
        // ms.
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            host.run(20);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        host.run(1000);
    }

    @Test
    public void draggingATileOntoAnotherGroupsThem() {
        start();
        HomeActivity home = (HomeActivity) host.run(5000);
        seed("Loft TV", "Loft Fan", "Loft Lamp");
        home = reload(home);
        // A long click puts the grid into edit mode before the drag.
        tile(home, "Loft TV").performLongClick();
        host.settle();
        drag(tile(home, "Loft TV"), tile(home, "Loft Fan"));
        // The two dragged tiles become one group tile. The check lists no add tile after the drag.
        assertEquals(Arrays.asList("new Group", "Loft Lamp"), names(home));
    }

    @Test
    public void deleteRemovesTheTickedDevicesForGood() {
        start();
        HomeActivity home = (HomeActivity) host.run(5000);
        seed("Den TV", "Den Fan");
        home = reload(home);
        tile(home, "Den TV").performLongClick();
        host.settle();
        // ivDelete ticks the tile, and ivRight confirms the deletion.
        tile(home, "Den TV").findViewById(R.id.ivDelete).performClick();
        home.findViewById(R.id.ivRight).performClick();
        host.settle();
        assertEquals(Arrays.asList("Den Fan", ""), names(home));

        // A fresh AppHost launch shows the same grid, so the deletion was stored, not only removed
        // from view.
        AppHost again = new AppHost();
        again.launch();
        assertEquals(Arrays.asList("Den Fan", ""), names(again.run(5000)));
    }

    @Test
    public void shareShowsTheShareKeyAsAQrCode() throws Exception {
        start();
        HomeActivity home = (HomeActivity) host.run(5000);
        seed("Porch TV");
        home = reload(home);
        Dialog share = shareDialog(home);
        // 90 % of the screen's width, stored by the splash when its window got the focus.
        assertEquals((int) (home.getResources().getDisplayMetrics().widthPixels * 0.9), share.getWindow().getAttributes().width);
        // Create QR puts Home into picking mode. The device tile is ticked and ivRight confirms
        // it.
        share.findViewById(R.id.tv_createQR).performClick();
        host.settle();
        tile(home, "Porch TV").performClick();
        home.findViewById(R.id.ivRight).performClick();
        Activity qr = host.run(1000);
        assertTrue(qr instanceof QRCreateActivity);

        // The drawn QR bitmap is read as pixels and decoded with ZXing's reader.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ivQRCode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String key = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(qr.getIntent().getStringExtra("data"), key);
        // The decoded key fetches the shared groups from the data store, which must hold the
        // ticked device.
        List<UltraGroup> shared = await(UltraRemoteData.getInstance().getShareData(key));
        assertEquals("Porch TV", shared.get(0).appliancess.get(0).appliancesData.device_name);
    }

    @Test
    public void importAddsTheScannedShareToTheGrid() throws Exception {
        start();
        HomeActivity home = (HomeActivity) host.run(5000);
        List<UltraGroup> attic = seed("Attic Fan");
        // The upload returns the share key. The local copy is then removed, so only the add tile
        // is left before scanning.
        String key = await(UltraRemoteData.getInstance().uploadShareData(attic));
        UltraRemoteData.getInstance().removeUltraGroup(attic);
        home = reload(home);
        assertEquals(Arrays.asList(""), names(home));

        // Scanning the key adds the shared device back to the grid.
        home = scan(home, key);
        assertEquals(Arrays.asList("Attic Fan", ""), names(home));
    }

    @Test
    public void scannedCodeThatIsNoShareKeyLeavesTheGrid() throws Exception {
        start();
        HomeActivity home = (HomeActivity) host.run(5000);
        seed("Shed TV");
        home = reload(home);
        // A code that is no share key leaves the grid as it was.
        home = scan(home, "not a share key");
        assertEquals(Arrays.asList("Shed TV", ""), names(home));
    }

    @Test
    public void blueThemeChosenOnTheSplashShowsOnRecover() {
        Activity launch = start();
        ViewGroup splash = (ViewGroup) ((ViewGroup) launch.findViewById(android.R.id.content)).getChildAt(0);
        // The splash layout's third child selects the theme, and the recover screen's colour check
        // below confirms blue.
        splash.getChildAt(2).performClick();
        try {
            HomeActivity home = (HomeActivity) host.run(5000);
            home.findViewById(R.id.ivRight).performClick();
            host.settle().findViewById(R.id.btnRecover).performClick();
            Activity recover = host.settle();
            assertTrue(recover instanceof RecoverActivity);
            int blue = recover.getResources().getColor(R.color.tina_text_blue);
            assertEquals(blue, ((TextView) recover.findViewById(R.id.tvRestore)).getCurrentTextColor());
        } finally {
            // The theme is set back to 0 even if an assertion fails, so the shared ThemeManager
            // instance does not carry blue into later tests.
            ThemeManager.getInstance().switchTheme(0);
        }
    }
}
