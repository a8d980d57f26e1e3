/*
 * Binds the four views of the change-password screen into the activity's package-visible fields
 * and clears them again. bind looks up each ID as a required view and casts it to the field's
 * declared type. The quoted field name labels the view in the error raised when it is missing.
 * unbind sets every field back to null so the activity stops holding the views after release.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class MyPersonInfoChagePassword$$ViewBinder<T extends MyPersonInfoChagePassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_person_info_change_password_old_password, "field 'oldPassword'");
    target.oldPassword = finder.castView(view, R.id.my_person_info_change_password_old_password, "field 'oldPassword'");
    view = finder.findRequiredView(source, R.id.my_person_info_change_password_new_password, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.my_person_info_change_password_new_password, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.my_person_info_change_password_again_password, "field 'againPassword'");
    target.againPassword = finder.castView(view, R.id.my_person_info_change_password_again_password, "field 'againPassword'");
    view = finder.findRequiredView(source, R.id.confirm_change_password, "field 'confirmChange'");
    target.confirmChange = finder.castView(view, R.id.confirm_change_password, "field 'confirmChange'");
  }

  @Override public void unbind(T target) {
    target.oldPassword = null;
    target.newPassword = null;
    target.againPassword = null;
    target.confirmChange = null;
  }
}
