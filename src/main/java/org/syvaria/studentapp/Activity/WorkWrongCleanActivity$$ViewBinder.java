/*
 * Connects the three view fields of WorkWrongCleanActivity to views in its inflated layout, and
 * clears them again. bind looks up each id with findRequiredView, which throws if the view is
 * absent, and then casts the view to the field's type. unbind nulls the same three fields so the
 * activity no longer holds its views.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class WorkWrongCleanActivity$$ViewBinder<T extends WorkWrongCleanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_wrong_start_clean, "field 'workWrongStartClean'");
    target.workWrongStartClean = finder.castView(view, R.id.work_wrong_start_clean, "field 'workWrongStartClean'");
    view = finder.findRequiredView(source, R.id.work_wrong_clean_remain_number, "field 'remainNumber'");
    target.remainNumber = finder.castView(view, R.id.work_wrong_clean_remain_number, "field 'remainNumber'");
    view = finder.findRequiredView(source, R.id.work_wrong_clean_correctnumber, "field 'correctnumber'");
    target.correctnumber = finder.castView(view, R.id.work_wrong_clean_correctnumber, "field 'correctnumber'");
  }

  @Override public void unbind(T target) {
    target.workWrongStartClean = null;
    target.remainNumber = null;
    target.correctnumber = null;
  }
}
