/*
 * Records which theme-dependent resources one view was inflated with and applies them through the
 * shared ThemeManager. During construction, addRes reads the text color, background and image
 * source resource ids, keeps each nonzero one with its kind code, and applies them at once. Later,
 * refreshTheme replays the stored list, so a theme switch shows up once the view calls it.
 * ThemeManager.init must have run first, since every refresh goes through its singleton.
 */
package com.selvalio.otopus.widget.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.jalvoro.ultraremotedata.util.KLog;

import java.util.ArrayList;
import java.util.List;

public class ThemeEditor {

    public static final int TEXT_COLOR = 0x00;
    public static final int BACKGROUND = 0x01;
    public static final int SRC = 0x02;
    /**
     * The order must match TEXT_COLOR, BACKGROUND and SRC, because those constants are used as
     * TypedArray indexes.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.textColor,
            android.R.attr.background,
            android.R.attr.src
    };

    private final List<ThemeInfo> themeInfoList = new ArrayList<>();
    private View view;

    public ThemeEditor(View view) {
        this.view = view;
    }

    public void addRes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        int textColorId = a.getResourceId(TEXT_COLOR, 0);
        int backgroundId = a.getResourceId(BACKGROUND, 0);
        int srcId = a.getResourceId(SRC, 0);
        KLog.d("textColorId = " + textColorId);
        KLog.d("backgroundId = " + backgroundId);
        KLog.d("srcId = " + srcId);

        // Zero means the attribute was unset or was not a resource reference, so nothing is
        // recorded.
        if (textColorId != 0) {
            addToList(textColorId, TEXT_COLOR);
        }
        if (backgroundId != 0) {
            addToList(backgroundId, BACKGROUND);
        }
        if (srcId != 0) {
            addToList(srcId, SRC);
        }

        refreshTheme();

        a.recycle();
    }

    private void addToList(int resId, int type) {
        ThemeInfo themeInfo = new ThemeInfo();
        themeInfo.resId = resId;
        themeInfo.type = type;
        themeInfoList.add(themeInfo);
    }

    public void refreshTheme() {
        for (int i = 0; i < themeInfoList.size(); i++) {
            ThemeInfo themeInfo = themeInfoList.get(i);
            ThemeManager.getInstance().refreshUI(view, themeInfo);
        }
    }


    public void release() {
        themeInfoList.clear();
        view = null;
    }

}
