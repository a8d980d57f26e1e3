/*
 * Binds the title TextView, the invite-code EditText and the two buttons of RegisterCodeActivity,
 * wiring the next button to onNextBtn and the skip button to onNoneInviteBtn. findRequiredView
 * fails with the quoted description when an id is absent from the layout.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.syvaria.studentapp.R;

public class RegisterCodeActivity$$ViewBinder<T extends RegisterCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title_text_title_text, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title_text_title_text, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.register_invitecode, "field 'invitecodeEdit'");
    target.invitecodeEdit = finder.castView(view, R.id.register_invitecode, "field 'invitecodeEdit'");
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onNextBtn'");
    target.nextBtn = finder.castView(view, R.id.nextBtn, "field 'nextBtn'");
    // Each button gets its own DebouncingOnClickListener, so a quick second tap after a handled
    // click is dropped instead of posting a second registration.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onNextBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.none_invite_btn, "field 'noneInviteBtn' and method 'onNoneInviteBtn'");
    target.noneInviteBtn = finder.castView(view, R.id.none_invite_btn, "field 'noneInviteBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onNoneInviteBtn();
        }
      });
  }

  /**
   * Clears the four view fields only; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.invitecodeEdit = null;
    target.nextBtn = null;
    target.noneInviteBtn = null;
  }
}
