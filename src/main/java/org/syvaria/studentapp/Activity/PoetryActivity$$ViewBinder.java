/*
 * Binds the poetry screen's title, blurred background image, current and total day labels and
 * content pager into the activity's package-visible fields. Each is looked up as a required view
 * and cast to the field's declared type. unbind nulls all five fields so the activity stops
 * holding them after release. The quoted names label the views in the error raised when one is
 * missing.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class PoetryActivity$$ViewBinder<T extends PoetryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_top_title, "field 'activityTopTitle'");
    target.activityTopTitle = finder.castView(view, R.id.activity_top_title, "field 'activityTopTitle'");
    view = finder.findRequiredView(source, R.id.bg_blur, "field 'bgBlur'");
    target.bgBlur = finder.castView(view, R.id.bg_blur, "field 'bgBlur'");
    view = finder.findRequiredView(source, R.id.current_day, "field 'currentDay'");
    target.currentDay = finder.castView(view, R.id.current_day, "field 'currentDay'");
    view = finder.findRequiredView(source, R.id.sum_day, "field 'sumDay'");
    target.sumDay = finder.castView(view, R.id.sum_day, "field 'sumDay'");
    view = finder.findRequiredView(source, R.id.contentPager, "field 'contentPager'");
    target.contentPager = finder.castView(view, R.id.contentPager, "field 'contentPager'");
  }

  @Override public void unbind(T target) {
    target.activityTopTitle = null;
    target.bgBlur = null;
    target.currentDay = null;
    target.sumDay = null;
    target.contentPager = null;
  }
}
