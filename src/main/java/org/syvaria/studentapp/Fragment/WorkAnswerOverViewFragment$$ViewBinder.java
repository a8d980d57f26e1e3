/*
 * Fills the fourteen view fields of a WorkAnswerOverViewFragment from its inflated layout and sets
 * them back to null on unbind. The fragment triggers bind from onCreateView and unbind from
 * onDestroyView through ButterKnife.
 */
package org.syvaria.studentapp.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.syvaria.dakasharelibrary.view.daka.DakaBtn;

import org.syvaria.studentapp.R;

public class WorkAnswerOverViewFragment$$ViewBinder<T extends WorkAnswerOverViewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One scratch view variable is reused for each lookup. Each id is found with findRequiredView
   * and then cast to the field's declared type. A missing id or a wrong view type throws, and the
   * quoted field name appears in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_work_answer_overivew_worktime, "field 'worktime'");
    target.worktime = (TextView) finder.castView(view, R.id.fragment_work_answer_overivew_worktime, "field 'worktime'");
    view = finder.findRequiredView(source, R.id.fragment_work_answer_overivew_classname, "field 'classname'");
    target.classname = (TextView) finder.castView(view, R.id.fragment_work_answer_overivew_classname, "field 'classname'");
    view = finder.findRequiredView(source, R.id.fragment_work_answer_overivew_jiaobiaotext, "field 'jiaobiaotext'");
    target.jiaobiaotext = (TextView) finder.castView(view, R.id.fragment_work_answer_overivew_jiaobiaotext, "field 'jiaobiaotext'");
    view = finder.findRequiredView(source, R.id.fragment_work_answer_overivew_essaynumber, "field 'essaynumber'");
    target.essaynumber = (TextView) finder.castView(view, R.id.fragment_work_answer_overivew_essaynumber, "field 'essaynumber'");
    // The cast only succeeds if the layout puts a CircleProgressBar at this id. The fragment sets
    // its progress from the accuracy value.
    view = finder.findRequiredView(source, R.id.fragment_work_answer_overivew_circleprogress, "field 'circleprogress'");
    target.circleprogress = (CircleProgressBar) finder.castView(view, R.id.fragment_work_answer_overivew_circleprogress, "field 'circleprogress'");
    view = finder.findRequiredView(source, R.id.fragment_work_answer_overivew_correctrate, "field 'correctrate'");
    target.correctrate = (TextView) finder.castView(view, R.id.fragment_work_answer_overivew_correctrate, "field 'correctrate'");
    // This container is bound but is not used by the fragment's shown methods.
    view = finder.findRequiredView(source, R.id.circle_progress_relative, "field 'circleProgressRelative'");
    target.circleProgressRelative = (RelativeLayout) finder.castView(view, R.id.circle_progress_relative, "field 'circleProgressRelative'");
    view = finder.findRequiredView(source, R.id.fragment_work_answer_overivew_account, "field 'account'");
    target.account = (TextView) finder.castView(view, R.id.fragment_work_answer_overivew_account, "field 'account'");
    view = finder.findRequiredView(source, R.id.fragment_work_answer_overivew_spendtime, "field 'spendtime'");
    target.spendtime = (TextView) finder.castView(view, R.id.fragment_work_answer_overivew_spendtime, "field 'spendtime'");
    // This id is spelled "overview", unlike most ids here, which use "overivew", so it must match
    // the layout exactly as written.
    view = finder.findRequiredView(source, R.id.fragment_work_answer_overview_ranknumber, "field 'ranknumber'");
    target.ranknumber = (TextView) finder.castView(view, R.id.fragment_work_answer_overview_ranknumber, "field 'ranknumber'");
    view = finder.findRequiredView(source, R.id.fragment_work_answer_overivew_rank_linear, "field 'rankLinear'");
    target.rankLinear = (LinearLayout) finder.castView(view, R.id.fragment_work_answer_overivew_rank_linear, "field 'rankLinear'");
    view = finder.findRequiredView(source, R.id.fragment_work_answer_overview_teacher_comment, "field 'teacherComment'");
    target.teacherComment = (TextView) finder.castView(view, R.id.fragment_work_answer_overview_teacher_comment, "field 'teacherComment'");
    // The fragment drives this button in onResume, not at bind time.
    view = finder.findRequiredView(source, R.id.daka, "field 'daka'");
    target.daka = (DakaBtn) finder.castView(view, R.id.daka, "field 'daka'");
    // This is a Fresco drawee, and the fragment loads the teacher photo into it by URI.
    view = finder.findRequiredView(source, R.id.fragment_work_teacher_photo, "field 'teacherPhoto'");
    target.teacherPhoto = (SimpleDraweeView) finder.castView(view, R.id.fragment_work_teacher_photo, "field 'teacherPhoto'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. Every field set in bind is
   * cleared here, so a field added to bind also needs a line here.
   */
  @Override public void unbind(T target) {
    target.worktime = null;
    target.classname = null;
    target.jiaobiaotext = null;
    target.essaynumber = null;
    target.circleprogress = null;
    target.correctrate = null;
    target.circleProgressRelative = null;
    target.account = null;
    target.spendtime = null;
    target.ranknumber = null;
    target.rankLinear = null;
    target.teacherComment = null;
    target.daka = null;
    target.teacherPhoto = null;
  }
}
