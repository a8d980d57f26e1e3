/*
 * Connects the six view fields of a MainClassFragment to views in a layout and releases them
 * again. bind looks up each field's view by resource id with findRequiredView, which fails with
 * the quoted field description if that id is absent. It then casts the view to the field's
 * declared type. unbind sets the same six fields to null, so the fragment no longer holds views
 * once its view is gone.
 */
package org.syvaria.studentapp.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.FragmentClassTopInvite;

import privanor.customview.BackBtn;

public class MainClassFragment$$ViewBinder<T extends org.syvaria.studentapp.Fragment.MainClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title_text, "field 'topTitleText'");
    target.topTitleText = finder.castView(view, R.id.top_title_text, "field 'topTitleText'");
    view = finder.findRequiredView(source, R.id.top_right_btn, "field 'topRightBtn'");
    target.topRightBtn = finder.castView(view, R.id.top_right_btn, "field 'topRightBtn'");
    view = finder.findRequiredView(source, R.id.fragment_main_class_topinvite, "field 'topinvite'");
    target.topinvite = finder.castView(view, R.id.fragment_main_class_topinvite, "field 'topinvite'");
    // The list field is found under the id swipe_target, so the layout's id and the field name
    // differ; renaming either side breaks this binding.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'classlist'");
    target.classlist = finder.castView(view, R.id.swipe_target, "field 'classlist'");
    view = finder.findRequiredView(source, R.id.top_title_img_backbtn, "field 'backbtn'");
    target.backbtn = finder.castView(view, R.id.top_title_img_backbtn, "field 'backbtn'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
  }

  @Override public void unbind(T target) {
    target.topTitleText = null;
    target.topRightBtn = null;
    target.topinvite = null;
    target.classlist = null;
    target.backbtn = null;
    target.swipeToLoadLayout = null;
  }
}
