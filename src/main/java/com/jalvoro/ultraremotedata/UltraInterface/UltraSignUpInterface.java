/*
 * Callback reporting success, the Firebase user, or the failure exception.
 */
package com.jalvoro.ultraremotedata.UltraInterface;

import com.google.firebase.auth.FirebaseUser;

public interface UltraSignUpInterface {

    void signInResult(boolean isSuccess, FirebaseUser user, Exception exception);

}
