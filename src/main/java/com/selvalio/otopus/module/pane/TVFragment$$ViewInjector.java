/*
 * Binds the TV remote fragment's views from a layout source into its fields, and sends taps on
 * most of them to the fragment's single onClick method. inject looks up each id through the
 * finder, casts the result to the field's type and, for ids whose description mentions 'onClick',
 * attaches a listener that forwards the tapped view. The direction pad, the four arrow images and
 * the input, menu and back icons only get fields. reset nulls the same fields. TVFragment calls
 * inject in onCreateView and reset in onDestroyView.
 */
package com.selvalio.otopus.module.pane;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class TVFragment$$ViewInjector {
  /**
   * target is final so each anonymous listener can capture it. source is the inflated root view
   * that TVFragment passes in, and every lookup searches within it.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.pane.TVFragment target, Object source) {
    View view;
    // The description string only feeds the error that findRequiredView raises when the id is
    // absent, so a missing view stops binding at that view. The cast on the next line throws if
    // the layout declares a different widget type.
    view = finder.findRequiredView(source, R.id.ivPower, "field 'ivPower' and method 'onClick'");
    target.ivPower = (ImageView) view;
    // Every listener here forwards the clicked view unchanged, so TVFragment.onClick must tell the
    // buttons apart by view id.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.flMenu, "field 'flMenu' and method 'onClick'");
    target.flMenu = (FrameLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.flBack, "field 'flBack' and method 'onClick'");
    target.flBack = (FrameLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.flInput, "field 'flInput' and method 'onClick'");
    target.flInput = (FrameLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.flNum, "field 'flNum' and method 'onClick'");
    target.flNum = (FrameLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    // The pad gets no listener here because TVFragment attaches its own touch and click listeners
    // in setTouchEvent, after this method has run.
    view = finder.findRequiredView(source, R.id.directionPane, "field 'directionPane'");
    target.directionPane = view;
    view = finder.findRequiredView(source, R.id.tvOK, "field 'tvOK' and method 'onClick'");
    target.tvOK = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    // The arrows need no click listener: presses are found from touch position on directionPane,
    // and the fragment then toggles these views' pressed state.
    view = finder.findRequiredView(source, R.id.ivUp, "field 'ivUp'");
    target.ivUp = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivDown, "field 'ivDown'");
    target.ivDown = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivRewind, "field 'ivRewind' and method 'onClick'");
    target.ivRewind = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivForward, "field 'ivForward' and method 'onClick'");
    target.ivForward = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivChannelUp, "field 'ivChannelUp' and method 'onClick'");
    target.ivChannelUp = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivChannelDown, "field 'ivChannelDown' and method 'onClick'");
    target.ivChannelDown = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvVolUp, "field 'tvVolUp' and method 'onClick'");
    target.tvVolUp = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMute, "field 'ivMute' and method 'onClick'");
    target.ivMute = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvVolDown, "field 'tvVolDown' and method 'onClick'");
    target.tvVolDown = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    // These inner views are bound only so they can be highlighted and passed to handleKey. Taps
    // land on their enclosing frames flInput, flMenu and flBack, which were wired above.
    view = finder.findRequiredView(source, R.id.tvInput, "field 'tvInput'");
    target.tvInput = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivMenu, "field 'ivMenu'");
    target.ivMenu = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = (ImageView) view;
  }

  /**
   * Nulls every field that inject assigned, so the fragment holds no views once its view is
   * destroyed. Listeners set by inject stay on the views themselves.
   */
  public static void reset(com.selvalio.otopus.module.pane.TVFragment target) {
    target.ivPower = null;
    target.ivShare = null;
    target.flMenu = null;
    target.flBack = null;
    target.flInput = null;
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
    target.ivChannelUp = null;
    target.ivChannelDown = null;
    target.tvVolUp = null;
    target.ivMute = null;
    target.tvVolDown = null;
    target.tvInput = null;
    target.ivMenu = null;
    target.ivBack = null;
  }
}
