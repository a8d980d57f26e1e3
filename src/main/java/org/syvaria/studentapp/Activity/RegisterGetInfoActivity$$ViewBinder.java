/*
 * Wires the registration screen's widgets into the activity's fields. bind looks up each view by
 * its resource id in the source, fails with the quoted field description if a view is absent, and
 * casts it to the field's type. unbind clears the same six fields so the activity no longer holds
 * the views.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class RegisterGetInfoActivity$$ViewBinder<T extends RegisterGetInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_realName, "field 'realName'");
    target.realName = finder.castView(view, R.id.register_realName, "field 'realName'");
    view = finder.findRequiredView(source, R.id.register_school, "field 'school'");
    target.school = finder.castView(view, R.id.register_school, "field 'school'");
    view = finder.findRequiredView(source, R.id.register_sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.register_sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.register_grade, "field 'grade'");
    target.grade = finder.castView(view, R.id.register_grade, "field 'grade'");
    view = finder.findRequiredView(source, R.id.registerBtn, "field 'registerBtn'");
    target.registerBtn = finder.castView(view, R.id.registerBtn, "field 'registerBtn'");
    // The id name and the field name differ in spelling, so the description string follows the
    // field. No cast is needed because the field is a plain View.
    view = finder.findRequiredView(source, R.id.register_options_select_vMaster, "field 'vMasker'");
    target.vMasker = view;
  }

  @Override
  public void unbind(T target) {
    // These must mirror the assignments in bind; a field added there but not cleared here keeps
    // its view referenced after unbind.
    target.realName = null;
    target.school = null;
    target.sex = null;
    target.grade = null;
    target.registerBtn = null;
    target.vMasker = null;
  }
}
