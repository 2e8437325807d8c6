/*
 * Binds the sign-up screen's views into the matching fields of SignUpActivity and routes their
 * clicks to its single onClick(View) method. inject looks up each view by id through the finder
 * from the given source, casts it to the field's widget type and stores it on the target. Seven
 * views (ivLeft, tvTitle, toolbar, the three text fields and btnSignUp) also get a listener that
 * passes the clicked view on. ivRight, header and header2 are only stored. reset nulls all ten
 * fields, so it belongs after the views are no longer needed, and inject belongs after the layout
 * exists.
 */
package com.selvalio.otopus.module.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class SignUpActivity$$ViewInjector {
    /**
     * The quoted description on each lookup names the field, and the method where there is one,
     * for the finder's error report when an id cannot be found. Every lookup here is required, so
     * the layout must contain all ten ids.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.signup.SignUpActivity target, Object source) {
        // One local is reused for each view that needs both a field assignment and a listener, so
        // the cast and the listener refer to the same lookup.
        View view;
        view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = (ImageView)view;
        // Each listener calls target.onClick with the clicked view, and the activity's switch on
        // the view's id decides what happens. Because of that, these seven listeners can be
        // identical.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = (TextView)view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // ivRight is bound without a listener, so clicks on it never reach the activity's onClick.
        target.ivRight = (ImageView)finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onClick'");
        target.toolbar = (FrameLayout)view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.etUsername, "field 'etUsername' and method 'onClick'");
        target.etUsername = (EditText)view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword' and method 'onClick'");
        target.etPassword = (EditText)view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.etConfirm, "field 'etConfirm' and method 'onClick'");
        target.etConfirm = (EditText)view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btnSignUp, "field 'btnSignUp' and method 'onClick'");
        target.btnSignUp = (Button)view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The two header views are stored only so the activity can change their visibility. They
        // get no click handling.
        target.header = (View)finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header2 = (View)finder.findRequiredView(source, R.id.header2, "field 'header2'");
    }

    /**
     * Clears exactly the fields that inject assigns. Listeners already set on the views are left
     * in place.
     */
    public static void reset(com.selvalio.otopus.module.signup.SignUpActivity target) {
        target.ivLeft = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.toolbar = null;
        target.etUsername = null;
        target.etPassword = null;
        target.etConfirm = null;
        target.btnSignUp = null;
        target.header = null;
        target.header2 = null;
    }
}
