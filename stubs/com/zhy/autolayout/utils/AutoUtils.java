// Stands in for the AutoLayout library (com.zhy.autolayout, not served): scales sizes given in design pixels to the screen.
package com.zhy.autolayout.utils;

import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Map;
import java.util.WeakHashMap;

public class AutoUtils {

    /**
     * The px sizes a child's XML gives, kept by its layout params until the child is added.
     */
    private static final Map<ViewGroup.LayoutParams, SparseArray<Float>> PENDING = new WeakHashMap<>();

    /**
     * Scales the view's size, margins, padding and text size. Values its Auto parent read from
     * XML are scaled when they were given in px; otherwise every value is taken as design pixels.
     */
    public static void auto(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        SparseArray<Float> px = PENDING.remove(lp);
        if (px == null) {
            px = sizeOf(lp);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                put(px, android.R.attr.layout_marginLeft, mlp.leftMargin);
                put(px, android.R.attr.layout_marginTop, mlp.topMargin);
                put(px, android.R.attr.layout_marginRight, mlp.rightMargin);
                put(px, android.R.attr.layout_marginBottom, mlp.bottomMargin);
            }
            put(px, android.R.attr.paddingLeft, view.getPaddingLeft());
            put(px, android.R.attr.paddingTop, view.getPaddingTop());
            put(px, android.R.attr.paddingRight, view.getPaddingRight());
            put(px, android.R.attr.paddingBottom, view.getPaddingBottom());
            if (view instanceof TextView) {
                put(px, android.R.attr.textSize, ((TextView) view).getTextSize());
            }
        }
        scale(view, lp, px);
    }

    /**
     * Scales the view's width and height, taken as design pixels.
     */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        scale(view, lp, sizeOf(lp));
    }

    /**
     * Called by the Auto layouts with a child's XML attributes: notes which sizes are in px.
     */
    public static <T extends ViewGroup.LayoutParams> T remember(AttributeSet attrs, T lp) {
        SparseArray<Float> px = new SparseArray<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String value = attrs.getAttributeValue(i);
            if (value != null && value.endsWith("px")) {
                px.put(attrs.getAttributeNameResource(i), Float.parseFloat(value.substring(0, value.length() - 2)));
            }
        }
        if (px.size() > 0) {
            PENDING.put(lp, px);
        }
        return lp;
    }

    /**
     * Called by the Auto layouts when a child is added: scales the px sizes its XML gave.
     */
    public static void autoAdded(View child, ViewGroup.LayoutParams lp) {
        SparseArray<Float> px = PENDING.remove(lp);
        if (px != null) {
            scale(child, lp, px);
        }
    }

    private static SparseArray<Float> sizeOf(ViewGroup.LayoutParams lp) {
        SparseArray<Float> px = new SparseArray<>();
        if (lp != null) {
            put(px, android.R.attr.layout_width, lp.width);
            put(px, android.R.attr.layout_height, lp.height);
        }
        return px;
    }

    private static void put(SparseArray<Float> px, int attr, float value) {
        // Only sizes: match_parent and wrap_content are negative, and 0 stays 0.
        if (value > 0) {
            px.put(attr, value);
        }
    }

    private static void scale(View view, ViewGroup.LayoutParams lp, SparseArray<Float> px) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        config.init(view.getContext());
        int sw = config.getScreenWidth(), dw = config.getDesignWidth();
        int sh = config.getScreenHeight(), dh = config.getDesignHeight();
        if (lp != null) {
            lp.width = size(px, android.R.attr.layout_width, 0, lp.width, sw, dw);
            lp.height = size(px, android.R.attr.layout_height, 0, lp.height, sh, dh);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                int all = android.R.attr.layout_margin;
                m.leftMargin = size(px, android.R.attr.layout_marginLeft, all, m.leftMargin, sw, dw);
                m.topMargin = size(px, android.R.attr.layout_marginTop, all, m.topMargin, sh, dh);
                m.rightMargin = size(px, android.R.attr.layout_marginRight, all, m.rightMargin, sw, dw);
                m.bottomMargin = size(px, android.R.attr.layout_marginBottom, all, m.bottomMargin, sh, dh);
            }
        }
        int all = android.R.attr.padding;
        view.setPadding(size(px, android.R.attr.paddingLeft, all, view.getPaddingLeft(), sw, dw),
                size(px, android.R.attr.paddingTop, all, view.getPaddingTop(), sh, dh),
                size(px, android.R.attr.paddingRight, all, view.getPaddingRight(), sw, dw),
                size(px, android.R.attr.paddingBottom, all, view.getPaddingBottom(), sh, dh));
        if (view instanceof TextView && px.get(android.R.attr.textSize) != null) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    size(px, android.R.attr.textSize, 0, 0, sw, dw));
        }
    }

    /**
     * The value of attr (or else of the all-sides attribute) in design pixels, scaled by
     * screen / design; the current value when neither was given.
     */
    private static int size(SparseArray<Float> px, int attr, int allAttr, int current, int screen, int design) {
        Float value = px.get(attr);
        if (value == null && allAttr != 0) {
            value = px.get(allAttr);
        }
        if (value == null) {
            return current;
        }
        // A visible size never rounds down to nothing.
        return Math.max(1, Math.round(value * screen / design));
    }
}
