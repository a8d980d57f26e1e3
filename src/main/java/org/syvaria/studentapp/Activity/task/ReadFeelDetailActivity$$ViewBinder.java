/*
 * Connects ReadFeelDetailActivity's top heading, feel title and feel content text fields to views
 * in its layout, and releases them on unbind.
 */
package org.syvaria.studentapp.Activity.task;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class ReadFeelDetailActivity$$ViewBinder<T extends org.syvaria.studentapp.Activity.task.ReadFeelDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a missing id fails binding with a message naming the field.
     * tvTopTitle comes from the shared top-title id, while tvTitle comes from the layout's own
     * tv_title id.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_title_text_title_text, "field 'tvTopTitle'");
        target.tvTopTitle = finder.castView(view, R.id.top_title_text_title_text, "field 'tvTopTitle'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(final T target) {
        // Clearing all three fields releases the views held by the activity.
        target.tvTopTitle = null;
        target.tvTitle = null;
        target.tvContent = null;
    }
}
