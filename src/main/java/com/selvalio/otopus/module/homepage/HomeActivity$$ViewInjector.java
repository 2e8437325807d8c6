/*
 * Binds HomeActivity's five injected view fields to the views found by id in a source, and clears
 * them again. inject must run before any code reads those fields, and reset sets each of them back
 * to null.
 */
package com.selvalio.otopus.module.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class HomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.homepage.HomeActivity target, Object source) {
    View view;
    // Each lookup is required: the quoted field text names the field when the view is missing, and
    // each cast assumes the layout's view type.
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.llHint, "field 'llHint'");
    target.llHint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(com.selvalio.otopus.module.homepage.HomeActivity target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHint = null;
    target.mRecyclerView = null;
  }
}
