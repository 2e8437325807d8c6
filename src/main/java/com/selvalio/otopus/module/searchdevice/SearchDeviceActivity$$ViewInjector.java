/*
 * Binds the six views of SearchDeviceActivity by id and wires the refresh button to that
 * activity's parameterless onClick, while reset clears the same six references. inject looks each
 * view up in source, so the layout must already be set, and Butter Knife fails when a required id
 * is absent.
 */
package com.selvalio.otopus.module.searchdevice;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

// Generated code from Butter Knife. Do not modify!
public class SearchDeviceActivity$$ViewInjector {
  /**
   * Each found view is cast to the field's declared type, so a layout that uses a different widget
   * class for one of these ids fails at the cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final SearchDeviceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh' and method 'onClick'");
    target.btnRefresh = (Button) view;
    // The listener ignores the clicked view and calls target.onClick(), which is a different
    // method from the onClick(View) used for the toolbar icons.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the listener set on the button stays attached to that
   * view.
   */
  public static void reset(SearchDeviceActivity target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.toolbar = null;
    target.mListView = null;
    target.btnRefresh = null;
  }
}
