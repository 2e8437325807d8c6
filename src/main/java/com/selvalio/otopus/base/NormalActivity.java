/*
 * Base activity for auto-layout screens that runs three subclass hooks in onCreate in a fixed
 * order: views, then listeners, then other setup. Listener setup can therefore use the bound
 * views.
 */
package com.selvalio.otopus.base;

import android.os.Bundle;
import android.view.View;

import com.zhy.autolayout.AutoLayoutActivity;

public abstract class NormalActivity extends AutoLayoutActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView();
        bindListener();
        initOther();
    }

    public abstract void bindView();

    public abstract void bindListener();

    public abstract void initOther();
}
