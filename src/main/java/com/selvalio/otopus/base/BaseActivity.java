/*
 * Base for activities tied to a presenter: onCreate builds it, lets the subclass bind views,
 * listeners and other setup, then starts it; onDestroy stops it before the activity tears down.
 */
package com.selvalio.otopus.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity<T extends BasePresenter> extends SwitchThemeActivity implements View.OnClickListener{
    protected T presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must return non-null, because onCreate and onDestroy call it without
        // checks.
        this.presenter = createPresenter();
        bindView();
        bindListener();
        initOther();
        // Started last, after the subclass setup has run.
        this.presenter.onCreate();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        this.presenter.onDestroy();
        super.onDestroy();
    }
    public abstract void bindView();
    public abstract void bindListener();
    public abstract void initOther();
    public abstract T createPresenter();

}
