/*
 * Binds the views of a DVBFragment's inflated layout to its fields and routes their clicks back to
 * it. inject looks up each id in source through the finder, casts the view to the field's type and
 * stores it on target. For ids whose description says "and method 'onClick'" it also installs a
 * listener that forwards the clicked view to target.onClick. reset nulls the same fields.
 * DVBFragment calls inject in onCreateView once the layout is inflated and reset in onDestroyView,
 * so the fields are usable only between those two calls.
 */
package com.selvalio.otopus.module.pane;

import android.view.View;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class DVBFragment$$ViewInjector {

    /**
     * Bindings run in a fixed order, and the first id the finder cannot find throws, leaving every
     * later field unset. Each cast fails at once if the layout uses a different view type for that
     * id.
     */
    public static void inject(final ButterKnife.Finder finder, final DVBFragment target, Object source) {
        View view;
        // The third argument only describes the binding; ButterKnife puts it in the error raised
        // when the id is missing.
        view = finder.findRequiredView(source, R.id.ivPower, "field 'ivPower' and method 'onClick'");
        target.ivPower = (android.widget.ImageView) view;
        // Each listener is a new anonymous object capturing the final target, so a click on any
        // bound view reaches the same DVBFragment.onClick, which branches on the view id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
        target.ivShare = (android.widget.ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // ivMenu gets no listener here: menu clicks arrive through flMenu, and DVBFragment passes
        // ivMenu to handleKey only as the view argument.
        view = finder.findRequiredView(source, R.id.ivMenu, "field 'ivMenu'");
        target.ivMenu = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.flMenu, "field 'flMenu' and method 'onClick'");
        target.flMenu = (android.widget.FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Like ivMenu, ivBack is bound without a listener, and flBack below carries the click.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.ivBack = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.flBack, "field 'flBack' and method 'onClick'");
        target.flBack = (android.widget.FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.flNum, "field 'flNum' and method 'onClick'");
        target.flNum = (android.widget.FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // directionPane is kept as a plain View with no cast and no click binding; DVBFragment
        // attaches its own touch and click listeners to it in setTouchEvent.
        view = finder.findRequiredView(source, R.id.directionPane, "field 'directionPane'");
        target.directionPane = view;
        // tvOK has its own click listener, so OK reaches onClick directly rather than through the
        // directionPane touch handler.
        view = finder.findRequiredView(source, R.id.tvOK, "field 'tvOK' and method 'onClick'");
        target.tvOK = (android.widget.TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The four arrow images get no click listener; DVBFragment picks one of them from the
        // touch position on directionPane and fires its key when the finger lifts.
        view = finder.findRequiredView(source, R.id.ivUp, "field 'ivUp'");
        target.ivUp = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.ivDown, "field 'ivDown'");
        target.ivDown = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
        target.ivLeft = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
        target.ivRight = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.ivRewind, "field 'ivRewind' and method 'onClick'");
        target.ivRewind = (android.widget.ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onClick'");
        target.ivPlay = (android.widget.ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivForward, "field 'ivForward' and method 'onClick'");
        target.ivForward = (android.widget.ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // tvExit, like ivMenu and ivBack, is bound only as a field; flExit next carries the exit
        // click.
        view = finder.findRequiredView(source, R.id.tvExit, "field 'tvExit'");
        target.tvExit = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.flExit, "field 'flExit' and method 'onClick'");
        target.flExit = (android.widget.FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The remaining four text buttons each forward their clicks to onClick, where each one
        // maps to its own key code.
        view = finder.findRequiredView(source, R.id.tvEPG, "field 'tvEPG' and method 'onClick'");
        target.tvEPG = (android.widget.TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle' and method 'onClick'");
        target.tvSubtitle = (android.widget.TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tvFav, "field 'tvFav' and method 'onClick'");
        target.tvFav = (android.widget.TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tvAudio, "field 'tvAudio' and method 'onClick'");
        target.tvAudio = (android.widget.TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls every field inject set, in the same order, so the fragment holds no references into a
     * destroyed view tree. The listeners inject installed are not removed here; they stay on the
     * views themselves.
     */
    public static void reset(DVBFragment target) {
        target.ivPower = null;
        target.ivShare = null;
        target.ivMenu = null;
        target.flMenu = null;
        target.ivBack = null;
        target.flBack = null;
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
        target.tvExit = null;
        target.flExit = null;
        target.tvEPG = null;
        target.tvSubtitle = null;
        target.tvFav = null;
        target.tvAudio = null;
    }
}
