/*
 * Looks up the exercise pager and back button in the given source, casts each into the matching
 * field of the activity, and sends debounced clicks on the back button to onBackBtn. A lookup
 * fails when its view is absent. unbind sets both fields back to null so the activity no longer
 * holds the views.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import msgapp.exerciselibrary.ExerciseDoingView;

import org.syvaria.studentapp.R;

public class WorkDoingWorkActivity$$ViewBinder<T extends WorkDoingWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_doing_exercisepager, "field 'exerciseDoingView'");
    target.exerciseDoingView = finder.castView(view, R.id.work_doing_exercisepager, "field 'exerciseDoingView'");
    view = finder.findRequiredView(source, R.id.work_doing_work_backBtn, "field 'backBtn' and method 'onBackBtn'");
    target.backBtn = finder.castView(view, R.id.work_doing_work_backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBackBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.exerciseDoingView = null;
    target.backBtn = null;
  }
}
