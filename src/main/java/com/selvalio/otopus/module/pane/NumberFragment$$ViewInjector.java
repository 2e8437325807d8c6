/*
 * Binds the sixteen views that NumberFragment uses to its fields and routes every one of their
 * clicks to that fragment's single onClick handler. inject runs once per inflated view tree: for
 * each id it looks the view up in source through the Finder, casts it to the field's type, stores
 * it on target, and attaches a listener that forwards the click. reset undoes only the field
 * assignments. The two calls pair up across the fragment's view lifecycle: NumberFragment calls
 * ButterKnife.inject after inflation and ButterKnife.reset in onDestroyView.
 */
package com.selvalio.otopus.module.pane;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class NumberFragment$$ViewInjector {
  /**
   * target is final so each anonymous listener can capture it. Every view is required:
   * findRequiredView fails with the given description when an id is absent from source. A view of
   * an unexpected class fails at its cast instead of being skipped.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.pane.NumberFragment target, Object source) {
    // One local is reused for all lookups, so each listener must be attached right after its own
    // lookup and before the next assignment replaces view.
    View view;
    // The description string names both the field and the handler method, so a failure message
    // points at the member that needs the id.
    view = finder.findRequiredView(source, R.id.cardBack, "field 'cardBack' and method 'onClick'");
    target.cardBack = (FrameLayout) view;
    // The listener passes the clicked view through unchanged, so NumberFragment.onClick has to
    // tell the keys apart by view.getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The four colour keys are bound as ImageView, and their layout entries must match that type
    // for the cast to hold.
    view = finder.findRequiredView(source, R.id.ivRed, "field 'ivRed' and method 'onClick'");
    target.ivRed = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivGreen, "field 'ivGreen' and method 'onClick'");
    target.ivGreen = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivYellow, "field 'ivYellow' and method 'onClick'");
    target.ivYellow = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivBlue, "field 'ivBlue' and method 'onClick'");
    target.ivBlue = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The digit keys from one to nine follow the same pattern as TextView fields, each forwarding
    // to the same handler.
    view = finder.findRequiredView(source, R.id.tvNum1, "field 'tvNum1' and method 'onClick'");
    target.tvNum1 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvNum2, "field 'tvNum2' and method 'onClick'");
    target.tvNum2 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvNum3, "field 'tvNum3' and method 'onClick'");
    target.tvNum3 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvNum4, "field 'tvNum4' and method 'onClick'");
    target.tvNum4 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvNum5, "field 'tvNum5' and method 'onClick'");
    target.tvNum5 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvNum6, "field 'tvNum6' and method 'onClick'");
    target.tvNum6 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvNum7, "field 'tvNum7' and method 'onClick'");
    target.tvNum7 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvNum8, "field 'tvNum8' and method 'onClick'");
    target.tvNum8 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvNum9, "field 'tvNum9' and method 'onClick'");
    target.tvNum9 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tvCustom is bound and wired exactly like the digit keys, even though the fragment repaints
    // it differently.
    view = finder.findRequiredView(source, R.id.tvCustom, "field 'tvCustom' and method 'onClick'");
    target.tvCustom = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tvNum0 comes last here, but the lookups are independent of one another, so their order has
    // no effect.
    view = finder.findRequiredView(source, R.id.tvNum0, "field 'tvNum0' and method 'onClick'");
    target.tvNum0 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the sixteen fields are cleared, in the same set that inject assigned, so the fragment no
   * longer refers to a destroyed view tree. Any later use of these fields before the next inject
   * will see null.
   */
  public static void reset(com.selvalio.otopus.module.pane.NumberFragment target) {
    target.cardBack = null;
    target.ivRed = null;
    target.ivGreen = null;
    target.ivYellow = null;
    target.ivBlue = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.tvNum6 = null;
    target.tvNum7 = null;
    target.tvNum8 = null;
    target.tvNum9 = null;
    target.tvCustom = null;
    target.tvNum0 = null;
  }
}
