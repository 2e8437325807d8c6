/*
 * Button whose text color and background follow the current theme. Button is not an ImageView, so
 * a src attribute is recorded but not applied. Its ThemeEditor records and applies them at
 * construction and reapplies them on refreshTheme.
 */
package com.selvalio.otopus.widget.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.selvalio.otopus.widget.theme.ThemeEditor;
import com.selvalio.otopus.widget.theme.internal.OnThemeChangeListener;

public class TinaButton extends Button implements OnThemeChangeListener {

    private final ThemeEditor mThemeEditor;

    public TinaButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TinaButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mThemeEditor = new ThemeEditor(this);
        // Skipped in the layout editor preview, so nothing is recorded there.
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
        mThemeEditor.release();
        super.onDetachedFromWindow();
    }
}
