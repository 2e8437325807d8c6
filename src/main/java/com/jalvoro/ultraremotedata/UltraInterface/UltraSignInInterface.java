/*
 * Callback reporting whether sign-in succeeded, with the Firebase user or exception.
 */
package com.jalvoro.ultraremotedata.UltraInterface;

import com.google.firebase.auth.FirebaseUser;

public interface UltraSignInInterface {

    void signInResult(boolean isSuccess, FirebaseUser user, Exception exception);

}
