/*
 * Binds the category name, grid and script-count text views into the script category activity by
 * resource id, failing with the field description if any is missing. unbind nulls the three
 * fields.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class ScriptCategoryActivity$$ViewBinder<T extends ScriptCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.script_category_all_name, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.script_category_all_name, "field 'categoryName'");
    view = finder.findRequiredView(source, R.id.script_category_all_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.script_category_all_gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.activity_script_category_sum_num_text, "field 'sunNumText'");
    target.sunNumText = finder.castView(view, R.id.activity_script_category_sum_num_text, "field 'sunNumText'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same three fields that bind assigned.
    target.categoryName = null;
    target.gridView = null;
    target.sunNumText = null;
  }
}
