/*
 * Wires a LoginScreen's email, password and remember-me fields to their views through ButterKnife,
 * and routes taps on the submit button to loginUser. bind looks up each required view by id in
 * source and casts it to the field's type. unbind nulls the three fields again but leaves the
 * click listener on the button.
 */
package com.zallevik.AppFragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zallevik.R;
import com.zallevik.ViewsUtils.ShowHidePasswordEditText;

public class LoginScreen$$ViewBinder<T extends LoginScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.stay_sign_in_checkbox, "field 'isLoginRemember'");
    target.isLoginRemember = finder.castView(view, R.id.stay_sign_in_checkbox, "field 'isLoginRemember'");
    view = finder.findRequiredView(source, R.id.submit_login, "method 'loginUser'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so rapid taps do not fire loginUser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.loginUser();
      }
    });
  }

  @Override public void unbind(T target) {
    target.email = null;
    target.password = null;
    target.isLoginRemember = null;
  }
}
