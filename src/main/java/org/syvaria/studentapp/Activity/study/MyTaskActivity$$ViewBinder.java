/*
 * Looks up the five views that MyTaskActivity marks with @Bind in the given source, casts each one
 * to its field's type and assigns it, and unbind sets the same fields back to null. Each lookup is
 * required, and it carries a description naming the field, so a layout that lacks one of these ids
 * fails at bind time instead of leaving a null field.
 */
package org.syvaria.studentapp.Activity.study;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class MyTaskActivity$$ViewBinder<T extends org.syvaria.studentapp.Activity.study.MyTaskActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title_text_title_text, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.top_title_text_title_text, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.ll_newer_container, "field 'llNewerContainer'");
    target.llNewerContainer = finder.castView(view, R.id.ll_newer_container, "field 'llNewerContainer'");
    view = finder.findRequiredView(source, R.id.ll_day_container, "field 'llDayContainer'");
    target.llDayContainer = finder.castView(view, R.id.ll_day_container, "field 'llDayContainer'");
    view = finder.findRequiredView(source, R.id.ll_day_sign, "field 'llDaySign'");
    target.llDaySign = finder.castView(view, R.id.ll_day_sign, "field 'llDaySign'");
    view = finder.findRequiredView(source, R.id.ll_xunzhang, "field 'llXunzhang'");
    target.llXunzhang = finder.castView(view, R.id.ll_xunzhang, "field 'llXunzhang'");
  }

  @Override
  public void unbind(T target) {
    target.tvTopTitle = null;
    target.llNewerContainer = null;
    target.llDayContainer = null;
    target.llDaySign = null;
    target.llXunzhang = null;
  }
}
