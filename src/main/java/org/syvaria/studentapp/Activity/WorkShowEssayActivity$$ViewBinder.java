/*
 * Looks up each of the seven views of the essay screen by resource id and stores it, cast to the
 * field's type, in the matching field of the target activity. bind needs the layout to be in place
 * first, because a required view that is absent fails with the quoted field description. unbind
 * sets the same seven fields back to null, so the activity stops holding views.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;

import org.syvaria.studentapp.R;

import privanor.customview.ChevronUpDown;
import privanor.customview.ImgPager;

/**
 * Typed to WorkShowEssayActivity or a subclass, so the package-visible fields can be assigned
 * directly.
 */
public class WorkShowEssayActivity$$ViewBinder<T extends WorkShowEssayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the object searched for views, typically the activity itself when bound from its
   * own onCreate.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_essay_img_pager, "field 'essayPager'");
    target.essayPager = finder.castView(view, R.id.work_essay_img_pager, "field 'essayPager'");
    view = finder.findRequiredView(source, R.id.work_show_essay_camera_linear, "field 'essayCameraLinear'");
    target.essayCameraLinear = finder.castView(view, R.id.work_show_essay_camera_linear, "field 'essayCameraLinear'");
    view = finder.findRequiredView(source, R.id.work_show_essay_confirmbtn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.work_show_essay_confirmbtn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.work_show_essay_chevron_up_down, "field 'chevronUpDown'");
    target.chevronUpDown = finder.castView(view, R.id.work_show_essay_chevron_up_down, "field 'chevronUpDown'");
    view = finder.findRequiredView(source, R.id.work_show_essay_empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.work_show_essay_empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.work_show_essay_addimg, "field 'addImg'");
    target.addImg = finder.castView(view, R.id.work_show_essay_addimg, "field 'addImg'");
    view = finder.findRequiredView(source, R.id.work_show_essay_delete, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.work_show_essay_delete, "field 'deleteBtn'");
  }

  /**
   * Clears exactly the fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.essayPager = null;
    target.essayCameraLinear = null;
    target.confirmBtn = null;
    target.chevronUpDown = null;
    target.empty = null;
    target.addImg = null;
    target.deleteBtn = null;
  }
}
