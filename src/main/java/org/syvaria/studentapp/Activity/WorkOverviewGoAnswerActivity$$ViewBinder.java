/*
 * Binds the overview activity's student ListView and its go-answer TextView by id, failing when
 * either is absent from the source, and unbind clears both fields. No click listener is attached
 * here, because the activity sets the go-answer listener itself in initListener.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class WorkOverviewGoAnswerActivity$$ViewBinder<T extends WorkOverviewGoAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_work_overview_go_answer_listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.activity_work_overview_go_answer_listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.activity_work_overview_go_answer_click, "field 'goAnswerClick'");
    target.goAnswerClick = finder.castView(view, R.id.activity_work_overview_go_answer_click, "field 'goAnswerClick'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.goAnswerClick = null;
  }
}
