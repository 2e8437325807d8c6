/*
 * Collects email and password, runs UltraAuth's sign-in as an Rx subscription, and on success
 * clears the anonymous flag in UltraAuth and in preferences before moving to the home screen. The
 * loading bar is shown for the whole request and closed on both outcomes. The kept subscription
 * lets onDestroy drop a result that arrives after the screen is gone.
 */
package com.selvalio.otopus.module.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.NormalActivity;
import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.module.signup.SignUpActivity;
import com.selvalio.otopus.utils.PreferenceUtils;
import com.selvalio.otopus.widget.dialog.LoadingBar;
import com.jalvoro.ultraremotedata.FireBase.auth.UltraAuth;
import com.jalvoro.ultraremotedata.util.KLog;

import rx.Subscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Email sign-in screen, with a way to sign up. Started with "goHome" after a sign-up, the new
 * account is already signed in and it goes straight on to the home screen. A failed sign-in keeps
 * the screen as it was.
 */
public class LoginActivity extends NormalActivity {

    @InjectView(R.id.etEmail)
    EditText etEmail;
    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.btnLogin)
    Button btnLogin;
    @InjectView(R.id.tvSignUp)
    TextView tvSignUp;

    private LoadingBar loadingBar;
    private Subscription subscription;

    @Override
    public void bindView() {
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        etPassword.setHint(R.string.password);
        loadingBar = new LoadingBar(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void bindListener() {
        // Both views report to this activity, whose onClick tells them apart by id.
        btnLogin.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
    }

    @Override
    public void initOther() {
        // The extra defaults to false, so an ordinary launch stays on the sign-in form.
        if (getIntent().getBooleanExtra("goHome", false)) {
            goHome();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.tvSignUp:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
        }
    }

    private void login() {
        String email = etEmail.getText().toString();
        String pwd = etPassword.getText().toString();
        // An empty email or password returns silently, with no request, loading bar or message.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pwd)) {
            return;
        }
        loadingBar.show();
        subscription = UltraAuth.getInstance().signIn(email, pwd)
                .subscribe(res -> {
                    // Signed in with an account, so the anonymous flag is cleared, as after a
                    // sign-up.
                    UltraAuth.getInstance().setAnonymous(false);
                    // Stored under "isAnonymous" so the preference agrees with the flag just set
                    // on UltraAuth.
                    PreferenceUtils.saveBoolean(this, "isAnonymous", false);
                    loadingBar.close();
                    goHome();
                }, throwable -> {
                    loadingBar.close();
                    // KLog turns a null message into "null", so this still logs an exception that
                    // has no message.
                    KLog.d(throwable.getMessage());
                    Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                });
    }

    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, a home screen already in the task is brought forward and every screen
        // above it is closed; finish also removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
