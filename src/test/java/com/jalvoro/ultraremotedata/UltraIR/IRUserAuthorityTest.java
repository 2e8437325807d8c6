/*
 * Runs the factory's sign-up, logout and sign-in calls against the test application and records
 * only the status byte each callback receives. Idling the main looper after every call delivers
 * the callbacks one at a time, so the list follows the call order. The three good calls give
 * status 0 and the wrong password gives 1.
 */
package com.jalvoro.ultraremotedata.UltraIR;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IUserSignInUp;
import com.jalvoro.ultraremotedata.UltraIR.User.IRFactory;
import com.jalvoro.ultraremotedata.UltraRemoteData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Accounts through IRFactory's user calls, over the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IRUserAuthorityTest {

    @Test
    public void signUpLogoutAndSignInCallBackWithTheResult() {
        UltraRemoteData.init(RuntimeEnvironment.getApplication());
        IRFactory factory = IRFactory.getInstance();
        List<Byte> results = new ArrayList<>();
        // authority is ignored and only the status is kept.
        IUserSignInUp callBack = (status, authority) -> results.add(status);

        factory.userSignUp(Map.of("user_name", "ann@example.com", "user_password", "secret1"), callBack);
        shadowOf(Looper.getMainLooper()).idle();
        factory.userLogout(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        factory.userSignIn("ann@example.com", "secret1", callBack);
        shadowOf(Looper.getMainLooper()).idle();
        // The same account with a different password must report status 1.
        factory.userSignIn("ann@example.com", "wrong", callBack);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of((byte) 0, (byte) 0, (byte) 0, (byte) 1), results);
    }
}
