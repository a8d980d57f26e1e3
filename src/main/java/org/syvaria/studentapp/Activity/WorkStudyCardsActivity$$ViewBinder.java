/*
 * Finds the five views of the study-cards screen by id and assigns them, cast to the field types,
 * to the matching fields of WorkStudyCardsActivity. A required view missing from the layout fails
 * with the quoted field description. unbind nulls the same five fields.
 */
package org.syvaria.studentapp.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import org.syvaria.studentapp.R;

/**
 * Accepts the activity or a subclass and writes its package-visible fields directly.
 */
public class WorkStudyCardsActivity$$ViewBinder<T extends WorkStudyCardsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout must already be set on the source before bind runs, because every lookup is
   * required.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.studycard_contentPager, "field 'contentPager'");
    target.contentPager = finder.castView(view, R.id.studycard_contentPager, "field 'contentPager'");
    view = finder.findRequiredView(source, R.id.work_studycard_title, "field 'workTitle'");
    target.workTitle = finder.castView(view, R.id.work_studycard_title, "field 'workTitle'");
    view = finder.findRequiredView(source, R.id.study_card_current_day, "field 'currentDay'");
    target.currentDay = finder.castView(view, R.id.study_card_current_day, "field 'currentDay'");
    view = finder.findRequiredView(source, R.id.study_card_sum_day, "field 'sumDay'");
    target.sumDay = finder.castView(view, R.id.study_card_sum_day, "field 'sumDay'");
    view = finder.findRequiredView(source, R.id.activity_work_study_cards_blur_photo, "field 'blurPhoto'");
    target.blurPhoto = finder.castView(view, R.id.activity_work_study_cards_blur_photo, "field 'blurPhoto'");
  }

  /**
   * Releases each view reference that bind assigned, so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.contentPager = null;
    target.workTitle = null;
    target.currentDay = null;
    target.sumDay = null;
    target.blurPhoto = null;
  }
}
