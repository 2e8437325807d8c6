// Stands in for the AutoLayout library (com.zhy.autolayout, not served): a FrameLayout whose children's px sizes are design pixels, scaled to the screen.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoUtils.remember(attrs, super.generateLayoutParams(attrs));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        AutoUtils.autoAdded(child, params);
        super.addView(child, index, params);
    }
}
