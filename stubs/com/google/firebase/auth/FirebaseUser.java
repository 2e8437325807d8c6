// Stand-in for Firebase Auth's FirebaseUser: an account of the in-memory sign-in service.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final String uid;
    String email;
    String password;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isAnonymous() {
        return email == null;
    }

    public Task<String> getToken(boolean forceRefresh) {
        return new Task<>(uid + ":" + System.currentTimeMillis(), null);
    }

    /** Gives this user the credential's email and password, unless another account has the email. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.getInstance().link(this, credential);
    }
}
