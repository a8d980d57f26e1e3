/*
 * Binds the views of a SignReadingActivity by resource id into its package-visible fields, and
 * clears those fields again. bind fills 23 fields in turn, each with findRequiredView followed by
 * castView, and unbind sets the same 23 fields to null. bind has to run before the activity
 * touches any of these fields. The activity's own @Bind annotations carry the same ids, so an id
 * changed in one place has to be changed in the other.
 */
package org.syvaria.studentapp.Activity.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.view.ReadHistoryView;

import org.syvaria.studentapp.R;

import privanor.customview.switcher.Switcher;

/**
 * The type parameter accepts SignReadingActivity or any subclass, so the same binder fills the
 * inherited fields of a subclass.
 */
public class SignReadingActivity$$ViewBinder<T extends org.syvaria.studentapp.Activity.task.SignReadingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for each id. Every lookup is required, so a layout
   * lacking any of these ids or holding a view of another type stops the whole bind. The quoted
   * field name is the text the finder uses in its error for that case.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup. castView casts to the type of the field it
    // is assigned to, so a field's declared type must match the widget in the layout.
    view = finder.findRequiredView(source, R.id.top_title_text_title_text, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.top_title_text_title_text, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sdv_photo, "field 'sdvPhoto'");
    target.sdvPhoto = finder.castView(view, R.id.sdv_photo, "field 'sdvPhoto'");
    view = finder.findRequiredView(source, R.id.et_book_name, "field 'etBookName'");
    target.etBookName = finder.castView(view, R.id.et_book_name, "field 'etBookName'");
    view = finder.findRequiredView(source, R.id.tv_read_num, "field 'tvReadNum'");
    target.tvReadNum = finder.castView(view, R.id.tv_read_num, "field 'tvReadNum'");
    view = finder.findRequiredView(source, R.id.tv_all_num, "field 'tvAllNum'");
    target.tvAllNum = finder.castView(view, R.id.tv_all_num, "field 'tvAllNum'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.et_author, "field 'etAuthor'");
    target.etAuthor = finder.castView(view, R.id.et_author, "field 'etAuthor'");
    view = finder.findRequiredView(source, R.id.et_publisher, "field 'etPublisher'");
    target.etPublisher = finder.castView(view, R.id.et_publisher, "field 'etPublisher'");
    view = finder.findRequiredView(source, R.id.et_publish_time, "field 'etPublishTime'");
    target.etPublishTime = finder.castView(view, R.id.et_publish_time, "field 'etPublishTime'");
    view = finder.findRequiredView(source, R.id.et_isbn, "field 'etIsbn'");
    target.etIsbn = finder.castView(view, R.id.et_isbn, "field 'etIsbn'");
    view = finder.findRequiredView(source, R.id.et_calendar_all_num, "field 'etCalendarAllNum'");
    target.etCalendarAllNum = finder.castView(view, R.id.et_calendar_all_num, "field 'etCalendarAllNum'");
    view = finder.findRequiredView(source, R.id.et_calendar_start_num, "field 'etCalendarStartNum'");
    target.etCalendarStartNum = finder.castView(view, R.id.et_calendar_start_num, "field 'etCalendarStartNum'");
    view = finder.findRequiredView(source, R.id.et_calendar_end_num, "field 'etCalendarEndNum'");
    target.etCalendarEndNum = finder.castView(view, R.id.et_calendar_end_num, "field 'etCalendarEndNum'");
    view = finder.findRequiredView(source, R.id.activity_read_history_view, "field 'readHistoryView'");
    target.readHistoryView = finder.castView(view, R.id.activity_read_history_view, "field 'readHistoryView'");
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'llComplete'");
    target.llComplete = finder.castView(view, R.id.ll_complete, "field 'llComplete'");
    view = finder.findRequiredView(source, R.id.ll_update, "field 'llUpdate'");
    target.llUpdate = finder.castView(view, R.id.ll_update, "field 'llUpdate'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    // Here the id name and the field name differ; the message string names the field, not the id.
    view = finder.findRequiredView(source, R.id.sign_info_switcher, "field 'switcher'");
    target.switcher = finder.castView(view, R.id.sign_info_switcher, "field 'switcher'");
    view = finder.findRequiredView(source, R.id.ll_show_container, "field 'llShowContainer'");
    target.llShowContainer = finder.castView(view, R.id.ll_show_container, "field 'llShowContainer'");
    // The right-hand text of the top title bar is bound to tvMyBookList; tvTitle above comes from
    // the same bar.
    view = finder.findRequiredView(source, R.id.top_title_text_top_right_text, "field 'tvMyBookList'");
    target.tvMyBookList = finder.castView(view, R.id.top_title_text_top_right_text, "field 'tvMyBookList'");
    view = finder.findRequiredView(source, R.id.iv_scanner, "field 'ivScanner'");
    target.ivScanner = finder.castView(view, R.id.iv_scanner, "field 'ivScanner'");
    view = finder.findRequiredView(source, R.id.iv_complete, "field 'ivComplete'");
    target.ivComplete = finder.castView(view, R.id.iv_complete, "field 'ivComplete'");
    view = finder.findRequiredView(source, R.id.ll_info_container, "field 'llInfoContainer'");
    target.llInfoContainer = finder.castView(view, R.id.ll_info_container, "field 'llInfoContainer'");
  }

  /**
   * Only clears the references so the activity no longer holds the views; listeners the activity
   * attached are left on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.sdvPhoto = null;
    target.etBookName = null;
    target.tvReadNum = null;
    target.tvAllNum = null;
    target.progressbar = null;
    target.etAuthor = null;
    target.etPublisher = null;
    target.etPublishTime = null;
    target.etIsbn = null;
    target.etCalendarAllNum = null;
    target.etCalendarStartNum = null;
    target.etCalendarEndNum = null;
    target.readHistoryView = null;
    target.llComplete = null;
    target.llUpdate = null;
    target.ivAdd = null;
    target.switcher = null;
    target.llShowContainer = null;
    target.tvMyBookList = null;
    target.ivScanner = null;
    target.ivComplete = null;
    target.llInfoContainer = null;
  }
}
