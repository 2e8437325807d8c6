/*
 * Binds the user profile screen's toolbar, its back and home icons, the title, the item list and
 * the logout button from a view source onto the activity's fields, and clears them again. Every
 * lookup is required, so the layout must contain all six ids.
 */
package com.selvalio.otopus.module.usermanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class UserProfileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.usermanager.UserProfileActivity target, Object source) {
    View view;
    // The quoted field name describes the view if its id cannot be found.
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.btnLogout, "field 'btnLogout'");
    target.btnLogout = (Button) view;
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = (ImageView) view;
  }

  /**
   * Sets every bound field back to null, dropping the view references.
   */
  public static void reset(com.selvalio.otopus.module.usermanager.UserProfileActivity target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.btnLogout = null;
    target.ivRight = null;
  }
}
