/*
 * Wires MyFragment's view fields to the views of its inflated layout, and clears them again. bind
 * runs once per view creation: for each field, it looks up the view with that field's resource id
 * in the given source and casts it to the field's declared type. It then stores the result
 * straight into the package-private field on the target. unbind sets the same 29 fields back to
 * null, so any field added to MyFragment with @Bind needs a matching pair of lines in both
 * methods. Nothing else is kept between the two calls; the binder holds no state of its own.
 */
package org.syvaria.studentapp.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.MyYuWenZhuShou;

import privanor.customview.IconText;
import privanor.customview.LevelPhotoView;

/**
 * The type bound T extends MyFragment lets one binder serve MyFragment and any subclass.
 * ButterKnife finds this class by appending $$ViewBinder to the target class name, so the name has
 * to stay in step with MyFragment.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that MyFragment.onCreateView passes to ButterKnife.bind, and finder
   * decides how to search it. findRequiredView fails with an exception naming the quoted field if
   * the id is absent from the layout, and castView fails if the view has another type. A layout
   * edit that drops or retypes one of these views therefore breaks at bind time rather than later.
   * Fields assigned before the failing pair stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // A single local is reused for every lookup; each value is consumed by the cast on the very
    // next line.
    View view;
    view = finder.findRequiredView(source, R.id.fragment_my_username, "field 'usernameTextview'");
    target.usernameTextview = (TextView) finder.castView(view, R.id.fragment_my_username, "field 'usernameTextview'");
    view = finder.findRequiredView(source, R.id.fragment_my_schoolname, "field 'schoolnameTextview'");
    target.schoolnameTextview = (TextView) finder.castView(view, R.id.fragment_my_schoolname, "field 'schoolnameTextview'");
    view = finder.findRequiredView(source, R.id.my_show_personInfo, "field 'personInfoBtn'");
    target.personInfoBtn = (IconText) finder.castView(view, R.id.my_show_personInfo, "field 'personInfoBtn'");
    view = finder.findRequiredView(source, R.id.my_money_mall, "field 'myMoneyMall'");
    target.myMoneyMall = (LinearLayout) finder.castView(view, R.id.my_money_mall, "field 'myMoneyMall'");
    view = finder.findRequiredView(source, R.id.my_fragment_linear_dub, "field 'linearDub'");
    target.linearDub = (LinearLayout) finder.castView(view, R.id.my_fragment_linear_dub, "field 'linearDub'");
    view = finder.findRequiredView(source, R.id.my_fragment_invite_linear, "field 'inviteLinear'");
    target.inviteLinear = (LinearLayout) finder.castView(view, R.id.my_fragment_invite_linear, "field 'inviteLinear'");
    view = finder.findRequiredView(source, R.id.my_photo_view, "field 'photoView'");
    // The cast type must match the field's declared type in MyFragment, here the custom
    // LevelPhotoView. Changing a field's type there means changing the cast here too.
    target.photoView = (LevelPhotoView) finder.castView(view, R.id.my_photo_view, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.my_show_countinfo1, "field 'exeNum'");
    target.exeNum = (TextView) finder.castView(view, R.id.my_show_countinfo1, "field 'exeNum'");
    view = finder.findRequiredView(source, R.id.my_show_countinfo2, "field 'dubNum'");
    target.dubNum = (TextView) finder.castView(view, R.id.my_show_countinfo2, "field 'dubNum'");
    view = finder.findRequiredView(source, R.id.my_show_countinfo3, "field 'workNum'");
    target.workNum = (TextView) finder.castView(view, R.id.my_show_countinfo3, "field 'workNum'");
    view = finder.findRequiredView(source, R.id.my_fragment_recommend_linear, "field 'recommendLinear'");
    target.recommendLinear = (LinearLayout) finder.castView(view, R.id.my_fragment_recommend_linear, "field 'recommendLinear'");
    view = finder.findRequiredView(source, R.id.my_fragment_wrong_work_book_linear, "field 'wrongWorkBookLinear'");
    target.wrongWorkBookLinear = (LinearLayout) finder.castView(view, R.id.my_fragment_wrong_work_book_linear, "field 'wrongWorkBookLinear'");
    view = finder.findRequiredView(source, R.id.my_nowlevel, "field 'nowLevel'");
    target.nowLevel = (TextView) finder.castView(view, R.id.my_nowlevel, "field 'nowLevel'");
    view = finder.findRequiredView(source, R.id.my_nextlevel, "field 'nextLevel'");
    target.nextLevel = (TextView) finder.castView(view, R.id.my_nextlevel, "field 'nextLevel'");
    view = finder.findRequiredView(source, R.id.my_level_progress, "field 'levelProgress'");
    target.levelProgress = (ProgressBar) finder.castView(view, R.id.my_level_progress, "field 'levelProgress'");
    view = finder.findRequiredView(source, R.id.my_money, "field 'money'");
    target.money = (TextView) finder.castView(view, R.id.my_money, "field 'money'");
    view = finder.findRequiredView(source, R.id.my_level_score, "field 'levelScore'");
    target.levelScore = (TextView) finder.castView(view, R.id.my_level_score, "field 'levelScore'");
    view = finder.findRequiredView(source, R.id.my_fragment_linear_exercise_book, "field 'linearExerciseBook'");
    target.linearExerciseBook = (LinearLayout) finder.castView(view, R.id.my_fragment_linear_exercise_book, "field 'linearExerciseBook'");
    view = finder.findRequiredView(source, R.id.my_fragment_linear_essay_book, "field 'linearEssayBook'");
    target.linearEssayBook = (LinearLayout) finder.castView(view, R.id.my_fragment_linear_essay_book, "field 'linearEssayBook'");
    view = finder.findRequiredView(source, R.id.my_fragment_linear_account_rank, "field 'linearAccountRank'");
    target.linearAccountRank = (LinearLayout) finder.castView(view, R.id.my_fragment_linear_account_rank, "field 'linearAccountRank'");
    view = finder.findRequiredView(source, R.id.my_fragment_linear_exercise_report, "field 'reportLinear'");
    target.reportLinear = (LinearLayout) finder.castView(view, R.id.my_fragment_linear_exercise_report, "field 'reportLinear'");
    view = finder.findRequiredView(source, R.id.my_level_nextscore, "field 'nextScore'");
    target.nextScore = (TextView) finder.castView(view, R.id.my_level_nextscore, "field 'nextScore'");
    view = finder.findRequiredView(source, R.id.my_fragment_linear_poetry_test, "field 'poetryTestLinear'");
    // The cast follows the field declaration, not the XML tag, so a layout element that is a
    // subclass of AutoLinearLayout would still bind.
    target.poetryTestLinear = (AutoLinearLayout) finder.castView(view, R.id.my_fragment_linear_poetry_test, "field 'poetryTestLinear'");
    view = finder.findRequiredView(source, R.id.exit_text, "field 'exitText'");
    target.exitText = (TextView) finder.castView(view, R.id.exit_text, "field 'exitText'");
    view = finder.findRequiredView(source, R.id.fragment_my_sign_frame, "field 'signFrame'");
    target.signFrame = (AutoFrameLayout) finder.castView(view, R.id.fragment_my_sign_frame, "field 'signFrame'");
    view = finder.findRequiredView(source, R.id.my_show_countinfo4, "field 'essayNumText'");
    target.essayNumText = (TextView) finder.castView(view, R.id.my_show_countinfo4, "field 'essayNumText'");
    view = finder.findRequiredView(source, R.id.my_fragment_zhushou, "field 'myYuWenZhuShou'");
    // MyYuWenZhuShou is bound like any other view; MyFragment.refreshView later calls its init
    // with the user, key and student.
    target.myYuWenZhuShou = (MyYuWenZhuShou) finder.castView(view, R.id.my_fragment_zhushou, "field 'myYuWenZhuShou'");
    view = finder.findRequiredView(source, R.id.my_account, "field 'account'");
    target.account = (TextView) finder.castView(view, R.id.my_account, "field 'account'");
    view = finder.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs'");
    target.llAboutUs = (AutoLinearLayout) finder.castView(view, R.id.ll_about_us, "field 'llAboutUs'");
  }

  /**
   * Runs from MyFragment.onDestroyView through ButterKnife.unbind. It nulls exactly the fields
   * that bind set, so the fragment no longer holds the destroyed view tree. Any code that reads
   * these fields after this point gets null.
   */
  @Override public void unbind(T target) {
    target.usernameTextview = null;
    target.schoolnameTextview = null;
    target.personInfoBtn = null;
    target.myMoneyMall = null;
    target.linearDub = null;
    target.inviteLinear = null;
    target.photoView = null;
    target.exeNum = null;
    target.dubNum = null;
    target.workNum = null;
    target.recommendLinear = null;
    target.wrongWorkBookLinear = null;
    target.nowLevel = null;
    target.nextLevel = null;
    target.levelProgress = null;
    target.money = null;
    target.levelScore = null;
    target.linearExerciseBook = null;
    target.linearEssayBook = null;
    target.linearAccountRank = null;
    target.reportLinear = null;
    target.nextScore = null;
    target.poetryTestLinear = null;
    target.exitText = null;
    target.signFrame = null;
    target.essayNumText = null;
    target.myYuWenZhuShou = null;
    target.account = null;
    target.llAboutUs = null;
  }
}
