/*
 * Tests account flows from the real start, driving the screens by clicks and typed text through
 * AppHost. Each test first reaches HomeActivity with a blaster installed. Most tests then go
 * through settings and the profile to log out, which lands on LoginActivity, from where sign-up
 * and sign-in run. FirebaseAuth's current user is checked after each flow. saveDevice writes an
 * appliance for the signed-in user straight through UltraRemoteData, so the sign-in test can show
 * that Home lists only that account's devices.
 */
package com.selvalio.otopus.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.selvalio.otopus.AppHost;
import com.selvalio.otopus.R;
import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.module.login.LoginActivity;
import com.selvalio.otopus.module.recover.RecoverActivity;
import com.selvalio.otopus.module.setting.SettingActivity;
import com.selvalio.otopus.module.signup.SignUpActivity;
import com.selvalio.otopus.module.usermanager.UserProfileActivity;
import com.selvalio.otopus.stub.IrBlasterStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Accounts from the app's start: settings, profile, log out, sign up, sign in, data recovery. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh AppHost and with it a
     * signed-out FirebaseAuth.
     */
    private final AppHost host = new AppHost();

    @Before
    public void startAtHome() {
        // The blaster is installed before launch so the start flow can reach Home.
        IrBlasterStub.install("Otopus-01", "AA:BB:CC:00:00:01");
        host.launch();
        // Five seconds of looper time for the launch flow to settle on Home.
        assertTrue(host.run(5000) instanceof HomeActivity);
    }

    /**
     * One second after each click lets async work finish and the activities the app started be
     * carried out. The top activity is returned so callers can assert which screen they reached.
     */
    private Activity click(int id) {
        host.top().findViewById(id).performClick();
        return host.run(1000);
    }

    /**
     * Text is set directly, without key events. Watchers on the field still fire through setText.
     */
    private void type(int id, String text) {
        ((EditText) host.top().findViewById(id)).setText(text);
    }

    /** Saves a device for the signed-in user as NameDeviceActivity does. */
    private void saveDevice(String name) {
        // The group name and unique id are the same string, and the appliance points at it through
        // its group field.
        UltraHomeAppliancesGroupData group = new UltraHomeAppliancesGroupData();
        group.group_name = group.unique_id = "default_group_xyz";
        UltraHomeAppliancesData appliance = new UltraHomeAppliancesData();
        appliance.device_name = name;
        appliance.device_icon = "air_icon";
        appliance.group = "default_group_xyz";
        appliance.ble_mac = "AA:BB:CC:00:00:01";
        UltraHomeBleDeviceData ble = new UltraHomeBleDeviceData();
        ble.mac = appliance.ble_mac;
        // subscribe() with no callbacks. The run that follows gives the save one second on the
        // looper.
        UltraRemoteData.getInstance().saveDefaultGroupWithAppliance(group, appliance, ble, new ArrayList<>()).subscribe();
        host.run(1000);
    }

    /**
     * Settings, then profile, then log out. The returned screen is whatever is on top after the
     * last click.
     */
    private Activity logout() {
        assertTrue(click(R.id.ivRight) instanceof SettingActivity);
        assertTrue(click(R.id.btnUserProfile) instanceof UserProfileActivity);
        return click(R.id.btnLogout);
    }

    private Activity signUp(String email, String pwd, String confirm) {
        // SignUpActivity is opened from the tvSignUp link on the login screen, so a logout must
        // come first.
        assertTrue(click(R.id.tvSignUp) instanceof SignUpActivity);
        type(R.id.etUsername, email);
        type(R.id.etPassword, pwd);
        type(R.id.etConfirm, confirm);
        return click(R.id.btnSignUp);
    }

    @Test
    public void logoutFromTheProfileGoesToLogin() {
        logout();
        // Logs out twice, once as the start's user and once as the new account, to show the second
        // logout also reaches LoginActivity.
        signUp("ray@example.com", "secret1", "secret1");
        assertTrue(logout() instanceof LoginActivity);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signUpGoesHomeSignedIn() {
        logout();
        assertTrue(signUp("sam@example.com", "secret1", "secret1") instanceof HomeActivity);
        assertEquals("sam@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void signUpWithEmptyFieldOrOtherConfirmStays() {
        logout();
        // An empty email leaves the screen on SignUpActivity.
        assertTrue(signUp("", "secret1", "secret1") instanceof SignUpActivity);
        // The password field still holds "secret1" from the first try. The confirm field now
        // differs from it, so the form must again stay put.
        type(R.id.etUsername, "kim@example.com");
        type(R.id.etConfirm, "secret2");
        assertTrue(click(R.id.btnSignUp) instanceof SignUpActivity);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signInShowsThatAccountsDevices() {
        logout();
        signUp("lee@example.com", "secret1", "secret1");
        // Saved while the account with this address is signed in.
        saveDevice("Lee's TV");
        logout();
        signUp("max@example.com", "secret1", "secret1");
        // A second account must not see the first one's device.
        assertFalse(host.texts().contains("Lee's TV"));
        logout();
        type(R.id.etEmail, "lee@example.com");
        type(R.id.etPassword, "secret1");
        // Signing back in with the first account's email and password goes Home, and its device is
        // listed again.
        assertTrue(click(R.id.btnLogin) instanceof HomeActivity);
        assertTrue(host.texts().contains("Lee's TV"));
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        logout();
        signUp("joe@example.com", "secret1", "secret1");
        logout();
        type(R.id.etEmail, "joe@example.com");
        type(R.id.etPassword, "wrong");
        assertTrue(click(R.id.btnLogin) instanceof LoginActivity);
        // The toast is the only sign of the failure. The screen stays on LoginActivity with no
        // signed-in user.
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void recoveryListsItsRowsWithCheckBoxes() {
        // Recovery is reached from settings. The profile screen is not needed for it.
        click(R.id.ivRight);
        Activity recover = click(R.id.btnRecover);
        assertTrue(recover instanceof RecoverActivity);
        RecyclerView rows = recover.findViewById(R.id.mRecyclerView);
        // Expects seven rows, the first showing LG, each with a visible select checkbox.
        assertEquals(7, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("LG", ((TextView) first.findViewById(R.id.tvBrand)).getText().toString());
        assertTrue(first.findViewById(R.id.ckSelect).isShown());
    }
}
