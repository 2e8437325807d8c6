/*
 * Binds StreamingFragment's annotated fields to the views of an inflated layout and unbinds them
 * again. inject looks up each id through the finder in source, casts the found view to the field's
 * type and stores it. For sixteen of the ids it also installs a listener that forwards the click
 * to the one target.onClick, which branches on the view id. reset nulls the same twenty-four
 * fields; the fragment reaches it through ButterKnife.reset in onDestroyView, so it should only
 * follow inject on the same target.
 */
package com.selvalio.otopus.module.pane;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class StreamingFragment$$ViewInjector {
  /**
   * findRequiredView throws if an id is absent from the layout, and the quoted text names the
   * field and method in that error, so a layout missing any of these ids fails here instead of
   * leaving a null field for later code to trip on.
   */
  public static void inject(ButterKnife.Finder finder, final StreamingFragment target, Object source) {
    // view is reused as scratch for every lookup; it is only kept past the cast for ids that also
    // receive a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.ivPower, "field 'ivPower' and method 'onClick'");
    // A view whose real type differs from the field type makes this cast throw ClassCastException
    // during inject; the same holds for every cast below.
    target.ivPower = (ImageView) view;
    // Each listener is a separate anonymous class that captures the final target, so the view
    // keeps the fragment reachable while it lives; reset nulls the fields but leaves these
    // listeners on the views.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // ivMenu, ivBack and ivStar get no listener of their own; clicks arrive through the
    // surrounding flMenu, flBack and flStar frames, and the fragment passes these image views as
    // the view argument when it handles those frames.
    target.ivMenu = (ImageView) finder.findRequiredView(source, R.id.ivMenu, "field 'ivMenu'");
    view = finder.findRequiredView(source, R.id.flMenu, "field 'flMenu' and method 'onClick'");
    target.flMenu = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.ivBack = (ImageView) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.flBack, "field 'flBack' and method 'onClick'");
    target.flBack = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.ivStar = (ImageView) finder.findRequiredView(source, R.id.ivStar, "field 'ivStar'");
    view = finder.findRequiredView(source, R.id.flStar, "field 'flStar' and method 'onClick'");
    target.flStar = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.flNum, "field 'flNum' and method 'onClick'");
    target.flNum = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // directionPane stays a plain View with no cast and no listener here; the fragment attaches
    // its own touch and click listeners to it after inject returns.
    view = finder.findRequiredView(source, R.id.directionPane, "field 'directionPane'");
    target.directionPane = view;
    view = finder.findRequiredView(source, R.id.tvOK, "field 'tvOK' and method 'onClick'");
    target.tvOK = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The four arrow images are bound without listeners; the fragment picks them from touch
    // coordinates on directionPane instead of from their own clicks.
    target.ivUp = (ImageView) finder.findRequiredView(source, R.id.ivUp, "field 'ivUp'");
    view = finder.findRequiredView(source, R.id.ivDown, "field 'ivDown'");
    target.ivDown = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivRewind, "field 'ivRewind' and method 'onClick'");
    target.ivRewind = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivForward, "field 'ivForward' and method 'onClick'");
    target.ivForward = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivPrevious, "field 'ivPrevious' and method 'onClick'");
    target.ivPrevious = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivStop, "field 'ivStop' and method 'onClick'");
    target.ivStop = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvVolUp, "field 'tvVolUp' and method 'onClick'");
    target.tvVolUp = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivMute, "field 'ivMute' and method 'onClick'");
    target.ivMute = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvVolDown, "field 'tvVolDown' and method 'onClick'");
    target.tvVolDown = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields inject set, in the same order, so the fragment holds no views once
   * its hierarchy is gone; a field left out here would keep pointing at its old view.
   */
  public static void reset(StreamingFragment target) {
    target.ivPower = null;
    target.ivShare = null;
    target.ivMenu = null;
    target.flMenu = null;
    target.ivBack = null;
    target.flBack = null;
    target.ivStar = null;
    target.flStar = null;
    target.flNum = null;
    target.directionPane = null;
    target.tvOK = null;
    target.ivUp = null;
    target.ivDown = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivRewind = null;
    target.ivPlay = null;
    target.ivForward = null;
    target.ivPrevious = null;
    target.ivStop = null;
    target.ivNext = null;
    target.tvVolUp = null;
    target.ivMute = null;
    target.tvVolDown = null;
  }
}
