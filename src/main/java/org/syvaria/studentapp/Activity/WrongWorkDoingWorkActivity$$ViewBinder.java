/*
 * Binds the exercise view and back button of WrongWorkDoingWorkActivity, and routes back-button
 * taps to its onBackBtn method. The listener is a DebouncingOnClickListener, which ignores a
 * second tap that arrives before the first has been processed. unbind clears the two fields but
 * leaves the listener attached to the view.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.syvaria.studentapp.R;

public class WrongWorkDoingWorkActivity$$ViewBinder<T extends WrongWorkDoingWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_doing_exercisepager, "field 'exerciseDoingView'");
    target.exerciseDoingView = finder.castView(view, R.id.work_doing_exercisepager, "field 'exerciseDoingView'");
    view = finder.findRequiredView(source, R.id.work_doing_work_backBtn, "field 'backBtn' and method 'onBackBtn'");
    target.backBtn = finder.castView(view, R.id.work_doing_work_backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.exerciseDoingView = null;
    target.backBtn = null;
  }
}
