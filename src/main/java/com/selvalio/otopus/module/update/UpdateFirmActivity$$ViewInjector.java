/*
 * Binds the firmware update screen's two progress bars and status text from a view source onto the
 * activity's fields, and clears them again.
 */
package com.selvalio.otopus.module.update;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class UpdateFirmActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.update.UpdateFirmActivity target, Object source) {
    View view;
    // Each lookup is required, so an id absent from the layout makes it fail, using the quoted
    // field name to describe the missing view.
    view = finder.findRequiredView(source, R.id.progressBar2, "field 'progressBar2'");
    target.progressBar2 = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = (TextView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(com.selvalio.otopus.module.update.UpdateFirmActivity target) {
    target.progressBar2 = null;
    target.tvState = null;
    target.progressBar = null;
  }
}
