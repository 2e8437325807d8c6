/*
 * Wraps Firebase email/password authentication for creating an account and for signing in, and
 * delivers results asynchronously through the project's sign-up and sign-in callback interfaces. A
 * successful account creation chains straight into loginIn with the same credentials, so the
 * caller learns of sign-up success only through the sign-in callback. Each instance registers an
 * auth state listener on the shared FirebaseAuth instance when it is constructed, and that
 * listener records the uid of whoever is signed in. The fields hold the most recent email,
 * password and callbacks passed in.
 */
package com.jalvoro.ultraremotedata.FireBase;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jalvoro.ultraremotedata.UltraInterface.UltraSignInInterface;
import com.jalvoro.ultraremotedata.UltraInterface.UltraSignUpInterface;
import com.jalvoro.ultraremotedata.util.KLog;

public class FirebaseLogin {
    private        FirebaseAuth mAuth; 
    private FirebaseAuth.AuthStateListener      mAuthListener;
    private static String                       TAG             = FirebaseLogin.class.getName();
    private        String                       mUserEmail;
    private        String                       mPassword;
    /**
     * Uid of the signed-in user. Only the auth state listener sets it, and it keeps its old value
     * when the state changes to signed out.
     */
    private        String                       mUserUUID; 
    private        UltraSignUpInterface         mUltraSignUpInterface;
    private        UltraSignInInterface         mUltraSignInInterface;
    public FirebaseLogin() {
        // Fires on the SDK's auth state changes. Because it is attached to the shared FirebaseAuth
        // instance, it reports sign-ins made through that instance by any caller, not only by this
        // object.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    mUserUUID = user.getUid();
                    // User is signed in
                    KLog.d( "onAuthStateChanged:signed_in:" + mUserUUID);
                } else {
                    // User is signed out
                    KLog.d( "onAuthStateChanged:signed_out");
                }
 
            }
        };
        mAuth = FirebaseAuth.getInstance();
        mAuth.addAuthStateListener(mAuthListener);

    }
    public void createUser(final String userEmail, final String password, final UltraSignUpInterface signUpInterface, final UltraSignInInterface signInInterface){
        KLog.d("createUser");
        mUserEmail = userEmail;
        mPassword  = password;
        mUltraSignUpInterface = signUpInterface;
        mUltraSignInInterface = signInInterface;
        
        // Completion is asynchronous, so createUser returns before the account exists. On failure
        // only signUpInterface is called, with isSignIn false and the task's exception.
        mAuth.createUserWithEmailAndPassword(mUserEmail, mPassword).addOnCompleteListener(
                new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if(!task.isSuccessful()) {  // 注册失败
                            
                            Exception e = task.getException();
                            KLog.d( "register fail");
                            KLog.d("exception = " +e.getMessage());
                            if (signUpInterface != null){
                                signUpInterface.signInResult(false, null, e);
                            }
                        }  
                        else{ // 注册成功
                            KLog.d("register ok");
                            // 注册成功后，自动登录
                            loginIn(userEmail, password, signInInterface);
                        }
                    }
                }
        );
    }

    /**
     * Returns true right after issuing the request. The real outcome reaches ultraSignInInterface
     * later from the completion listener, as either (false, null, exception) or (true, current
     * user, null).
     */
    public boolean loginIn(final String userEmail, final String password, final UltraSignInInterface ultraSignInInterface){
        mUserEmail = userEmail;
        mPassword  = password;
        mUltraSignInInterface = ultraSignInInterface;
        mAuth.signInWithEmailAndPassword(userEmail, password).addOnCompleteListener(
            new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    if(!task.isSuccessful()){
                        Exception e = task.getException();
                        KLog.d("login fail");
                        KLog.d("exception = " + e.getMessage());
                        if (ultraSignInInterface != null){
                            ultraSignInInterface.signInResult(false, null, e);
                        }
                    }  // 登录成功
                    else{
                        // 不是通过onAuthStateChanged回调的
                        FirebaseAuth authLogin = FirebaseAuth.getInstance();
                        FirebaseUser user = authLogin.getCurrentUser();
                        if (ultraSignInInterface != null){
                            ultraSignInInterface.signInResult(true, user, null);
                        }
                        KLog.d("sign in");
                    }
                    EmailAuthProvider.getCredential(mUserEmail, mPassword);
                }
            }
        );
        return  true;
    }
}
