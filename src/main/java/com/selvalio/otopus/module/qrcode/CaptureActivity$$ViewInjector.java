/*
 * Assigns CaptureActivity's back icon, title and camera surface fields from the views found in
 * source by id; reset nulls the same three fields.
 */
package com.selvalio.otopus.module.qrcode;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class CaptureActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.qrcode.CaptureActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // This must be set before CaptureActivity adds its holder callback to this view, or that call
    // fails on a null reference.
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = (SurfaceView) view;
  }

  public static void reset(com.selvalio.otopus.module.qrcode.CaptureActivity target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.surfaceView = null;
  }
}
