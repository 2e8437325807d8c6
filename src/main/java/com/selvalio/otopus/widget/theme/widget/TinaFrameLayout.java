/*
 * Frame layout whose background follows the current theme. Text color and src are also read, but
 * ThemeManager applies those only to TextView and ImageView instances.
 */
package com.selvalio.otopus.widget.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.selvalio.otopus.widget.theme.ThemeEditor;
import com.selvalio.otopus.widget.theme.internal.OnThemeChangeListener;
import com.zhy.autolayout.AutoFrameLayout;

public class TinaFrameLayout extends AutoFrameLayout implements OnThemeChangeListener {

    private final ThemeEditor mThemeEditor;

    public TinaFrameLayout(Context context, AttributeSet attrs) {
        // Zero gives no default style attribute, so values come from the XML attributes and the
        // theme only.
        this(context, attrs, 0);
    }

    public TinaFrameLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        mThemeEditor = new ThemeEditor(this);
        if (!isInEditMode()) {
            mThemeEditor.addRes(context, attr, defStyle);
        }
    }

    @Override
    public void refreshTheme() {
        mThemeEditor.refreshTheme();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the recorded resources and the view reference before the usual detach.
        mThemeEditor.release();
        super.onDetachedFromWindow();
    }
}
