/*
 * ButterKnife view binder for WorkBookActivity: bind finds the tab group view and the tab pager by
 * id and casts them into the activity's package-visible fields, failing if either view is absent
 * from the layout, and unbind sets both fields back to null.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

import privanor.customview.LeftRightHideTopTabPager;
import privanor.customview.TabGroupsView;

public class WorkBookActivity$$ViewBinder<T extends WorkBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_tab_group_view, "field 'tabGroupsView'");
    target.tabGroupsView = finder.castView(view, R.id.activity_tab_group_view, "field 'tabGroupsView'");
    view = finder.findRequiredView(source, R.id.activity_tab_pager, "field 'workBookTabPager'");
    target.workBookTabPager = finder.castView(view, R.id.activity_tab_pager, "field 'workBookTabPager'");
  }

  @Override public void unbind(T target) {
    target.tabGroupsView = null;
    target.workBookTabPager = null;
  }
}
