// Stand-in for Firebase Auth (a sign-in service): accounts kept in memory, anonymous and
// email/password sign-in, and auth-state listeners called on the main looper.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> accounts = new LinkedHashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        mainHandler.post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> signInAnonymously() {
        return signedIn(new FirebaseUser(UUID.randomUUID().toString()));
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Empty input gives a failed task here. Firebase throws this IllegalArgumentException from
        // the call itself, and it also rejects passwords under six characters, which this stub
        // accepts.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            return new Task<>(null, new IllegalArgumentException("Given String is empty or null"));
        }
        if (accounts.containsKey(email)) {
            return new Task<>(null, new IllegalStateException("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString());
        user.email = email;
        user.password = password;
        accounts.put(email, user);
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email);
        // Failures here are plain IllegalStateExceptions, where Firebase gives its
        // FirebaseAuthException subclasses.
        if (user == null || !user.password.equals(password)) {
            return new Task<>(null, new IllegalStateException("The email address or the password is invalid."));
        }
        return signedIn(user);
    }

    public void signOut() {
        currentUser = null;
        changed();
    }

    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        FirebaseUser owner = accounts.get(credential.email);
        if (owner != null && owner != user) {
            return new Task<>(null, new IllegalStateException("This credential is already associated with a different user account."));
        }
        if (owner == null && !user.isAnonymous()) {
            return new Task<>(null, new IllegalStateException("User has already been linked to the given provider."));
        }
        user.email = credential.email;
        user.password = credential.password;
        accounts.put(credential.email, user);
        return new Task<>(() -> user, null);
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        changed();
        return new Task<>(() -> user, null);
    }

    private void changed() {
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            mainHandler.post(() -> {
                if (listeners.contains(listener)) {
                    listener.onAuthStateChanged(this);
                }
            });
        }
    }
}
