/*
 * Binds TutorialActivity's confirm button. inject finds the required btnConfirm view in source,
 * stores it in the target's field and sends every click to target.onClick with no arguments. reset
 * sets that field back to null, undoing the stored reference.
 */
package com.selvalio.otopus.module.learntutorial;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class TutorialActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.learntutorial.TutorialActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick();
        }
      });
  }

  public static void reset(com.selvalio.otopus.module.learntutorial.TutorialActivity target) {
    target.btnConfirm = null;
  }
}
