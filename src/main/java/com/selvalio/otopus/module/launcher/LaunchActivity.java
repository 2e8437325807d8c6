/*
 * Holds a splash screen while UltraAuth signs the user in, then starts HomeActivity once. bindView
 * starts a 3-second timer and registers an auth-state callback. Either path ends in goHome, whose
 * gone and stop flags allow one start and none after onDestroy. initOther copies the bundled
 * database on first run, and each focus gain saves the screen metrics.
 */
package com.selvalio.otopus.module.launcher;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BaseActivity;
import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.utils.CommonUtils;
import com.selvalio.otopus.utils.NetworkUtils;
import com.selvalio.otopus.utils.PreferenceUtils;
import com.selvalio.otopus.widget.theme.ThemeManager;
import com.google.android.gms.tasks.Task;
import com.jalvoro.ultraremotedata.FireBase.auth.UltraAuth;
import com.jalvoro.ultraremotedata.util.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class LaunchActivity extends BaseActivity<LaunchPresenter> implements ILaunchView {

    private Handler handler = new Handler();
    /**
     * Set by the auth callback, or set true when offline in login(). The 3-second timer navigates
     * only when it is true.
     */
    private boolean isLogin;
    /**
     * gone marks that HomeActivity was already started.
     */
    private boolean gone;
    /**
     * stop marks that the activity is being destroyed.
     */
    private boolean stop;
    /**
     * Time bindView ran, used to keep the splash up about 2 seconds after a quick sign-in.
     */
    private long start;

    @Override
    public LaunchPresenter createPresenter() {
        return new LaunchPresenter(this);
    }

    @Override
    public void bindView() {
        setContentView(R.layout.activity_launch);
        // Fallback timer that navigates after 3 seconds only if sign-in has already succeeded.
        handler.postDelayed(goHome, 3 * 1000);
        start = System.currentTimeMillis();
        // Restores the anonymous flag saved after an earlier successful anonymous sign-in.
        UltraAuth.getInstance().setAnonymous(PreferenceUtils.getBoolean(this, "isAnonymous"));
        loginService();

        int navigationBarHeight = CommonUtils.getNavigationBarHeight(this);
        KLog.d( "navigationBarHeight = " + navigationBarHeight);
    }


    private void login() {
        UltraAuth.getInstance().setAnonymous(PreferenceUtils.getBoolean(this, "isAnonymous"));
        // When offline, sign-in is skipped and isLogin is set, so the 3-second timer can still
        // leave the splash.
        if(NetworkUtils.isNetworkConnected(this)) {
            loginService();
        } else {
            isLogin = true;
        }
    }

    private void loginService() {
        UltraAuth.getInstance().setAuthStateCallBack(login -> {
            isLogin = login;
            KLog.d("login = " + isLogin);
            if(!isLogin) {
                // If anonymous sign-in fails, isLogin stays false, so the failure path below
                // leaves the splash itself.
                UltraAuth.getInstance().anonymouslyLogin(task -> {
                    KLog.d( "signInAnonymously:onComplete:" + task.isSuccessful());
                    if (!task.isSuccessful()) {
                        KLog.d( "fail = " + task.getException().getMessage());
                        goHome();
                    } else {
                        UltraAuth.getInstance().setAnonymous(true);
                        PreferenceUtils.saveBoolean(this, "isAnonymous", true);
                        goHome();
                    }
                });
            } else {
                // A callback at 500 ms posts navigation for about 2500 ms. One at 1500 ms posts
                // for about 3500 ms, but the 3-second timer, now seeing isLogin true, navigates
                // first and the later post does nothing.
                if(System.currentTimeMillis() - start < 2 * 1000) {
                    handler.postDelayed(() -> {
                        goHome();
                    }, 2 * 1000);
                } else {
                    goHome();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The synchronized gone check lets concurrent callers start HomeActivity only once. The stop
     * flag blocks the 2-second post, which onDestroy does not remove.
     */
    synchronized private void goHome() {
        if(!gone && !stop) {
            gone = true;
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void initOther() {
        CopyAndLoadDB();
    }

    private Runnable goHome = () -> {
        if(isLogin) {
            goHome();
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on gaining focus, and each time it overwrites the stored width, height and
        // density.
        if (hasFocus) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            float density = dm.density;
            PreferenceUtils.saveInt(this, "screenWidth", screenWidth);
            PreferenceUtils.saveInt(this, "screenHeight", screenHeight);
            PreferenceUtils.saveFloat(this, "density", density);
        }
    }

    @Override
    public void CopyAndLoadDB() {
        AssetManager am = getAssets();
        try {
            String databaseName = "click.mp4";
            // The folder DataManager opens remote.db from; its result is not checked.
            File dir = getDatabasePath("remote.db").getParentFile();
            if (!dir.exists() || !dir.isDirectory())
                dir.mkdirs();
            File file = new File(dir, "remote.db");
            // Copies only when remote.db is absent, so an existing database is never overwritten.
            if (!file.exists()) {
                try (InputStream in = am.open(databaseName);
                     FileOutputStream fo = new FileOutputStream(file)) {
                    int b;
                    byte[] buffer = new byte[1024];
                    // Writes just the b bytes read, since the last chunk usually fills less than
                    // the buffer.
                    while ((b = in.read(buffer)) != -1) {
                        fo.write(buffer, 0, b);
                    }
                } catch (Exception e) {
                    // Deletes a partial copy so the next launch retries, then rethrows to the
                    // outer catch.
                    file.delete();
                    throw e;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Set before removing the callback, so posts that are not removed still find stop true.
        stop = true;
        handler.removeCallbacks(goHome);
        super.onDestroy();
    }

    /**
     * Switches the theme to index 0 through ThemeManager. test2 does the same with index 1.
     */
    public void test(View view) {
        ThemeManager.getInstance().switchTheme(0);
    }

    public void test2(View view) {
        ThemeManager.getInstance().switchTheme(1);
    }

}
