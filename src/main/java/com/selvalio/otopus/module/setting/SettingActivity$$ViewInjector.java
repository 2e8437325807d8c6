/*
 * Binds the four views SettingActivity uses: inject finds each one by id in source through the
 * ButterKnife finder, casts it to its widget type and stores it in the matching field, and reset
 * clears those fields again. inject needs the layout holding these ids to be in place already.
 */
package com.selvalio.otopus.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.setting.SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnUserProfile, "field 'btnUserProfile'");
    target.btnUserProfile = (Button) view;
    view = finder.findRequiredView(source, R.id.btnRecover, "field 'btnRecover'");
    target.btnRecover = (Button) view;
  }

  /**
   * Setting the fields to null stops the activity from holding its views.
   */
  public static void reset(com.selvalio.otopus.module.setting.SettingActivity target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.btnUserProfile = null;
    target.btnRecover = null;
  }
}
