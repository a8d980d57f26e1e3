/*
 * Connects each of a StudyFragment's nine view fields to the view with the matching resource id
 * inside the given source, casting it to the field's type, and clears all nine again on unbind.
 * StudyFragment calls ButterKnife.bind right after inflating its layout and ButterKnife.unbind in
 * onDestroyView, so the fields hold views only while that view hierarchy exists.
 */
package org.syvaria.studentapp.Fragment.study;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.autolayout.AutoFrameLayout;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.study.AchievePager;
import org.syvaria.studentapp.View.study.view.TaskContainerView;

import privanor.customview.BackBtn;

public class StudyFragment$$ViewBinder<T extends StudyFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup; each pair finds the view, which must
        // exist in the layout, then casts it into the target field, and the quoted text names the
        // field in the error raised when the view is missing or of the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.top_title_text_back_btn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.top_title_text_back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.top_title_text_title_text, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.top_title_text_title_text, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.fragment_view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.fragment_view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.fragment_task_container_view, "field 'taskContainerView'");
        target.taskContainerView = finder.castView(view, R.id.fragment_task_container_view, "field 'taskContainerView'");
        view = finder.findRequiredView(source, R.id.fl_listener, "field 'flListener'");
        target.flListener = finder.castView(view, R.id.fl_listener, "field 'flListener'");
        view = finder.findRequiredView(source, R.id.fl_zuowenku, "field 'flZuowenku'");
        target.flZuowenku = finder.castView(view, R.id.fl_zuowenku, "field 'flZuowenku'");
        view = finder.findRequiredView(source, R.id.fl_qupeiyin, "field 'flQupeiyin'");
        target.flQupeiyin = finder.castView(view, R.id.fl_qupeiyin, "field 'flQupeiyin'");
        view = finder.findRequiredView(source, R.id.fl_shicidahui, "field 'flShicidahui'");
        target.flShicidahui = finder.castView(view, R.id.fl_shicidahui, "field 'flShicidahui'");
        view = finder.findRequiredView(source, R.id.fl_todaydaka, "field 'flTodayDaka'");
        target.flTodayDaka = finder.castView(view, R.id.fl_todaydaka, "field 'flTodayDaka'");
    }

    /**
     * Nulling the fields drops the fragment's references to views that no longer belong to a live
     * hierarchy.
     */
    @Override public void unbind(T target) {
        target.backBtn = null;
        target.tvTitle = null;
        target.viewPager = null;
        target.taskContainerView = null;
        target.flListener = null;
        target.flZuowenku = null;
        target.flQupeiyin = null;
        target.flShicidahui = null;
        target.flTodayDaka = null;
    }
}
