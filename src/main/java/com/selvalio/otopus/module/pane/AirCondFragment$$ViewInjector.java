/*
 * Wires an AirCondFragment to its layout: inject looks up each required view in source by id,
 * casts it to the field's type and stores it in the matching field of target. For nine of those
 * views it installs a listener that hands the click to target.onClick, which then tells the views
 * apart by id. AirCondFragment calls this through ButterKnife.inject after inflating its layout.
 * ButterKnife.reset leads to reset, which nulls all twenty fields again so the fragment holds no
 * view references once its view is destroyed.
 */
package com.selvalio.otopus.module.pane;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;
import com.selvalio.otopus.widget.MySeekBar;

public class AirCondFragment$$ViewInjector {
    /**
     * source is whatever finder searches, here the inflated root view; one reused local holds each
     * lookup so a listener can be attached before moving on to the next id.
     */
    public static void inject(ButterKnife.Finder finder, final AirCondFragment target, Object source) {
        View view;
        // The text argument is the description the library puts in its error when the id is not
        // found, so a layout without this view fails here at inject time rather than later with a
        // null field.
        view = finder.findRequiredView(source, R.id.ivPower, "field 'ivPower' and method 'onClick'");
        target.ivPower = (ImageView) view;
        // Every click listener in inject forwards to the same target.onClick; a new clickable view
        // needs both a listener here and a case in that method's switch, or it lands in its
        // default branch.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
        target.ivShare = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivAuto, "field 'ivAuto' and method 'onClick'");
        target.ivAuto = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivCool, "field 'ivCool' and method 'onClick'");
        target.ivCool = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivHeat, "field 'ivHeat' and method 'onClick'");
        target.ivHeat = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivDry, "field 'ivDry' and method 'onClick'");
        target.ivDry = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivFan, "field 'ivFan' and method 'onClick'");
        target.ivFan = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // tvTemp only shows text, so it is cast straight from the lookup with no listener.
        target.tvTemp = (TextView) finder.findRequiredView(source, R.id.tvTemp, "field 'tvTemp'");
        // The cast to MySeekBar fails with a ClassCastException if the layout puts another view
        // type under this id.
        view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
        target.seekBar = (MySeekBar) view;
        view = finder.findRequiredView(source, R.id.tvSwing, "field 'tvSwing' and method 'onClick'");
        target.tvSwing = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The five numbered swing labels get no listener; only tvSwing reacts to taps, and these
        // labels are only recoloured to show the swing step.
        target.tvSwing1 = (TextView) finder.findRequiredView(source, R.id.tvSwing1, "field 'tvSwing1'");
        view = finder.findRequiredView(source, R.id.tvSwing2, "field 'tvSwing2'");
        target.tvSwing2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvSwing3, "field 'tvSwing3'");
        target.tvSwing3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvSwing4, "field 'tvSwing4'");
        target.tvSwing4 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvSwing5, "field 'tvSwing5'");
        target.tvSwing5 = (TextView) view;
        // The three speed bars stay plain View fields because the fragment only changes their
        // background colour.
        view = finder.findRequiredView(source, R.id.viewSpeed1, "field 'viewSpeed1'");
        target.viewSpeed1 = view;
        view = finder.findRequiredView(source, R.id.viewSpeed2, "field 'viewSpeed2'");
        target.viewSpeed2 = view;
        view = finder.findRequiredView(source, R.id.viewSpeed3, "field 'viewSpeed3'");
        target.viewSpeed3 = view;
        view = finder.findRequiredView(source, R.id.ivSpeed, "field 'ivSpeed' and method 'onClick'");
        target.ivSpeed = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // pane is the container whose alpha the fragment lowers when not connected.
        target.pane = (RelativeLayout) finder.findRequiredView(source, R.id.pane, "field 'pane'");
    }

    /**
     * Clears references only and removes no listeners; any fragment code that touches these fields
     * after reset gets a NullPointerException.
     */
    public static void reset(AirCondFragment target) {
        target.ivPower = null;
        target.ivShare = null;
        target.ivAuto = null;
        target.ivCool = null;
        target.ivHeat = null;
        target.ivDry = null;
        target.ivFan = null;
        target.tvTemp = null;
        target.seekBar = null;
        target.tvSwing = null;
        target.tvSwing1 = null;
        target.tvSwing2 = null;
        target.tvSwing3 = null;
        target.tvSwing4 = null;
        target.tvSwing5 = null;
        target.viewSpeed1 = null;
        target.viewSpeed2 = null;
        target.viewSpeed3 = null;
        target.ivSpeed = null;
        target.pane = null;
    }
}
