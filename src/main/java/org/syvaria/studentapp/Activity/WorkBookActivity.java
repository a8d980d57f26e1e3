/*
 * Shows a student's exercise book and essay book on the left and right pages of a pager, with a
 * tab group above it. actionStart passes the class group and the student as intent extras, and
 * onCreate reads them back, builds both fragments from them and links the tabs to the pager's
 * content pager.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvaria.articlelibrary.EssayBookFragment;
import com.syvaria.studentinfolibrary.fragment.ExerciseBookFragment;

import org.syvaria.studentapp.R;

import privanor.Bean.Classgrounp;
import privanor.Bean.Student;
import privanor.Interface.BaseActivity;
import privanor.customview.LeftRightHideTopTabPager;
import privanor.customview.TabGroupsView;

public class WorkBookActivity extends BaseActivity {
    private static final String CLASS_KEY = "class";
    private static final String STUDENT_KEY = "student";
    /**
     * Fields bound by ButterKnife stay non-private so the generated binder in the same package can
     * assign them.
     */
    @Bind(R.id.activity_tab_group_view)
    TabGroupsView tabGroupsView;
    @Bind(R.id.activity_tab_pager)
    LeftRightHideTopTabPager workBookTabPager;

    private static final String KEY = "classstudent";
    private ExerciseBookFragment exerciseFragment;
    private EssayBookFragment essayFragment;
    private Classgrounp classgrounp;
    private Student student;


    public static void actionStart(Context context, Classgrounp classgrounp, Student student) {
        Intent intent = new Intent(context, WorkBookActivity.class);
        intent.putExtra(CLASS_KEY, classgrounp);
        intent.putExtra(STUDENT_KEY, student);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_book);
        ButterKnife.bind(this);
        // initData must run before initView here, because initView builds the fragments from
        // classgrounp and student; in the other order it would call getUser on a null student.
        initData();
        initView();
        setDataToView();
        initListener();
    }

    @Override
    protected void initView() {
        exerciseFragment = ExerciseBookFragment.getInstance(classgrounp, student, false, student.getUser());
        essayFragment = EssayBookFragment.getInstance(student, classgrounp, false);

        workBookTabPager.initLeftAndRightPager(exerciseFragment, essayFragment, getSupportFragmentManager());
        // The two strings are the tab labels, in the same left-then-right order as the fragments
        // passed to the pager.
        tabGroupsView.setDataAndShow(workBookTabPager.getContentPager(), "作业", "作文");
    }

    @Override
    protected void initData() {
        classgrounp = (Classgrounp) getIntent().getSerializableExtra(CLASS_KEY);
        student = (Student) getIntent().getSerializableExtra(STUDENT_KEY);
    }


    private void setDataToView() {

    }

    @Override
    protected void initListener() {

    }
}
