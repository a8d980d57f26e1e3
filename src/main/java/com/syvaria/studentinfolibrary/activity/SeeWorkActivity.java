/*
 * Opens a screen titled 作业本 that hosts the work-book fragment for a class, student and user passed
 * through the intent. actionStart puts the three objects in as serializable extras under fixed
 * keys, and initData reads them back under the same keys.
 */
package com.syvaria.studentinfolibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syvaria.studentinfolibrary.R;
import com.syvaria.studentinfolibrary.fragment.ExerciseBookFragment;

import privanor.Bean.Classgrounp;
import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Interface.BaseActivity;

/**
 * 学生的作业本：一个班级或全部班级（classgrounp为null）的作业天数，可筛选、排序
 */
public class SeeWorkActivity extends BaseActivity {

    private TextView titleText;

    private Classgrounp classgrounp;
    private Student student;
    private User user;

    public static void actionStart(Context context, Classgrounp classgrounp, Student student, User user) {
        Intent intent = new Intent(context, SeeWorkActivity.class);
        intent.putExtra("classgrounp", classgrounp);
        intent.putExtra("student", student);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_work_lib);
        // The fields must be read before initView, which hands them to the fragment.
        initData();
        initView();
    }

    @Override
    protected void initData() {
        // This may be null when all classes are shown; the value is passed on to the fragment as
        // it is.
        classgrounp = (Classgrounp) getIntent().getSerializableExtra("classgrounp");
        student = (Student) getIntent().getSerializableExtra("student");
        user = (User) getIntent().getSerializableExtra("user");
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.activity_see_work_lib_title);
        titleText.setText("作业本");
        // The classgrounp, student and user read in initData go straight to the fragment factory,
        // and the fragment fills the content container.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_see_work_lib_content, ExerciseBookFragment.getInstance(classgrounp, student, false, user))
                .commit();
    }
}
