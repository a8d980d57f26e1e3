/*
 * Resolves the seven views that HistoryBookListActivity binds and assigns them to its fields;
 * unbind clears all seven. underLine1px and underLineBlock are plain View fields, so they are
 * assigned without a cast, while the other five pass through castView to their declared types.
 */
package org.syvaria.studentapp.Activity.task;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class HistoryBookListActivity$$ViewBinder<T extends org.syvaria.studentapp.Activity.task.HistoryBookListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title_text_title_text, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.top_title_text_title_text, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    // The id is ll_view_container but the field is an AutoFrameLayout. castView casts to the
    // field's type, so the view under that id must be compatible with it.
    view = finder.findRequiredView(source, R.id.ll_view_container, "field 'flViewContainer'");
    target.flViewContainer = finder.castView(view, R.id.ll_view_container, "field 'flViewContainer'");
    view = finder.findRequiredView(source, R.id.underline_1px, "field 'underLine1px'");
    target.underLine1px = view;
    view = finder.findRequiredView(source, R.id.underline_block, "field 'underLineBlock'");
    target.underLineBlock = view;
  }

  @Override
  public void unbind(T target) {
    target.tvTopTitle = null;
    target.listView = null;
    target.tvHint = null;
    target.llContainer = null;
    target.flViewContainer = null;
    target.underLine1px = null;
    target.underLineBlock = null;
  }
}
