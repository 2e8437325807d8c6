/*
 * Text view whose text color and background follow the current theme, with the default text view
 * style as fallback. It also logs how many milliseconds recording and applying those resources
 * took.
 */
package com.selvalio.otopus.widget.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvalio.otopus.widget.theme.ThemeEditor;
import com.selvalio.otopus.widget.theme.internal.OnThemeChangeListener;
import com.jalvoro.ultraremotedata.util.KLog;

public class TinaTextView extends TextView implements OnThemeChangeListener {
    private final ThemeEditor mThemeEditor;

    public TinaTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TinaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Timing starts after the superclass constructor, so only ThemeEditor creation and addRes
        // are measured.
        long startMs = System.currentTimeMillis();
        mThemeEditor = new ThemeEditor(this);
        if (!isInEditMode()) {
            mThemeEditor.addRes(context, attrs, defStyleAttr);
            // Logged only outside the layout preview, where addRes actually ran.
            KLog.d("off = " + (System.currentTimeMillis() - startMs));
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
