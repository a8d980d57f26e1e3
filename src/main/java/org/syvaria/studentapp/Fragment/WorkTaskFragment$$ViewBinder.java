/*
 * Fills the four view fields of WorkTaskFragment from its layout: the tab group, the ranking
 * label, the two-page pager and the new-task counter, and nulls them on unbind.
 */
package org.syvaria.studentapp.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

import privanor.customview.LeftRightHideTopTabPager;
import privanor.customview.TabGroupsView;

public class WorkTaskFragment$$ViewBinder<T extends WorkTaskFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field name if the id is missing from the source view or
   * holds a view of another type, so all four ids must exist in the layout being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_tab_groups, "field 'tabGroups'");
    target.tabGroups = (TabGroupsView) finder.castView(view, R.id.fragment_tab_groups, "field 'tabGroups'");
    view = (View) finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = (TextView) finder.castView(view, R.id.tv_rank, "field 'tvRank'");
    view = (View) finder.findRequiredView(source, R.id.fragment_tab_pager, "field 'tabPager'");
    target.tabPager = (LeftRightHideTopTabPager) finder.castView(view, R.id.fragment_tab_pager, "field 'tabPager'");
    view = (View) finder.findRequiredView(source, R.id.tv_new_task_count, "field 'tvNewTaskCount'");
    target.tvNewTaskCount = (TextView) finder.castView(view, R.id.tv_new_task_count, "field 'tvNewTaskCount'");
  }

  /**
   * After unbind the fields are null, so any code touching them later must check first.
   */
  @Override public void unbind(T target) {
    target.tabGroups = null;
    target.tvRank = null;
    target.tabPager = null;
    target.tvNewTaskCount = null;
  }
}
