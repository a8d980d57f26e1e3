/*
 * Binds the ranking screen's tab pager and rule text view into the activity by resource id,
 * failing with the field description if either is absent. unbind nulls both fields again.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class ScoreRankingActivity$$ViewBinder<T extends ScoreRankingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.score_ranking_pager, "field 'tabPager'");
    target.tabPager = finder.castView(view, R.id.score_ranking_pager, "field 'tabPager'");
    view = finder.findRequiredView(source, R.id.score_ranking_account_rule_textview, "field 'accountRuleTextview'");
    target.accountRuleTextview = finder.castView(view, R.id.score_ranking_account_rule_textview, "field 'accountRuleTextview'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the two fields that bind assigned.
    target.tabPager = null;
    target.accountRuleTextview = null;
  }
}
