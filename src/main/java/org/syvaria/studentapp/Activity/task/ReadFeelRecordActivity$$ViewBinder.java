/*
 * Connects ReadFeelRecordActivity's heading, empty-list hint, list view and image viewer fields to
 * views in its layout, and releases them on unbind.
 */
package org.syvaria.studentapp.Activity.task;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

import privanor.customview.img.WeChatImgUtil;

public class ReadFeelRecordActivity$$ViewBinder<T extends org.syvaria.studentapp.Activity.task.ReadFeelRecordActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is required, so binding fails, naming the field, if any of the four ids is absent;
     * castView gives the wechat_img_util view its WeChatImgUtil type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_title_text_title_text, "field 'tvTopTitle'");
        target.tvTopTitle = finder.castView(view, R.id.top_title_text_title_text, "field 'tvTopTitle'");
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.wechat_img_util, "field 'weChatImgUtil'");
        target.weChatImgUtil = finder.castView(view, R.id.wechat_img_util, "field 'weChatImgUtil'");
    }

    @Override
    public void unbind(final T target) {
        // Nulling all four fields drops the view references once the activity unbinds.
        target.tvTopTitle = null;
        target.tvHint = null;
        target.listView = null;
        target.weChatImgUtil = null;
    }
}
