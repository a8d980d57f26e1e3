/*
 * Binds the person-info dialog's six views to the activity's fields and clears them again. bind
 * looks up each view by id in source and casts it to the field's type. unbind sets the same fields
 * back to null.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import org.syvaria.studentapp.R;

public class DialogPersonInfoActivity$$ViewBinder<T extends org.syvaria.studentapp.Activity.DialogPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids stops binding with an error
   * that names the field given in the quoted description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_person_info_studentname, "field 'studentName'");
    target.studentName = finder.castView(view, R.id.dialog_person_info_studentname, "field 'studentName'");
    view = finder.findRequiredView(source, R.id.dialog_person_info_school, "field 'schoolName'");
    target.schoolName = finder.castView(view, R.id.dialog_person_info_school, "field 'schoolName'");
    view = finder.findRequiredView(source, R.id.dialog_person_info_worknumber, "field 'workNumber'");
    target.workNumber = finder.castView(view, R.id.dialog_person_info_worknumber, "field 'workNumber'");
    view = finder.findRequiredView(source, R.id.dialog_person_info_dubnumber, "field 'dubNumber'");
    target.dubNumber = finder.castView(view, R.id.dialog_person_info_dubnumber, "field 'dubNumber'");
    view = finder.findRequiredView(source, R.id.dialog_person_info_cgnumber, "field 'cgNumber'");
    target.cgNumber = finder.castView(view, R.id.dialog_person_info_cgnumber, "field 'cgNumber'");
    view = finder.findRequiredView(source, R.id.dialog_person_info_student_img, "field 'studentPhoto'");
    target.studentPhoto = finder.castView(view, R.id.dialog_person_info_student_img, "field 'studentPhoto'");
  }

  /**
   * Nulls the same six fields that bind set, so the activity stops holding its views once unbound.
   */
  @Override public void unbind(T target) {
    target.studentName = null;
    target.schoolName = null;
    target.workNumber = null;
    target.dubNumber = null;
    target.cgNumber = null;
    target.studentPhoto = null;
  }
}
