/*
 * Butter Knife binder that fills ClassFragmentActivity's title text, right button and root layout
 * by view id, and clears them again on unbind. findRequiredView fails with the quoted field name
 * if an id is absent from the layout, and castView checks the view's type.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;

public class ClassFragmentActivity$$ViewBinder<T extends ClassFragmentActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.topTitleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.top_title_text, "field 'topTitleText'"), R.id.top_title_text, "field 'topTitleText'");
        target.topRightBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.top_right_btn, "field 'topRightBtn'"), R.id.top_right_btn, "field 'topRightBtn'");
        target.activityClassFragment = (AutoLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_class_fragment, "field 'activityClassFragment'"), R.id.activity_class_fragment, "field 'activityClassFragment'");
    }

    /**
     * Dropping the references keeps the target from holding views after they are torn down.
     */
    public void unbind(T target) {
        target.topTitleText = null;
        target.topRightBtn = null;
        target.activityClassFragment = null;
    }
}
