/*
 * Binds DVDFragment's layout to its fields and click handling. inject looks up each view by id in
 * source through the ButterKnife finder, casts it to the field's type and stores it on target. For
 * sixteen of those views it also installs a listener that forwards the click to target.onClick.
 * reset undoes the binding by nulling the same twenty-four fields. The four arrows and the ivMenu,
 * ivBack and tvAudio labels get no listener here; their presses arrive through the fragment's own
 * touch handling on directionPane and its frames.
 */
package com.selvalio.otopus.module.pane;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class DVDFragment$$ViewInjector {
    /**
     * Every lookup is required, so a missing id makes findRequiredView throw at that view and
     * stops inject; fields assigned before it stay set.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.pane.DVDFragment target, Object source) {
        View view;
        // The description string only labels the error raised when the id is absent from source.
        view = finder.findRequiredView(source, R.id.ivPower, "field 'ivPower' and method 'onClick'");
        target.ivPower = (ImageView) view;
        // The listener captures target, so each click reaches the same fragment and its single
        // onClick, which tells buttons apart by view id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // view is reused per lookup so that the cast field and the listener always refer to the
        // same View.
        view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
        target.ivShare = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // ivMenu gets no listener: presses land on flMenu, and the fragment passes ivMenu along
        // with key 10 when flMenu is pressed.
        target.ivMenu = (ImageView) finder.findRequiredView(source, R.id.ivMenu, "field 'ivMenu'");
        view = finder.findRequiredView(source, R.id.flMenu, "field 'flMenu' and method 'onClick'");
        target.flMenu = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Like ivMenu, ivBack is bound only as a field; flBack below carries the click.
        target.ivBack = (ImageView) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.flBack, "field 'flBack' and method 'onClick'");
        target.flBack = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // tvAudio is field-only; it is flAudio's click that leads to key 33.
        target.tvAudio = (TextView) finder.findRequiredView(source, R.id.tvAudio, "field 'tvAudio'");
        view = finder.findRequiredView(source, R.id.flAudio, "field 'flAudio' and method 'onClick'");
        target.flAudio = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.flNum, "field 'flNum' and method 'onClick'");
        target.flNum = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // directionPane stays a plain View because the fragment uses only its size and touch
        // events.
        view = finder.findRequiredView(source, R.id.directionPane, "field 'directionPane'");
        target.directionPane = view;
        // tvOK keeps its own click listener; the fragment's wedge tests exclude a circle sized
        // from tvOK, so touches there map to no arrow.
        view = finder.findRequiredView(source, R.id.tvOK, "field 'tvOK' and method 'onClick'");
        target.tvOK = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The four arrows are bound without listeners; the fragment's touch listener on
        // directionPane decides which one a touch hits and presses it.
        target.ivUp = (ImageView) finder.findRequiredView(source, R.id.ivUp, "field 'ivUp'");
        view = finder.findRequiredView(source, R.id.ivDown, "field 'ivDown'");
        target.ivDown = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
        target.ivLeft = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
        target.ivRight = (ImageView) view;
        // From here on, each playback and volume control gets both its field and a listener
        // forwarding to onClick.
        view = finder.findRequiredView(source, R.id.ivRewind, "field 'ivRewind' and method 'onClick'");
        target.ivRewind = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onClick'");
        target.ivPlay = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivForward, "field 'ivForward' and method 'onClick'");
        target.ivForward = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivPrevious, "field 'ivPrevious' and method 'onClick'");
        target.ivPrevious = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivStop, "field 'ivStop' and method 'onClick'");
        target.ivStop = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
        target.ivNext = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tvVolUp, "field 'tvVolUp' and method 'onClick'");
        target.tvVolUp = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivMute, "field 'ivMute' and method 'onClick'");
        target.ivMute = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tvVolDown, "field 'tvVolDown' and method 'onClick'");
        target.tvVolDown = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Clears every field that inject set, so the fragment stops holding its views after its view
     * is destroyed; listeners installed on those views are left in place.
     */
    public static void reset(DVDFragment target) {
        target.ivPower = null;
        target.ivShare = null;
        target.ivMenu = null;
        target.flMenu = null;
        target.ivBack = null;
        target.flBack = null;
        target.tvAudio = null;
        target.flAudio = null;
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
