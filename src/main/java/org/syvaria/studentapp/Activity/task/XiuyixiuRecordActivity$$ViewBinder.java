/*
 * Connects XiuyixiuRecordActivity's four bound view fields to its layout. bind asks the Finder for
 * each id in source as a required view, casts it to the field's type and assigns it, and unbind
 * sets the same four fields back to null. The quoted text passed with each id names the field in
 * the Finder's messages, so it must match the field it fills.
 */
package org.syvaria.studentapp.Activity.task;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

import privanor.customview.img.WeChatImgUtil;

public class XiuyixiuRecordActivity$$ViewBinder<T extends XiuyixiuRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title_text_title_text, "field 'tvTopTitle'");
    target.tvTopTitle = (TextView) finder.castView(view, R.id.top_title_text_title_text, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = (TextView) finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.wechat_img_util, "field 'weChatImgUtil'");
    target.weChatImgUtil = (WeChatImgUtil) finder.castView(view, R.id.wechat_img_util, "field 'weChatImgUtil'");
  }

  @Override public void unbind(T target) {
    target.tvTopTitle = null;
    target.listView = null;
    target.tvHint = null;
    target.weChatImgUtil = null;
  }
}
