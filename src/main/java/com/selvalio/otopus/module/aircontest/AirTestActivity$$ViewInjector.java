/*
 * Binds an AirTestActivity's view fields from a view source and routes clicks to its onClick.
 * inject needs the layout already present in source: it looks up each id, casts the view to the
 * field's type and stores it, and for the eight clickable ids it also attaches a listener that
 * forwards the clicked view. reset later drops all fourteen field references.
 */
package com.selvalio.otopus.module.aircontest;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class AirTestActivity$$ViewInjector {
  /**
   * source is where the ids are looked up, and finder supplies the lookup for that kind of source.
   */
  public static void inject(final ButterKnife.Finder finder, final AirTestActivity target, Object source) {
    View view;
    // findRequiredView fails with an error built from this description when the id is absent, so
    // one missing id stops injection with the earlier fields already set; the text only feeds that
    // message.
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
    // The cast throws ClassCastException if the layout gives this id a view of a different type.
    target.ivLeft = (ImageView) view;
    // Each clickable view gets its own anonymous listener, and all of them call the same
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          // target is final so the listener can capture it; each listener keeps a reference to the
          // activity for as long as the view holds the listener.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClick'");
    target.ivRight = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.ivPower, "field 'ivPower' and method 'onClick'");
    target.ivPower = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cardTempUp, "field 'cardTempUp' and method 'onClick'");
    target.cardTempUp = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cardTempDown, "field 'cardTempDown' and method 'onClick'");
    target.cardTempDown = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvHint, "field 'tvHint'");
    target.tvHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.cardWorks, "field 'cardWorks' and method 'onClick'");
    target.cardWorks = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cardNext, "field 'cardNext' and method 'onClick'");
    target.cardNext = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = (TextView) view;
    // cover is clickable like the controls, so a tap on the overlay also reaches onClick.
    view = finder.findRequiredView(source, R.id.cover, "field 'cover' and method 'onClick'");
    target.cover = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.onClick(p0);
        }
      });
    // progressBar is bound last and gets no listener.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  /**
   * Only nulls the fields; the click listeners attached in inject stay on the views.
   */
  public static void reset(AirTestActivity target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.toolbar = null;
    target.ivPower = null;
    target.cardTempUp = null;
    target.cardTempDown = null;
    target.tvHint = null;
    target.cardWorks = null;
    target.cardNext = null;
    target.container = null;
    target.tvState = null;
    target.cover = null;
    target.progressBar = null;
  }
}
