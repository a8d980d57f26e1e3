/*
 * Finds the tab group, tab pager and invite image that PartyIntroCalendarActivity binds, casts
 * each to its field's type and assigns it; unbind nulls the same three fields. Each lookup is
 * required, so a layout missing one of these ids fails at bind time instead of leaving a null
 * field.
 */
package org.syvaria.studentapp.Activity.task;

import android.view.View;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class PartyIntroCalendarActivity$$ViewBinder<T extends org.syvaria.studentapp.Activity.task.PartyIntroCalendarActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.intro_calendar_tab_group, "field 'tabGroup'");
    target.tabGroup = finder.castView(view, R.id.intro_calendar_tab_group, "field 'tabGroup'");
    view = finder.findRequiredView(source, R.id.intro_calendar_tab_pager, "field 'tabPager'");
    target.tabPager = finder.castView(view, R.id.intro_calendar_tab_pager, "field 'tabPager'");
    view = finder.findRequiredView(source, R.id.iv_invite, "field 'ivInvite'");
    target.ivInvite = finder.castView(view, R.id.iv_invite, "field 'ivInvite'");
  }

  @Override
  public void unbind(T target) {
    target.tabGroup = null;
    target.tabPager = null;
    target.ivInvite = null;
  }
}
