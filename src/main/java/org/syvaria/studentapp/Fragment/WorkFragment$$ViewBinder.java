/*
 * Binds WorkFragment's list view and filter bar from the inflated layout into the fragment's
 * fields, and clears both again on unbind.
 */
package org.syvaria.studentapp.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.syvaria.viewutillibrary.condition.view.superview.ConditionFilterBar;
import com.syvaria.viewutillibrary.refresh.view.PageListView;

import org.syvaria.studentapp.R;

public class WorkFragment$$ViewBinder<T extends WorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView fail with the quoted field description when the id is absent
    // or the view has another type, so a layout change surfaces here at bind time.
    view = (View) finder.findRequiredView(source, R.id.page_list_view, "field 'pageListView'");
    target.pageListView = (PageListView) finder.castView(view, R.id.page_list_view, "field 'pageListView'");
    view = (View) finder.findRequiredView(source, R.id.activity_work_filter_bar, "field 'workFilterBar'");
    target.workFilterBar = (ConditionFilterBar) finder.castView(view, R.id.activity_work_filter_bar, "field 'workFilterBar'");
  }

  @Override public void unbind(T target) {
    target.pageListView = null;
    target.workFilterBar = null;
  }
}
