/*
 * Sets up process-wide libraries once, when the application starts: remote data, layout scaling
 * from the device size, BLE utilities, a default font, and crash capture that logs each error
 * message it collects. The info field is filled by the injector, and onCreate does not read it.
 */
package com.selvalio.otopus.application;

import android.app.Application;

import com.selvalio.otopus.R;
import com.selvalio.otopus.ble.UtilsInit;
import com.test.crashcatcher.LogCollector;
import com.test.crashcatcher.capture.CrashHandler;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.jalvoro.ultraremotedata.util.KLog;
import com.zhy.autolayout.config.AutoLayoutConifg;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends Application {
    @Inject
    String info;
    @Override
    public void onCreate() {
        super.onCreate();
        UltraRemoteData.init(this);
        AutoLayoutConifg.getInstance().useDeviceSize();
        UtilsInit.init(this);
        // BaseActivity wraps each activity context with Calligraphy, so text there picks up this
        // default font and attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("quicksand.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        LogCollector.init(this,  new CrashHandler.HandleEvent() {
            @Override
            public void handle(String str) { // 获取到的错误信息
                KLog.d("str = " + str);
            }
        });
    }
 }
