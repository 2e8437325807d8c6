/*
 * Binds ten views of a DeviceControlActivity to its fields by resource id, and clears them again.
 * inject looks each id up through the finder and casts the result to the field's widget type.
 * reset nulls the same ten fields.
 */
package com.selvalio.otopus.module.devicecontrol;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class DeviceControlActivity$$ViewInjector {
  /**
   * The quoted text in each lookup describes the field for the finder's error report when a view
   * is missing. A cast throws ClassCastException if the view at that id has another type, for
   * example if R.id.state were not a LinearLayout.
   */
  public static void inject(ButterKnife.Finder finder, final DeviceControlActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = (LinearLayout) view;
  }

  /**
   * Clears the same fields inject set, so the activity drops its view references; the views
   * themselves are not touched.
   */
  public static void reset(DeviceControlActivity target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.toolbar = null;
    target.tvState = null;
    target.tvSwitch = null;
    target.container = null;
    target.cover = null;
    target.progressBar = null;
    target.state = null;
  }
}
