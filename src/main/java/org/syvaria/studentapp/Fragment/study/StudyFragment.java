/*
 * Shows the study screen: the user's achievement data, the main task list and a row of entry
 * tiles. onCreate requests achievement data for the current user; its callback moves to the UI
 * thread, hands the values to AchieveController and refreshes the pager. onCreateView then
 * inflates and binds the layout, registers AchieveController, loads cached user behaviors, sets
 * the title and wires each tile to a click listener. onStart redraws the tasks and the pager, the
 * first onResume fills the task pool, and task events redraw the list until onDestroy unregisters
 * the controllers.
 */
package org.syvaria.studentapp.Fragment.study;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.autolayout.AutoFrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.study.AchievePager;
import org.syvaria.studentapp.View.study.bean.AchieveBean;
import org.syvaria.studentapp.View.study.bean.TaskPool;
import org.syvaria.studentapp.View.study.bean.UserBehaviorsPool;
import org.syvaria.studentapp.View.study.controller.AchieveController;
import org.syvaria.studentapp.View.study.controller.TaskDataController;
import org.syvaria.studentapp.View.study.view.TaskContainerView;
import org.syvaria.studentapp.util.StudentDataHelper;
import org.syvaria.studentapp.util.listener.DubEntryListener;
import org.syvaria.studentapp.util.listener.EssayEntryListener;
import org.syvaria.studentapp.util.listener.ListenerEntryListener;
import org.syvaria.studentapp.util.listener.TodayDakaListener;

import privanor.Interface.BaseFragment;
import privanor.Util.data.GsonResolver;
import privanor.customview.BackBtn;
import privanor.listener.NotOpenClickListener;

/**
 * 学习页面
 */

public class StudyFragment extends BaseFragment {
    @Bind(R.id.top_title_text_title_text)
    TextView tvTitle;
    @Bind(R.id.top_title_text_back_btn)
    BackBtn backBtn;
    @Bind(R.id.fragment_view_pager)
    AchievePager viewPager;
    @Bind(R.id.fragment_task_container_view)
    TaskContainerView taskContainerView;
    @Bind(R.id.fl_listener)
    AutoFrameLayout flListener;
    @Bind(R.id.fl_zuowenku)
    AutoFrameLayout flZuowenku;
    @Bind(R.id.fl_qupeiyin)
    AutoFrameLayout flQupeiyin;
    @Bind(R.id.fl_shicidahui)
    AutoFrameLayout flShicidahui;
    @Bind(R.id.fl_todaydaka)
    AutoFrameLayout flTodayDaka;
    private View view;
    private boolean initTaskPoolData=true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here (false); the fragment manager adds the returned view to
        // the container itself.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_study_new, container, false);
        ButterKnife.bind(this, view);
        // These steps follow binding because setDataToView and initListener use the bound fields.
        initData();
        initView();
        setDataToView();
        initListener();
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StudentDataHelper.getAchieveData(DataFactory.getInstance().getUserId(),new GsonResolver.OnObjectListener() {
            @Override
            public void success(final Object o) {
//                请求数据命令完成刷新ui
                final Activity activity = getActivity();
                // The request starts in onCreate and may finish after the fragment is detached, in
                // which case getActivity() is null and the result is dropped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AchieveBean achieveBean = (AchieveBean) o;
                        AchieveController.initAllData(achieveBean.getAllScoreCountryRank(),achieveBean.getAllScore(),
                                achieveBean.getAllScoreSchoolRank(),achieveBean.getAllScore(),
                                achieveBean.getListenBookNum(),achieveBean.getDubNum(),achieveBean.getEssayNum(),
                                achieveBean.getPassDayNum(),achieveBean.getPoertyNum());
                        AchieveController.initTodayData(activity,achieveBean.getDayScore(),achieveBean.getDayScoreCountryRank(),achieveBean.getDayScoreSchoolRank());
                        // The response can arrive before onCreateView has bound viewPager or after
                        // onDestroyView has cleared it, so the pager is refreshed only while it is
                        // bound.
                        if (viewPager != null) {
                            viewPager.showItemView();
                        }
                        AchieveController.initAccount(achieveBean.getDayScore());
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onCreateView, so the bound views exist; the task list is redrawn from
        // the shared TaskPool.mainTasks each time the fragment becomes visible.
        taskContainerView.show(TaskPool.mainTasks);
        viewPager.showItemView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag makes the task pool load only on this instance's first resume; later resumes,
        // such as returning from another screen, leave the refresh to onStart and task events.
        if (initTaskPoolData){
            TaskDataController.initTaskPoolData();
            initTaskPoolData=false;
        }
    }

    @Override
    protected void initData() {
        AchieveController.getInstance().register();
        UserBehaviorsPool.readCacheData(getContext());
    }

    @Override
    protected void initView() {

    }

    private void setDataToView() {
        // The title bar is reused with its back button hidden and a fixed title.
        backBtn.setVisibility(View.GONE);
        tvTitle.setText("学习");
    }

    @Override
    protected void initListener() {
        flListener.setOnClickListener(new ListenerEntryListener(getContext()));
        flZuowenku.setOnClickListener(new EssayEntryListener(getContext()));
        flQupeiyin.setOnClickListener(new DubEntryListener(getContext()));
        // The flShicidahui tile gets a NotOpenClickListener instead of an entry listener like the
        // other four.
        flShicidahui.setOnClickListener(new NotOpenClickListener(getContext()));
        flTodayDaka.setOnClickListener(new TodayDakaListener(getContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both controllers are released once the fragment itself is destroyed, after its view has
        // already been unbound.
        TaskDataController.getInstance().unRegister();
        AchieveController.getInstance().unRegister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Delivered on the main thread, so the task container can be updated directly; the event's
     * contents are not used, and the list is read again from TaskPool.mainTasks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTaskEvent(TaskPool.MainTasksEvent event) {
        taskContainerView.show(TaskPool.mainTasks);
    }
}
