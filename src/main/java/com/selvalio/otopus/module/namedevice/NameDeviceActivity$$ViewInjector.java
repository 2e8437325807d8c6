/*
 * Binds the views of the device-naming screen to the fields of a NameDeviceActivity and routes
 * their clicks to that activity. inject looks up each view by id in source through the finder,
 * casts it to the field's widget type and stores it on target. Five of the views (the back icon,
 * the confirm button and the three text inputs) also get a listener that forwards the clicked view
 * to target.onClick, which then dispatches on the view id. reset clears the same thirteen fields
 * that inject fills.
 */
package com.selvalio.otopus.module.namedevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class NameDeviceActivity$$ViewInjector {
  /**
   * target is final because each anonymous listener captures it. Each cast assumes the layout
   * gives that id the matching widget type; a different type makes the cast throw a
   * ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final NameDeviceActivity target, Object source) {
    View view;
    // The description string goes into the exception ButterKnife raises when the id is not found,
    // so a layout missing any of these ids fails at inject time rather than later on a null field.
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.ivItem, "field 'ivItem'");
    target.ivItem = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Taps on a text input are forwarded too; onClick uses them to make that input focusable in
    // touch mode and to request focus for it.
    view = finder.findRequiredView(source, R.id.etName, "field 'etName' and method 'onClick'");
    target.etName = (EditText) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etBrand, "field 'etBrand' and method 'onClick'");
    target.etBrand = (EditText) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etModel, "field 'etModel' and method 'onClick'");
    target.etModel = (EditText) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvHint1, "field 'tvHint1'");
    target.tvHint1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvHint2, "field 'tvHint2'");
    target.tvHint2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvHint3, "field 'tvHint3'");
    target.tvHint3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.flImage, "field 'flImage'");
    target.flImage = (FrameLayout) view;
  }

  /**
   * Fields are nulled in the same set that inject filled. The click listeners stay attached to the
   * views; only the activity's references are dropped.
   */
  public static void reset(NameDeviceActivity target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.toolbar = null;
    target.ivItem = null;
    target.btnConfirm = null;
    target.etName = null;
    target.etBrand = null;
    target.etModel = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.tvHint3 = null;
    target.flImage = null;
  }
}
