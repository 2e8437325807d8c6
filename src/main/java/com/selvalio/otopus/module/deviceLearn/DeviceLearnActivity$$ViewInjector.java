/*
 * Binds the learning screen's views to DeviceLearnActivity's fields and clears them again. inject
 * looks up each view by resource id through the finder, casts it to the field's widget type and
 * stores it. reset nulls the same nine fields. inject needs the layout to be in place first, which
 * bindView ensures by calling ButterKnife.inject right after setContentView.
 */
package com.selvalio.otopus.module.deviceLearn;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class DeviceLearnActivity$$ViewInjector {
    /**
     * findRequiredView fails with the quoted field description when an id is not found in the
     * source. Each cast must match the widget type used in the layout, or a ClassCastException
     * follows.
     */
    public static void inject(ButterKnife.Finder finder, final DeviceLearnActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
        target.ivLeft = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
        target.ivRight = (ImageView) view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
        target.tvState = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvSwitch, "field 'tvSwitch'");
        target.tvSwitch = (TextView) view;
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
        target.cover = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (ProgressBar) view;
    }

    /**
     * Sets every injected field back to null, so any use of these views before the next inject
     * throws a NullPointerException.
     */
    public static void reset(DeviceLearnActivity target) {
        target.ivLeft = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.toolbar = null;
        target.tvState = null;
        target.tvSwitch = null;
        target.container = null;
        target.cover = null;
        target.progressBar = null;
    }
}
