/*
 * Binds the recovery screen's layout views to the fields of a RecoverActivity and routes their
 * clicks to its single onClick method. inject looks up each view by id in the source through the
 * ButterKnife Finder and casts it to the field's declared type. For six of the nine views it also
 * attaches a listener that forwards the clicked view to target.onClick. reset clears all nine
 * fields. The layout must already be in place when inject runs, because every lookup is required.
 */
package com.selvalio.otopus.module.recover;

import android.view.View;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class RecoverActivity$$ViewInjector {

  /**
   * One local view is reused for each lookup in turn. The quoted text names the field (and method,
   * if any) so that a failed required lookup reports which binding was missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.recover.RecoverActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
    // The cast must match the widget in the layout; a different view class under this id fails
    // here with a ClassCastException.
    target.ivLeft = (android.widget.ImageView) view;
    // The listener passes the clicked view on unchanged, so onClick can tell the sources apart by
    // their ids.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // tvTitle, toolbar and mRecyclerView get no listener, because they are absent from the
    // activity's @OnClick id list.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClick'");
    target.ivRight = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.btnRestoreNow, "field 'btnRestoreNow' and method 'onClick'");
    target.btnRestoreNow = (com.selvalio.otopus.widget.theme.widget.TinaButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvRestore, "field 'tvRestore' and method 'onClick'");
    target.tvRestore = (com.selvalio.otopus.widget.theme.widget.TinaTextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvSelectAll, "field 'tvSelectAll' and method 'onClick'");
    target.tvSelectAll = (com.selvalio.otopus.widget.theme.widget.TinaTextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ckSelectAll, "field 'ckSelectAll' and method 'onClick'");
    target.ckSelectAll = (com.selvalio.otopus.widget.theme.widget.TinaCheckBox) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  /**
   * Only the field references are nulled; the click listeners set by inject stay attached to the
   * views.
   */
  public static void reset(com.selvalio.otopus.module.recover.RecoverActivity target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.toolbar = null;
    target.btnRestoreNow = null;
    target.tvRestore = null;
    target.tvSelectAll = null;
    target.ckSelectAll = null;
    target.mRecyclerView = null;
  }
}
