/*
 * Connects PartyJoinActivity's title text field and fragment container field to views in its
 * inflated layout, and clears both references again on unbind.
 */
package org.syvaria.studentapp.Activity.task;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.autolayout.AutoFrameLayout;

import org.syvaria.studentapp.R;

public class PartyJoinActivity$$ViewBinder<T extends org.syvaria.studentapp.Activity.task.PartyJoinActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is for a required view, so a layout lacking either id makes binding fail with
     * the quoted field name; castView then converts the found view to the field's type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_title_text_title_text, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.top_title_text_title_text, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
        target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    }

    @Override
    public void unbind(final T target) {
        // Nulling the fields drops the view references, so the activity no longer holds them after
        // unbinding.
        target.tvTitle = null;
        target.flContainer = null;
    }
}
