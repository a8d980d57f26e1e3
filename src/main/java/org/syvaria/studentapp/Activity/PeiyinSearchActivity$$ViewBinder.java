/*
 * Binds the search screen's grid, search button, result-count text and input field into the
 * activity's package-visible fields by required view ID, casting each to its declared type. unbind
 * nulls all four so the activity stops holding them. The quoted field names label the views in the
 * error raised when one is missing.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class PeiyinSearchActivity$$ViewBinder<T extends PeiyinSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_peiyin_search_grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.activity_peiyin_search_grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.activity_peiyin_search_btn, "field 'searchBtn'");
    target.searchBtn = finder.castView(view, R.id.activity_peiyin_search_btn, "field 'searchBtn'");
    view = finder.findRequiredView(source, R.id.activity_peiyin_search_fuhe, "field 'fuheText'");
    target.fuheText = finder.castView(view, R.id.activity_peiyin_search_fuhe, "field 'fuheText'");
    view = finder.findRequiredView(source, R.id.activity_peiyin_search_edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.activity_peiyin_search_edit_text, "field 'editText'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.searchBtn = null;
    target.fuheText = null;
    target.editText = null;
  }
}
