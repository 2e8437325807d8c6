/*
 * Wires LoginActivity's four view fields to the views with matching ids in source, and reset
 * clears them again so the activity stops holding the views.
 */
package com.selvalio.otopus.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.login.LoginActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, and each cast
    // expects the view with that id to be of the listed widget type.
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.btnLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.tvSignUp, "field 'tvSignUp'");
    target.tvSignUp = (TextView) view;
  }

  public static void reset(com.selvalio.otopus.module.login.LoginActivity target) {
    target.etEmail = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvSignUp = null;
  }
}
