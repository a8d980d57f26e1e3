/*
 * Connects the seven view fields of ExerciseBookFragment to views inside an inflated layout, then
 * clears them again. bind looks up each id in source through the Finder, and unbind nulls the same
 * fields. The fragment triggers these through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView.
 */
package org.syvaria.studentapp.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

import privanor.customview.PullDownListView;

public class ExerciseBookFragment$$ViewBinder<T extends ExerciseBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. First, findRequiredView fails with the quoted field description
    // if the id is absent from source. Then castView converts the view to the field's declared
    // type, for example ListView for bookListview or PullDownListView for pulldownlistview.
    view = finder.findRequiredView(source, R.id.fragment_exercise_book_listview, "field 'bookListview'");
    target.bookListview = finder.castView(view, R.id.fragment_exercise_book_listview, "field 'bookListview'");
    view = finder.findRequiredView(source, R.id.fragment_exercise_book_topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.fragment_exercise_book_topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.fragment_exercise_book_sort_textview, "field 'sortTextview'");
    target.sortTextview = finder.castView(view, R.id.fragment_exercise_book_sort_textview, "field 'sortTextview'");
    view = finder.findRequiredView(source, R.id.fragment_exercise_book_sort_linear, "field 'sortLinear'");
    target.sortLinear = finder.castView(view, R.id.fragment_exercise_book_sort_linear, "field 'sortLinear'");
    view = finder.findRequiredView(source, R.id.fragment_exercise_book_screen_textview, "field 'screenTextview'");
    target.screenTextview = finder.castView(view, R.id.fragment_exercise_book_screen_textview, "field 'screenTextview'");
    view = finder.findRequiredView(source, R.id.fragment_exercise_book_screen_linear, "field 'screenLinear'");
    target.screenLinear = finder.castView(view, R.id.fragment_exercise_book_screen_linear, "field 'screenLinear'");
    view = finder.findRequiredView(source, R.id.fragment_exercise_book_pulldownlistview, "field 'pulldownlistview'");
    target.pulldownlistview = finder.castView(view, R.id.fragment_exercise_book_pulldownlistview, "field 'pulldownlistview'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the seven fields set in bind, so the fragment keeps no reference to views of
    // a layout that has been torn down.
    target.bookListview = null;
    target.topbar = null;
    target.sortTextview = null;
    target.sortLinear = null;
    target.screenTextview = null;
    target.screenLinear = null;
    target.pulldownlistview = null;
  }
}
