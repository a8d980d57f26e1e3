/*
 * Connects XiuYiXiuActivity to its layout. bind finds four required views by id in source, casts
 * each to its field type and stores it on target, and unbind nulls the same four fields. The
 * top-right title-bar text is bound to tvRecord, which opens the record list. A missing id or a
 * wrong type fails with the quoted field name.
 */
package org.syvaria.studentapp.Activity.task;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class XiuYiXiuActivity$$ViewBinder<T extends org.syvaria.studentapp.Activity.task.XiuYiXiuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title_text_title_text, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.top_title_text_title_text, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    view = finder.findRequiredView(source, R.id.top_title_text_top_right_text, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.top_title_text_top_right_text, "field 'tvRecord'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etContent = null;
    target.tvPublish = null;
    target.tvRecord = null;
  }
}
