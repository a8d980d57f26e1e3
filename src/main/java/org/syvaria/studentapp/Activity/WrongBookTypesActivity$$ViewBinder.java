/*
 * Assigns the text view, the PullDownListView and the WorkWrongRecentView of
 * WrongBookTypesActivity. Each id is looked up in the source with findRequiredView and cast to the
 * field's type. unbind clears the same three references.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class WrongBookTypesActivity$$ViewBinder<T extends WrongBookTypesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_wrong_textview, "field 'goWrongTextview'");
    target.goWrongTextview = finder.castView(view, R.id.go_wrong_textview, "field 'goWrongTextview'");
    view = finder.findRequiredView(source, R.id.activity_wrong_book_type_pulldownlistview, "field 'pulldownlistview'");
    target.pulldownlistview = finder.castView(view, R.id.activity_wrong_book_type_pulldownlistview, "field 'pulldownlistview'");
    // The field is named wrongRecentView but is bound to the id wrong_book_view.
    view = finder.findRequiredView(source, R.id.wrong_book_view, "field 'wrongRecentView'");
    target.wrongRecentView = finder.castView(view, R.id.wrong_book_view, "field 'wrongRecentView'");
  }

  @Override public void unbind(T target) {
    target.goWrongTextview = null;
    target.pulldownlistview = null;
    target.wrongRecentView = null;
  }
}
