/*
 * Wires the three views of SeeEssaySubmitStudentActivity for Butter Knife: bind finds each view by
 * id, casts it to the field's type and stores it in the target, and unbind sets the same fields
 * back to null.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class SeeEssaySubmitStudentActivity$$ViewBinder<T extends SeeEssaySubmitStudentActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws with the given field description if the id is absent from the inflated
   * layout, so a mismatched id fails here rather than as a later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.see_essay_submit_day_title, "field 'dayTitle'");
    target.dayTitle = finder.castView(view, R.id.see_essay_submit_day_title, "field 'dayTitle'");
    view = finder.findRequiredView(source, R.id.see_essay_submit_day_publishtime, "field 'publishtime'");
    target.publishtime = finder.castView(view, R.id.see_essay_submit_day_publishtime, "field 'publishtime'");
    view = finder.findRequiredView(source, R.id.see_essay_submit_student_listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.see_essay_submit_student_listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.dayTitle = null;
    target.publishtime = null;
    target.listview = null;
  }
}
