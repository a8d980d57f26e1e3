/*
 * Connects the fragment's eleven view fields to views in its inflated layout and later clears
 * them. bind looks up each id in the layout through ButterKnife's Finder and casts the view to the
 * field's declared type, writing it straight into the fragment's package-private field. unbind
 * sets the same eleven fields back to null. ClassFragment.onCreateView triggers bind through
 * ButterKnife.bind, and onDestroyView triggers unbind through ButterKnife.unbind.
 */
package org.syvaria.studentapp.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnykov.fab.FloatingActionButton;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.syvaria.statisticslibrary.view.StatisticsViewPager;

import org.syvaria.studentapp.R;

import privanor.customview.IconText;
import privanor.customview.PullDownListView;

public class ClassFragment$$ViewBinder<T extends ClassFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids stops binding with an
   * error that quotes the "field '…'" text. castView does the same when a view's class doesn't
   * match the field's type. Because each field is written as soon as it is found, an early failure
   * leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_find_statisviewpager, "field 'viewPager'");
    target.viewPager = (StatisticsViewPager) finder.castView(view, R.id.fragment_find_statisviewpager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.fragment_find_class_account, "field 'classAccountTextView'");
    target.classAccountTextView = (TextView) finder.castView(view, R.id.fragment_find_class_account, "field 'classAccountTextView'");
    view = (View) finder.findRequiredView(source, R.id.fragment_find_class_student_num, "field 'studentNumTextView'");
    target.studentNumTextView = (TextView) finder.castView(view, R.id.fragment_find_class_student_num, "field 'studentNumTextView'");
    view = (View) finder.findRequiredView(source, R.id.find_fragment_classname, "field 'classNameTextView'");
    target.classNameTextView = (TextView) finder.castView(view, R.id.find_fragment_classname, "field 'classNameTextView'");
    view = (View) finder.findRequiredView(source, R.id.find_fragment_addBtn, "field 'addBtn'");
    target.addBtn = (IconText) finder.castView(view, R.id.find_fragment_addBtn, "field 'addBtn'");
    view = (View) finder.findRequiredView(source, R.id.fragment_find_class_img, "field 'classPhotoView'");
    target.classPhotoView = (SimpleDraweeView) finder.castView(view, R.id.fragment_find_class_img, "field 'classPhotoView'");
    view = (View) finder.findRequiredView(source, R.id.class_info_workbook, "field 'workBookBtn'");
    // The workbook field is typed as the melnykov FloatingActionButton, so the layout must use
    // that class under this id or the cast fails.
    target.workBookBtn = (FloatingActionButton) finder.castView(view, R.id.class_info_workbook, "field 'workBookBtn'");
    view = (View) finder.findRequiredView(source, R.id.class_pull_list, "field 'classPullDownList'");
    target.classPullDownList = (PullDownListView) finder.castView(view, R.id.class_pull_list, "field 'classPullDownList'");
    view = (View) finder.findRequiredView(source, R.id.find_fragment_teachername, "field 'teacherName'");
    target.teacherName = (TextView) finder.castView(view, R.id.find_fragment_teachername, "field 'teacherName'");
    view = (View) finder.findRequiredView(source, R.id.fragment_class_top_invite_invite_btn, "field 'inviteBtn'");
    // inviteBtn is bound as an AutoLinearLayout container rather than a Button, and the fragment
    // attaches its click listener to that layout.
    target.inviteBtn = (AutoLinearLayout) finder.castView(view, R.id.fragment_class_top_invite_invite_btn, "field 'inviteBtn'");
    view = (View) finder.findRequiredView(source, R.id.fragment_class_top_bar, "field 'topBar'");
    target.topBar = (AutoRelativeLayout) finder.castView(view, R.id.fragment_class_top_bar, "field 'topBar'");
  }

  /**
   * Nulling every field lets the fragment outlive its view hierarchy without holding on to it.
   * After this runs, ClassFragment's asynchronous callbacks see viewPager as null and skip the
   * pager update.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.classAccountTextView = null;
    target.studentNumTextView = null;
    target.classNameTextView = null;
    target.addBtn = null;
    target.classPhotoView = null;
    target.workBookBtn = null;
    target.classPullDownList = null;
    target.teacherName = null;
    target.inviteBtn = null;
    target.topBar = null;
  }
}
