/*
 * Binds the five view fields of WorkWrongContinueCleanActivity: two text views, a linear layout
 * and two buttons. Each id is found with findRequiredView, which throws when the view is missing,
 * and the view is then cast to the field's type. The description string passed with each id names
 * the field for that error message.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class WorkWrongContinueCleanActivity$$ViewBinder<T extends WorkWrongContinueCleanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_show_account_textview, "field 'workShowAccountTextview'");
    target.workShowAccountTextview = finder.castView(view, R.id.work_show_account_textview, "field 'workShowAccountTextview'");
    view = finder.findRequiredView(source, R.id.linear_account, "field 'linearAccount'");
    target.linearAccount = finder.castView(view, R.id.linear_account, "field 'linearAccount'");
    view = finder.findRequiredView(source, R.id.continue_clean_rightnumber, "field 'continueCleanRightnumber'");
    target.continueCleanRightnumber = finder.castView(view, R.id.continue_clean_rightnumber, "field 'continueCleanRightnumber'");
    view = finder.findRequiredView(source, R.id.continue_clean_again, "field 'continueCleanAgain'");
    target.continueCleanAgain = finder.castView(view, R.id.continue_clean_again, "field 'continueCleanAgain'");
    view = finder.findRequiredView(source, R.id.continue_clean_goback, "field 'continueCleanGoback'");
    target.continueCleanGoback = finder.castView(view, R.id.continue_clean_goback, "field 'continueCleanGoback'");
  }

  /**
   * Nulls exactly the fields that bind set. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.workShowAccountTextview = null;
    target.linearAccount = null;
    target.continueCleanRightnumber = null;
    target.continueCleanAgain = null;
    target.continueCleanGoback = null;
  }
}
