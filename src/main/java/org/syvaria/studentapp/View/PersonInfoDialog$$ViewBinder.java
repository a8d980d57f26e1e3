/*
 * Fills the six @Bind fields of PersonInfoDialog by looking up each view id in the source, and
 * sets them back to null on unbind. findRequiredView fails when an id is absent, and the quoted
 * field name identifies which field failed. castView converts each view to the field's declared
 * type, so a type mismatch surfaces at bind time. Because the fields are assigned directly, they
 * cannot be private in PersonInfoDialog.
 */
package org.syvaria.studentapp.View;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

import privanor.customview.LevelPhotoView;

/**
 * ButterKnife插入器
 */
public class PersonInfoDialog$$ViewBinder<T extends PersonInfoDialog> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.dialog_person_info_student_img, "field 'studentPhoto'");
        target.studentPhoto = finder.castView(view, R.id.dialog_person_info_student_img, "field 'studentPhoto'");
        view = finder.findRequiredView(source, R.id.dialog_person_info_studentname, "field 'studentName'");
        target.studentName = finder.castView(view, R.id.dialog_person_info_studentname, "field 'studentName'");
        view = finder.findRequiredView(source, R.id.dialog_person_info_school, "field 'schoolName'");
        target.schoolName = finder.castView(view, R.id.dialog_person_info_school, "field 'schoolName'");
        view = finder.findRequiredView(source, R.id.dialog_person_info_worknumber, "field 'workNumber'");
        target.workNumber = finder.castView(view, R.id.dialog_person_info_worknumber,"field 'workNumber'");
        view = finder.findRequiredView(source, R.id.dialog_person_info_dubnumber, "field 'dubNumber'");
        target.dubNumber = finder.castView(view, R.id.dialog_person_info_dubnumber,"field 'dubNumber'");
        view = finder.findRequiredView(source, R.id.dialog_person_info_cgnumber, "field 'cgNumber'");
        target.cgNumber = finder.castView(view, R.id.dialog_person_info_cgnumber,"field 'cgNumber'");
    }

    @Override
    public void unbind(T target)
    {
        target.studentPhoto = null;
        target.studentName = null;
        target.schoolName = null;
        target.workNumber = null;
        target.dubNumber = null;
        target.cgNumber = null;
    }
}
