/*
 * Binds the required tab pager from source into MyDubActivity's tabPager field, failing if the id
 * is missing, and clears it in unbind.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

import privanor.customview.LeftAndRightTabPager;

public class MyDubActivity$$ViewBinder<T extends MyDubActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_dub_tabpager, "field 'tabPager'");
    target.tabPager = (LeftAndRightTabPager) finder.castView(view, R.id.my_dub_tabpager, "field 'tabPager'");
  }

  @Override public void unbind(T target) {
    target.tabPager = null;
  }
}
