/*
 * Connects TodayDakaActivity's six bound view fields to its layout. For each id, bind asks the
 * Finder for a required view in source, casts it to the field's declared type (TextView,
 * AutoLinearLayout, TodayCalPickerView, DakaDaySwitchView, ImageView or HorizontalScrollView) and
 * stores it on the target. unbind sets all six fields back to null. The quoted text beside each id
 * names the field in the Finder's messages.
 */
package org.syvaria.studentapp.Activity.todaydaka;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.todaydaka.DakaDaySwitchView;
import org.syvaria.studentapp.View.todaydaka.calendar.TodayCalPickerView;

public class TodayDakaActivity$$ViewBinder<T extends TodayDakaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind in onCreate runs this before initData, so every field is set by the time the
   * activity uses it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title_text_title_text, "field 'tvTopTitle'");
    target.tvTopTitle = (TextView) finder.castView(view, R.id.top_title_text_title_text, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (AutoLinearLayout) finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.activity_today_cal_picker_view, "field 'calPickerView'");
    target.calPickerView = (TodayCalPickerView) finder.castView(view, R.id.activity_today_cal_picker_view, "field 'calPickerView'");
    view = finder.findRequiredView(source, R.id.today_daka_day_switch_view, "field 'daySwitchView'");
    target.daySwitchView = (DakaDaySwitchView) finder.castView(view, R.id.today_daka_day_switch_view, "field 'daySwitchView'");
    view = finder.findRequiredView(source, R.id.iv_see_task, "field 'ivSeeTask'");
    target.ivSeeTask = (ImageView) finder.castView(view, R.id.iv_see_task, "field 'ivSeeTask'");
    view = finder.findRequiredView(source, R.id.activity_scroll_view, "field 'scrollView'");
    target.scrollView = (HorizontalScrollView) finder.castView(view, R.id.activity_scroll_view, "field 'scrollView'");
  }

  /**
   * Clearing the fields drops the references to the views of the unbound layout.
   */
  @Override public void unbind(T target) {
    target.tvTopTitle = null;
    target.llContainer = null;
    target.calPickerView = null;
    target.daySwitchView = null;
    target.ivSeeTask = null;
    target.scrollView = null;
  }
}
