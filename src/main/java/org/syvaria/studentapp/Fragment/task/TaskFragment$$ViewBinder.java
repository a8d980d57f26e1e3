/*
 * Fills the fragment's three view fields from the inflated layout and clears them again on unbind.
 * bind looks up each id on the source and casts the found view to the field's type. unbind sets
 * the same fields back to null, so the fragment keeps no reference to a destroyed view.
 */
package org.syvaria.studentapp.Fragment.task;

import android.view.View;

import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.viewutillibrary.condition.view.superview.ConditionFilterBar;
import com.syvaria.viewutillibrary.refresh.view.PageListView;

import org.syvaria.studentapp.R;

public class TaskFragment$$ViewBinder<T extends TaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error that ButterKnife raises when this id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.page_list_view, "field 'pageListView'");
    target.pageListView = finder.castView(view, R.id.page_list_view, "field 'pageListView'");
    view = finder.findRequiredView(source, R.id.ll_task_hint, "field 'llTaskHint'");
    target.llTaskHint = finder.castView(view, R.id.ll_task_hint, "field 'llTaskHint'");
    view = finder.findRequiredView(source, R.id.activity_task_filter_bar, "field 'filterBar'");
    target.filterBar = finder.castView(view, R.id.activity_task_filter_bar, "field 'filterBar'");
  }

  @Override public void unbind(T target) {
    // TaskFragment checks pageListView and filterBar for null, and those checks rely on these
    // assignments.
    target.pageListView = null;
    target.llTaskHint = null;
    target.filterBar = null;
  }
}
