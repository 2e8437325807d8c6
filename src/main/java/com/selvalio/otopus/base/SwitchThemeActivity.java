package com.selvalio.otopus.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.selvalio.otopus.widget.theme.ThemeManager;
import com.selvalio.otopus.widget.theme.internal.OnThemeChangeListener;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Base of the themed screens. Views take the current theme when inflated; when ThemeManager's
 * theme has changed since, the screen's theme-aware views are refreshed as it comes back.
 */
public abstract class SwitchThemeActivity extends AutoLayoutActivity {

    private int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeId = ThemeManager.getInstance().getCurrentThemeId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int current = ThemeManager.getInstance().getCurrentThemeId();
        if (current != themeId) {
            themeId = current;
            refreshTheme(getWindow().getDecorView());
        }
    }

    private void refreshTheme(View view) {
        if (view instanceof OnThemeChangeListener) {
            ((OnThemeChangeListener) view).refreshTheme();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshTheme(group.getChildAt(i));
            }
        }
    }
}
