/*
 * Looks up the four login-screen views by resource id in source and stores them, cast to their
 * field types, into the LoginActivity's package-visible fields; unbind clears the same four.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

import privanor.customview.BackBtn;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, and the quoted text names the field
   * in that error; castView reports a wrong view type the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loginbutton, "field 'login'");
    target.login = (Button) finder.castView(view, R.id.loginbutton, "field 'login'");
    view = finder.findRequiredView(source, R.id.username, "field 'userNameEdit'");
    target.userNameEdit = (EditText) finder.castView(view, R.id.username, "field 'userNameEdit'");
    view = finder.findRequiredView(source, R.id.password, "field 'passWordEdit'");
    target.passWordEdit = (EditText) finder.castView(view, R.id.password, "field 'passWordEdit'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = (BackBtn) finder.castView(view, R.id.backBtn, "field 'backBtn'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.login = null;
    target.userNameEdit = null;
    target.passWordEdit = null;
    target.backBtn = null;
  }
}
