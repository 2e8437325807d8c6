/*
 * Wraps Firebase Authentication in a process-wide singleton and keeps each user's profile record
 * in the Realtime Database in step with sign-in. Email sign-up and sign-in are lazy RxJava
 * Observables: the auth call runs when subscribed, then the profile node for the uid is read,
 * refreshed with an update time and cached, or created when absent, and the chain emits 1. Three
 * auth-state listeners share state with the public calls: one added by addCheckAuth answers a
 * one-shot callback, one attached by sign-up and sign-in reloads the profile on each sign-in, and
 * one attached by logout reports sign-out. They share the cached uid, the sign-in flag and the
 * email from the last sign-up or sign-in, which is the email a newly created profile records.
 */
package com.jalvoro.ultraremotedata.FireBase.auth;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuth.AuthStateListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.UltraUserBaseData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.jalvoro.ultraremotedata.util.FirebaseUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class UltraAuth {

    /**
     * Fetched once in the constructor and used for listener registration, sign-in, sign-up and
     * sign-out.
     */
    private FirebaseAuth mAuth;

    /**
     * Set true by either sign-in listener when a user is present, and false by any of the three
     * listeners on a signed-out state.
     */
    private boolean isSignIn;
    private boolean addAuthCheck;
    private boolean hasAction;
    /**
     * Only stored and returned here; the anonymous check in getUserBaseData reads
     * UltraRemoteData.getInstance().getIsAnonymous() instead.
     */
    private boolean anonymous;

    /**
     * One-shot callback: checkStateListener sets it to null after answering, and removeCheckAuth
     * clears it, so each setAuthStateCallBack call gets at most one answer from the listener.
     */
    private AuthStateCallBack mAuthStateCallBack;
    /**
     * Unlike mAuthStateCallBack it is not cleared after use, so logoutListener calls it on every
     * signed-out event until removeLogoutListener runs.
     */
    private AuthStateCallBack logoutCallBack;
    /**
     * Local cache of the current user's profile, filled by copyData after a database read or
     * replaced by createData; null until one of them runs.
     */
    private UltraUserBaseData mUserBaseData;

    /**
     * Cached uid; getUUID prefers it over asking Firebase, and logout clears it.
     */
    private String mUserUUID;
    /**
     * Set only by signInAction and signUpAction, so a profile created from a listener before
     * either has run gets a null email.
     */
    private String mUserEmail;

    /**
     * volatile makes the double-checked locking in getInstance sound: a thread that sees a
     * non-null reference also sees the fully constructed object.
     */
    private static volatile UltraAuth mUltraAuth;


    private UltraAuth() {
        mAuth = FirebaseAuth.getInstance();
    }

    /**
     * The first null check avoids locking on every call; the second, inside the lock, stops two
     * threads that both saw null from creating two instances.
     */
    public static UltraAuth getInstance() {
        if (mUltraAuth == null) {
            synchronized (UltraAuth.class) {
                if (mUltraAuth == null) {
                    mUltraAuth = new UltraAuth();
                }
            }
        }
        return mUltraAuth;
    }

    public synchronized void setAuthStateCallBack(AuthStateCallBack mAuthStateCallBack) {
        this.mAuthStateCallBack = mAuthStateCallBack;
        // When getType() returns NO_GOOGLE_PLAY_VERSION, the callback is answered with true right
        // away and no auth listener is involved.
        if (UltraRemoteData.getInstance().getType() == UltraRemoteData.NO_GOOGLE_PLAY_VERSION
                && mAuthStateCallBack != null) {
            mAuthStateCallBack.loginState(true);
        }
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public synchronized void addCheckAuth() {
        // addCheckAuth and removeCheckAuth do nothing when getType() returns
        // NO_GOOGLE_PLAY_VERSION, which matches the immediate answer in setAuthStateCallBack.
        if (UltraRemoteData.getInstance().getType() != UltraRemoteData.NO_GOOGLE_PLAY_VERSION) {
            addAuthCheck = true;
            mAuth.addAuthStateListener(checkStateListener);
        }
    }

    /**
     * Also drops mAuthStateCallBack, so a callback still waiting at removal time is never
     * answered.
     */
    public synchronized void removeCheckAuth() {
        if (UltraRemoteData.getInstance().getType() != UltraRemoteData.NO_GOOGLE_PLAY_VERSION) {
            addAuthCheck = false;
            mAuthStateCallBack = null;
            mAuth.removeAuthStateListener(checkStateListener);
        }
    }

    /**
     * 匿名登入
     */
    public void anonymouslyLogin(OnCompleteListener<AuthResult> listener) {
        KLog.d("anonymouslyLogin");
        // Only starts the anonymous sign-in; no profile is loaded here, though a listener added by
        // addCheckAuth, signIn or createUser will react to the new user.
        mAuth.signInAnonymously()
                .addOnCompleteListener(listener);
    }

    //====================================================================

    private AuthStateListener actionAuthStateListener = firebaseAuth -> {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        //如果ture表示使用者已經登入
        if (user != null) {
            mUserUUID = user.getUid();
            isSignIn = true;
            UltraRemoteData.getInstance().setInitInfo(mUserUUID);
            KLog.d("onAuthStateChanged:signed_in:" + mUserUUID);
            if (isSignIn) {
                getUserBaseData("ok", mUserUUID)
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {

                            }
                        })
                        .unsubscribe();
            }
        } else {
            //如果沒有登入
            isSignIn = false;
            KLog.d("onAuthStateChanged:signed_out");
        }
    };

    /**
     * Same sign-in handling as actionAuthStateListener, but it also answers mAuthStateCallBack:
     * with false directly when no user is present, and with true from the profile load's
     * subscriber.
     */
    private AuthStateListener checkStateListener = firebaseAuth -> {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        //如果ture表示使用者已經登入
        if (user != null) {
            mUserUUID = user.getUid();
            isSignIn = true;
            UltraRemoteData.getInstance().setInitInfo(mUserUUID);
            KLog.d("onAuthStateChanged:signed_in:" + mUserUUID);
            if (isSignIn) {
                getUserBaseData("ok", mUserUUID)
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                // The true answer is given from inside the profile-load
                                // subscriber, after onDataChange has refreshed or created
                                // mUserBaseData, and the callback is then nulled.
                                if (mAuthStateCallBack != null) {
                                    mAuthStateCallBack.loginState(true);
                                    mAuthStateCallBack = null;
                                }
                            }
                        })
                        .unsubscribe();
            }
        } else {
            //如果沒有登入
            isSignIn = false;
            if (mAuthStateCallBack != null) {
                mAuthStateCallBack.loginState(false);
                mAuthStateCallBack = null;
            }
            KLog.d("onAuthStateChanged:signed_out");
        }
    };


    private void addActionAuthStateListener() {
        // Removing before adding keeps repeated createUser or signIn calls from stacking
        // registrations of the same listener.
        mAuth.removeAuthStateListener(actionAuthStateListener);
        mAuth.addAuthStateListener(actionAuthStateListener);
    }

    public void removeActionAuthStateListener() {
        mAuth.removeAuthStateListener(actionAuthStateListener);
    }

    //====================================================================

    /**
     * 創建會員
     *
     * @param userEmail 電子郵件
     * @param password  密碼
     * @return 是否成功創建
     */
    public Observable<Integer> createUser(String userEmail, String password) {
        hasAction = true;
        addActionAuthStateListener();
        // The listener is attached at call time, but the chain runs only when subscribed:
        // signUpAction, then saveUserBaseData loads or creates the profile, then the
        // passed-through task becomes 1. Any failure reaches onError and no 1 is emitted.
        return signUpAction(userEmail, password)
                .flatMap(saveUserBaseData())
                .map(authResultTask -> 1);
    }

    /**
     * 登入
     *
     * @param userEmail 電子郵件
     * @param password  密碼
     * @return 是否登入成功
     */
    public Observable<Integer> signIn(String userEmail, String password) {
        hasAction = true;
        addActionAuthStateListener();
        // Same chain as createUser but built on signInAction; a rejected password makes
        // signInAction call onError, so the flatMap and map steps never run.
        return signInAction(userEmail, password)
                .flatMap(saveUserBaseData())
                .map(authResultTask -> 1);
    }

    /**
     * 登入動作
     *
     * @param userEmail  電子郵件
     * @param password   密碼
     */
    private Observable<Task<AuthResult>> signInAction(String userEmail, String password) {
        // Stored when the method is called, not when the Observable is subscribed, so createData
        // and getUserBaseData see this email even if subscription comes later or never.
        mUserEmail = userEmail;
        // Observable.create defers the sign-in until subscription, and each subscription starts a
        // new sign-in.
        return Observable.create(subscriber -> mAuth.signInWithEmailAndPassword(userEmail, password)
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Exception exception = task.getException();
                        KLog.d("login fail");
                        KLog.d("exception = " + exception.getMessage());
                        subscriber.onError(exception);
                        subscriber.onCompleted();
                    } else {
                        KLog.d("login ok");
                        // After a successful sign-in the same email credential is linked to the
                        // current user; the link result is only logged, and the emission below
                        // does not wait for it.
                        AuthCredential credential = EmailAuthProvider.getCredential(userEmail, password);
                        if (mAuth.getCurrentUser() != null) {
                            mAuth.getCurrentUser().linkWithCredential(credential)
                                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                        @Override
                                        public void onComplete(@NonNull Task<AuthResult> task) {
                                            KLog.d("linkWithCredential:onComplete:" + task.isSuccessful());

                                            if (!task.isSuccessful()) {

                                            }
                                        }
                                    });

                        }
                        // Emits the sign-in task itself; saveUserBaseData takes the user from its
                        // result.
                        subscriber.onNext(task);
                        subscriber.onCompleted();
                    }
                }));
    }


    /**
     * 註冊動作
     *
     * @param userEmail  電子郵件
     * @param password   密碼
     */
    private Observable<Task<AuthResult>> signUpAction(String userEmail, String password) {
        mUserEmail = userEmail;
        return Observable.create(subscriber -> {
            // Registration links an email credential to the user who is already signed in, for
            // example an anonymous one. With no current user a fresh account is created.
            AuthCredential credential = EmailAuthProvider.getCredential(userEmail, password);
            if (mAuth.getCurrentUser() != null) {
                mAuth.getCurrentUser().linkWithCredential(credential)
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                KLog.d("linkWithCredential:onComplete:" + task.isSuccessful());
                                if (!task.isSuccessful()) {
                                    Exception exception = task.getException();
                                    KLog.d("register fail");
                                    KLog.d("exception = " + exception.getMessage());
                                    // A failed link signals onError with the task's exception and
                                    // creates no new account.
                                    subscriber.onError(exception);
                                } else {
                                    subscriber.onNext(task);
                                    subscriber.onCompleted();
                                }
                            }
                        });
            } else {
                // Plain account creation when nobody is signed in; success emits its task, failure
                // passes task.getException() to onError.
                mAuth.createUserWithEmailAndPassword(userEmail, password).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        subscriber.onNext(task);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(task.getException());
                    }
                });
            }
        });
    }

    /**
     * 儲存使用基本資料
     */
    private Func1<Task<AuthResult>, Observable<Task<AuthResult>>> saveUserBaseData() {
        // The uid comes from the AuthResult rather than from mAuth's current user, and the task is
        // handed to getUserBaseData so it flows on unchanged to the map step.
        return authResultTask -> {
            KLog.d("saveUserBaseData");
            FirebaseUser user = authResultTask.getResult().getUser();
            return getUserBaseData(authResultTask, user.getUid());
        };
    }

    /**
     * Emits t untouched once the profile node at table path + "/" + uid has been read, so callers
     * use it only for its effects on the database and on mUserBaseData.
     */
    private <T> Observable<T> getUserBaseData(T t, final String user_uid) {
        return Observable.create(subscriber -> {
            KLog.d("getUserBaseData");
            final String url = UltraPath.getOtopusTablePath(UltraEnumTable.ULTRA_TABLE_USER_BASE_DATA)
                    + "/" + user_uid;
            DatabaseReference ref = FirebaseUtils.getRef(url);
            // keepSynced(true) makes the Firebase client keep this node cached and refreshed
            // locally, so the single-value read can be answered from that local copy.
            ref.keepSynced(true);

            ref.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Existing profile: only update_time is written back; the anonymous-mode email
                    // swap changes the local copy alone.
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        KLog.d(dataSnapshot.getValue().toString());
                        UltraUserBaseData copyData = dataSnapshot
                                .getValue(UltraUserBaseData.class);
                        DatabaseReference ref = FirebaseUtils.getRef(url);
                        Map<String, Object> strMap = new HashMap<>();
                        if (UltraRemoteData.getInstance().getIsAnonymous()) {
                            copyData.email = mUserEmail;
                        }
                        // For a read at time T, update_time becomes T both remotely, through
                        // updateChildren with the single key "update_time", and in the cache;
                        // other remote fields keep their values.
                        copyData.update_time = System.currentTimeMillis();
                        strMap.put("update_time", copyData.update_time);
                        ref.updateChildren(strMap);
                        if (copyData != null) {
                            KLog.d("updateChildren");
                            copyData(copyData);
                        }
                    } else {
                        // Nothing stored at this uid, so a fresh profile is written.
                        createData(user_uid);
                    }
                    KLog.d("onNext");
                    // Emitted after either branch, without waiting for updateChildren or setValue
                    // to finish.
                    subscriber.onNext(t);
                    subscriber.onCompleted();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    String message = databaseError.getMessage();
                    KLog.d("message = " + message);
                    // A cancelled read becomes onError with the DatabaseError turned into an
                    // exception, which fails the createUser or signIn chain.
                    subscriber.onError(databaseError.toException());
                    subscriber.onCompleted();
                }
            });
        });
    }

    /**
     * Copies nine fields one by one into the cached object, creating it only when it is null, so
     * later reloads reuse the same instance.
     */
    private void copyData(UltraUserBaseData copyData) {
        if (mUserBaseData == null) {
            mUserBaseData = new UltraUserBaseData();
        }
        mUserBaseData.create_time = copyData.create_time;
        mUserBaseData.email = copyData.email;
        mUserBaseData.first_name = copyData.first_name;
        mUserBaseData.last_name = copyData.last_name;
        mUserBaseData.status = copyData.status;
        mUserBaseData.update_time = copyData.update_time;
        mUserBaseData.user_type = copyData.user_type;
        mUserBaseData.function = copyData.function;
        mUserBaseData.device_model = copyData.device_model;
    }

    /**
     * Starts from a new mUserBaseData, so fields loaded earlier are not carried over. Only email and
     * the two timestamps are set before the whole object is written under the uid.
     */
    private void createData(String user_uid) {
        mUserBaseData = new UltraUserBaseData();
        DatabaseReference ref = FirebaseUtils.getRef(UltraPath
                .getOtopusTablePath(UltraEnumTable.ULTRA_TABLE_USER_BASE_DATA));
        mUserBaseData.email = mUserEmail;
        mUserBaseData.create_time = System.currentTimeMillis();
        mUserBaseData.update_time = System.currentTimeMillis();
        // Written at table path/child(uid), the node getUserBaseData reads, so the next read takes
        // the existing-profile branch.
        ref.child(user_uid).setValue(mUserBaseData);
    }

    //====================================================================

    /**
     * 登出
     */
    public void logout(AuthStateCallBack callBack) {
        // The listener is registered before signOut so it receives the signed-out change; removing
        // first avoids a second registration when logout is called again.
        logoutCallBack = callBack;
        mAuth.removeAuthStateListener(logoutListener);
        mAuth.addAuthStateListener(logoutListener);
        mAuth.signOut();
        // The cached uid is cleared here rather than in logoutListener, so from now on getUUID
        // asks FirebaseAuth.
        mUserUUID = null;
    }

    public void removeLogoutListener() {
        mAuth.removeAuthStateListener(logoutListener);
        logoutCallBack = null;
    }

    /**
     * Reacts only to signed-out states; a signed-in change is ignored and isSignIn is left alone.
     */
    private AuthStateListener logoutListener = firebaseAuth -> {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        //如果 null 表示使用者已經登出
        if (user == null) {
            isSignIn = false;
            KLog.d("onAuthStateChanged:signed_out");
            if (logoutCallBack != null) {
                logoutCallBack.loginState(false);
            }
        }
    };
    //====================================================================


    /**
     * 取得使用者ID
     */
    public String getUUID() {

        // A null or empty cached uid counts as unset and falls through to the current Firebase
        // user.
        if (!TextUtils.isEmpty(mUserUUID)) {
            return mUserUUID;
        } else {
            // Caches that user's uid for later calls; with no signed-in user the result is null.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                mUserUUID = user.getUid();
                return user.getUid();
            } else {
                return null;
            }
        }
    }

    /**
     * 設定UUID
     */
    public void setUuid(String uuid) {
        // Overrides the cached uid; while it is non-empty getUUID returns it without asking
        // FirebaseAuth.
        this.mUserUUID = uuid;
    }


    /**
     * Shared by the login check and by logout: true means signed in, false means signed out.
     */
    public interface AuthStateCallBack {
        void loginState(boolean isLogged);
    }

}
