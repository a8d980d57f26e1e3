/*
 * Shows the "my task" screen: two containers that each hold one icon view per task from the
 * TaskPool lists, a daily sign-in entry and a medal entry. onCreate binds the views, takes the
 * lists and attaches the click listeners. onStart rebuilds both containers every time the activity
 * starts. actionStart is the entry point, and it may initialise user data instead of opening this
 * screen.
 */
package org.syvaria.studentapp.Activity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.dakasharelibrary.SignActivity;

import java.util.ArrayList;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.study.bean.StudyTask;
import org.syvaria.studentapp.View.study.bean.TaskPool;
import org.syvaria.studentapp.View.study.view.TaskIconHasProgressView;
import org.syvaria.studentapp.View.study.view.TaskIconNoProgressView;
import org.syvaria.studentapp.util.StudentDataHelper;

import privanor.Interface.BaseActivity;
import privanor.Util.data.TimeRandomUtil;
import privanor.Util.user.UserData;
import privanor.Util.view.Toastu;

/**
 * 功能：我的任务（第二个底部主界面）
 * 注意：这里将初始化也放在这里
 */
public class MyTaskActivity extends BaseActivity{
    @Bind(R.id.ll_xunzhang)
    AutoLinearLayout llXunzhang;
    @Bind(R.id.ll_day_sign)
    AutoLinearLayout llDaySign;
    @Bind(R.id.ll_newer_container)
    AutoLinearLayout llNewerContainer;
    @Bind(R.id.top_title_text_title_text)
    TextView tvTopTitle;
    @Bind(R.id.ll_day_container)
    AutoLinearLayout llDayContainer;

    /**
     * Both lists start empty. initData replaces them with the TaskPool lists themselves, not
     * copies, so they refer to whatever TaskPool holds at that moment.
     */
    private ArrayList<StudyTask> newerTasks=new ArrayList<>();
    private ArrayList<StudyTask> dayTasks=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        ButterKnife.bind(this);
        // initData runs before the first onStart, whose setDataToView iterates these lists.
        initData();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, not once in onCreate. addItemView empties each container
        // first, so repeated starts do not pile up duplicate icons.
        setDataToView();
    }

    /**
     * 需要初始化用户数据时先初始化，否则打开我的任务界面
     * @param context 当前的上下文
     */
    public static void actionStart(Context context){
        // If user data needs initialising, this screen is not opened in this call; the activity is
        // started only in the else branch.
        if (StudentDataHelper.shouldInitUserData()){
            UserData.initUserData(context);
        }else {
            Intent intent=new Intent(context, MyTaskActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        newerTasks=TaskPool.newerTasks;
        dayTasks=TaskPool.dayTasks;
    }

    private void setDataToView() {
        tvTopTitle.setText("我的任务");
        addItemView(llNewerContainer,newerTasks);
        addItemView(llDayContainer,dayTasks);
    }

    /**
     * 根据传入的容器和任务集，添加View
     * @param llContainer 容器
     * @param tasks 该容器的item任务
     */
    private void addItemView(AutoLinearLayout llContainer, ArrayList<StudyTask> tasks) {
        // Existing children are removed before adding, so after each call the container holds
        // exactly one icon per task. An empty task list leaves the container empty.
        if (llContainer.getChildCount()>=0){
            llContainer.removeAllViews();
        }
        for (StudyTask studyTask : tasks) {
            // Tasks whose isShowProgress is false get the plain icon and all others get the icon
            // with progress. Each view is created with a null attribute set and is filled by show
            // before it is added, so the order of the icons follows the list order.
            if (!studyTask.isShowProgress()){
                TaskIconNoProgressView taskIconNoProgressView=new TaskIconNoProgressView(MyTaskActivity.this,null);
                taskIconNoProgressView.show(studyTask);
                llContainer.addView(taskIconNoProgressView);
            }else {
                TaskIconHasProgressView taskIconHasProgressView=new TaskIconHasProgressView(MyTaskActivity.this,null);
                taskIconHasProgressView.show(studyTask);
                llContainer.addView(taskIconHasProgressView);
            }
        }
    }

    @Override
    protected void initListener() {
        llDaySign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in count handed to SignActivity comes from TimeRandomUtil.getRandom.
                // The student id and key are read from the DataFactory singleton at click time.
                int signRenshuNum=TimeRandomUtil.getRandom();
                SignActivity.actionStart(MyTaskActivity.this,DataFactory.getInstance().getStudentId(),
                        DataFactory.getInstance().getKey(),signRenshuNum);
            }
        });
        llXunzhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The medal entry only shows a "not yet available" toast.
                Toastu.show(MyTaskActivity.this,"功能暂未开放 敬请期待");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the bound view fields.
        ButterKnife.unbind(this);
    }
}
