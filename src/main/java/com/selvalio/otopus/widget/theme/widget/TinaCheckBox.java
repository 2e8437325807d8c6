/*
 * CheckBox whose text color and background follow the current theme, read with the platform
 * checkbox style as default. Its ThemeEditor applies them at construction and again on each
 * refreshTheme call.
 */
package com.selvalio.otopus.widget.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.selvalio.otopus.widget.theme.ThemeEditor;
import com.selvalio.otopus.widget.theme.internal.OnThemeChangeListener;

public class TinaCheckBox extends CheckBox implements OnThemeChangeListener {
    private final ThemeEditor mThemeEditor;

    public TinaCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public TinaCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mThemeEditor = new ThemeEditor(this);
        if (!isInEditMode()) {
            mThemeEditor.addRes(context, attrs, defStyle);
        }
    }

    @Override
    public void refreshTheme() {
        mThemeEditor.refreshTheme();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing empties the recorded list, so refreshTheme after a detach changes nothing.
        mThemeEditor.release();
        super.onDetachedFromWindow();
    }
}
