/*
 * Sign-up screen that reads a username, a password and a confirmation. When the device is online,
 * all three are non-empty and the two passwords match, it creates an account through UltraAuth. On
 * success it marks the session non-anonymous both in UltraAuth and in preferences, then opens
 * LoginActivity with a goHome extra. Failed checks and failed requests are only logged. While the
 * soft keyboard is shown, the two header views are hidden. The request's subscription and the
 * keyboard listener are both released in onDestroy.
 */
package com.selvalio.otopus.module.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvalio.otopus.R;
import com.selvalio.otopus.module.login.LoginActivity;
import com.selvalio.otopus.utils.NetworkUtils;
import com.selvalio.otopus.utils.PreferenceUtils;
import com.selvalio.otopus.widget.KeyboardUtils;
import com.selvalio.otopus.widget.dialog.LoadingBar;
import com.jalvoro.ultraremotedata.FireBase.auth.UltraAuth;
import com.jalvoro.ultraremotedata.util.KLog;
import com.zhy.autolayout.AutoLayoutActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUpActivity extends AutoLayoutActivity {

    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ivRight)
    ImageView ivRight;
    @InjectView(R.id.toolbar)
    FrameLayout toolbar;
    @InjectView(R.id.etUsername)
    EditText etUsername;
    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.etConfirm)
    EditText etConfirm;
    @InjectView(R.id.btnSignUp)
    Button btnSignUp;
    @InjectView(R.id.header)
    View header;
    @InjectView(R.id.header2)
    View header2;

    private LoadingBar loadingBar;
    private KeyboardUtils keyboardUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Injection has to follow setContentView, because the injector finds the views in the
        // inflated layout, and the lines below already use the injected fields.
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.back_icon);
        tvTitle.setText(R.string.sign_up);
        loadingBar = new LoadingBar(this);
        keyboardUtils = new KeyboardUtils(this);
        // Hides both header views when the keyboard appears and shows them again when it hides.
        // The listener stays registered until unsubscribe runs in onDestroy.
        keyboardUtils.register(new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                header.setVisibility(View.GONE);
                header2.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                header.setVisibility(View.VISIBLE);
                header2.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newContext) {
        // Wraps the base context with Calligraphy's wrapper so that its font handling applies to
        // views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newContext));
    }

    /**
     * Seven views forward clicks here, but only ivLeft (close the screen) and btnSignUp (start
     * sign-up) do anything. Clicks on the title, the toolbar or the text fields match no case and
     * are ignored.
     */
    @OnClick({R.id.ivLeft, R.id.tvTitle, R.id.toolbar, R.id.etUsername, R.id.etPassword, R.id.etConfirm, R.id.btnSignUp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btnSignUp:
                register();
                break;
        }
    }

    /**
     * The fields are read before the network check, but when the device is offline the method
     * returns without a log line or any feedback.
     */
    private void register() {
        String username = etUsername.getText().toString();
        String pwd = etPassword.getText().toString();
        String confirm = etConfirm.getText().toString();
        if (!NetworkUtils.isNetworkConnected(this)) {
            return;
        }
        // The checks run in order, and the first one that fails logs "error" and ends the attempt.
        // For example, password "abc" with confirmation "abd" passes the three emptiness checks
        // and stops at the equality check. Input is not trimmed, so a single space counts as
        // non-empty.
        if (TextUtils.isEmpty(username)) {
            KLog.d("error");
        } else if (TextUtils.isEmpty(pwd)) {
            KLog.d("error");
        } else if (TextUtils.isEmpty(confirm)) {
            KLog.d("error");
        } else if (!pwd.equals(confirm)) {
            KLog.d("error");
        } else {
            // The loading bar is shown before the asynchronous request, and both the success and
            // the error callbacks close it.
            loadingBar.show();
            KLog.d("start sign up");
            // The callbacks capture this activity. Adding the subscription to the composite lets
            // onDestroy cancel a request that is still pending.
            Subscription s = UltraAuth.getInstance().createUser(username, pwd)
                    .subscribe(res -> {
                        KLog.d("ok");
                        // The flag is set in UltraAuth and also saved under the "isAnonymous"
                        // preference key, then login() navigates away.
                        UltraAuth.getInstance().setAnonymous(false);
                        PreferenceUtils.saveBoolean(this, "isAnonymous", false);
                        loadingBar.close();
                        login();
                    }, throwable -> {
                        loadingBar.close();
                        KLog.d(throwable.getMessage());
                    });
            addSubscription(s);
        }
    }

    private void login() {
        // CLEAR_TOP brings an existing LoginActivity instance back to the top instead of stacking
        // another on top of it. The goHome extra is set to true. This activity does not call
        // finish() here.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("goHome", true);
        startActivity(intent);
    }

    /**
     * Created lazily by the first addSubscription call, so it stays null if sign-up was never
     * attempted.
     */
    private CompositeSubscription mSubscription;

    public void addSubscription(Subscription s) {
        if (this.mSubscription == null) {
            this.mSubscription = new CompositeSubscription();
        }
        this.mSubscription.add(s);
    }

    /**
     * Both null checks let this run even if onCreate never got far enough to create keyboardUtils,
     * or if no request was ever made.
     */
    public void unsubscribe() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (keyboardUtils != null) {
            keyboardUtils.unregister();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the request subscription and the keyboard listener before the activity is torn
        // down.
        unsubscribe();
        super.onDestroy();
    }

}
