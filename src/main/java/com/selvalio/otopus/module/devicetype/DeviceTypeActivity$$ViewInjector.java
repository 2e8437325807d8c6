/*
 * Binds the five toolbar and list views of DeviceTypeActivity's layout to its fields, and clears
 * them again, in ButterKnife's injector form. inject looks up each id as a required view and casts
 * it to the field's type, while reset sets all five fields back to null so the activity keeps no
 * view references.
 */
package com.selvalio.otopus.module.devicetype;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class DeviceTypeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.devicetype.DeviceTypeActivity target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is not in the layout, so
    // the layout ids and these lookups must stay in step.
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(com.selvalio.otopus.module.devicetype.DeviceTypeActivity target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
