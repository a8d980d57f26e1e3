/*
 * Hosts a two-page pager for one student's work answers, with an overview page on the left and a
 * detail page on the right, switched by tapping either top title or by paging. onCreate binds the
 * views, reads the StudentWorkDay from the intent, builds both fragments and hands them with the
 * two titles to the pager, then wires the listeners. An only-wrong switch, shown just on the right
 * page, toggles the detail fragment between its wrong exercises and all of them.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import msgapp.exerciselibrary.Fragment_library.WorkAnswerDetailFragment;

import org.syvaria.studentapp.Fragment.WorkAnswerOverViewFragment;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.LeftRightHideTopTabPager;

import privanor.Bean.StudentWorkDay;
import privanor.Bean.WorkDayStudent;
import privanor.Interface.BaseActivity;

public class WorkAnswerActivity extends BaseActivity {
    private Switch onlyWrongSwitch;
    private LinearLayout showWrongLayout;
    private TextView topTitleLeft;
    private TextView topTitleRight;
    private LeftRightHideTopTabPager tabPager;
    private WorkAnswerDetailFragment workAnswerDetailFragment;
    private WorkAnswerOverViewFragment workAnswerOverViewFragment;
    private StudentWorkDay studentWorkDay;

    /**
     * Packs the arguments as intent extras under fixed string keys; studentWorkDay must be
     * non-null because its day is read here, and the activity later reads "workstudent" back as a
     * Serializable.
     */
    public static void startAction(Context context, StudentWorkDay studentWorkDay, int workid, int dayid, int studentid, String key, ArrayList<WorkDayStudent> students) {
        Intent intent = new Intent(context, WorkAnswerActivity.class);
        intent.putExtra("workstudent", studentWorkDay);
        intent.putExtra("day", studentWorkDay.getDay());
        intent.putExtra("workid", workid);
        intent.putExtra("dayid", dayid);
        intent.putExtra("key", key);
        intent.putExtra("studentid", studentid);
        intent.putExtra("students", students);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_anser);
        ButterKnife.bind(this);
        // initView must run first, because initData passes the pager and title views it finds, and
        // initListener attaches to those same views.
        initView();
        initData();
        setDataToView();
        initListener();
    }

    @Override
    protected void initView() {
        showWrongLayout = (LinearLayout) findViewById(R.id.work_answer_showwrong_layout);
        topTitleLeft = (TextView) findViewById(R.id.activity_work_answer_top_title_left);
        topTitleRight = (TextView) findViewById(R.id.activity_work_answer_top_title_right);
        onlyWrongSwitch = (Switch) findViewById(R.id.work_answer_only_wrong_switch);
        tabPager = (LeftRightHideTopTabPager) findViewById(R.id.work_answer_pager);
        // This runs before initListener attaches the switch listener, so resetting the state here
        // triggers no call on the detail fragment.
        onlyWrongSwitch.setChecked(false);
    }

    @Override

    protected void initData() {
        studentWorkDay = (StudentWorkDay) getIntent().getSerializableExtra("workstudent");


        // Both fragments are kept in fields so the switch listener can reach the detail fragment
        // later.
        workAnswerDetailFragment = new WorkAnswerDetailFragment();
        workAnswerOverViewFragment = new WorkAnswerOverViewFragment();

        //设置ViewPager
        tabPager.initLeftAndRightPager(workAnswerOverViewFragment, workAnswerDetailFragment, topTitleLeft, topTitleRight, getSupportFragmentManager());
    }

    private void setDataToView() {

    }


    @Override
    protected void initListener() {
        topTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLeft();
            }
        });
        topTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseRight();
            }
        });


        onlyWrongSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    workAnswerDetailFragment.showOnlyWrong();
                } else {
                    workAnswerDetailFragment.showAllExe();
                }
            }
        });

        tabPager.setOnPagerChangeListener(new LeftRightHideTopTabPager.OnPagerChangeListener() {
            @Override
            public void onPagerChange(int position) {
                // Position 0 is the overview page, where the only-wrong row is hidden; any other
                // position is the detail page, which shows the row, and the matching title gets
                // the selected background.
                if (position == 0) {
                    showWrongLayout.setVisibility(View.GONE);
                    tabPager.leftSelectedBackground();
                } else {
                    showWrongLayout.setVisibility(View.VISIBLE);
                    tabPager.rightSelectedBackground();
                }
            }
        });

    }

    private void chooseLeft() {
        tabPager.pagerShowLeft();
    }

    private void chooseRight() {
        tabPager.pagerShowRight();
    }

}
