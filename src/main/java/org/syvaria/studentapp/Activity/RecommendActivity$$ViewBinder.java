/*
 * Looks up the confirm IconText and the EditText in the inflated layout and assigns them to
 * RecommendActivity's fields. findRequiredView fails with the given field description when an id
 * is absent, and unbind clears both fields.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

import privanor.customview.IconText;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_confirm, "field 'recommendConfirm'");
    target.recommendConfirm = finder.castView(view, R.id.recommend_confirm, "field 'recommendConfirm'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
  }

  @Override public void unbind(T target) {
    target.recommendConfirm = null;
    target.editText = null;
  }
}
