/*
 * Shows one class member's name and a level-and-score line, with that student's work-book fragment
 * below. actionStart first stores the key and the current user in StuInfoUserData. It then passes
 * class, student and user as serializable extras, which initData reads back by the same keys.
 */
package com.syvaria.studentinfolibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syvaria.studentinfolibrary.R;
import com.syvaria.studentinfolibrary.fragment.ExerciseBookFragment;
import com.syvaria.studentinfolibrary.util.StuInfoUserData;

import privanor.Bean.Classgrounp;
import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Interface.BaseActivity;

/**
 * 班级里一个学生的信息：姓名、等级、积分和他在这个班级的作业本
 */
public class StudentInfoActivity extends BaseActivity {

    private TextView titleText;
    private TextView levelText;

    private Classgrounp classgrounp;
    private Student student;
    private User user;

    /**
     * @param user 当前登录的用户，用来判断看的是不是自己
     * @param key  授权码，作业本的请求要用
     */
    public static void actionStart(Context context, Classgrounp classgrounp, Student student, User user, String key) {
        // These are stored statically before the activity starts, so the key and isStudentSelf's
        // user are in place once the screen is up.
        StuInfoUserData.init(key, user);
        Intent intent = new Intent(context, StudentInfoActivity.class);
        intent.putExtra("classgrounp", classgrounp);
        intent.putExtra("student", student);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info_lib);
        // initView reads student, so initData must run first.
        initData();
        initView();
    }

    @Override
    protected void initData() {
        classgrounp = (Classgrounp) getIntent().getSerializableExtra("classgrounp");
        student = (Student) getIntent().getSerializableExtra("student");
        user = (User) getIntent().getSerializableExtra("user");
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.activity_student_info_lib_name);
        levelText = (TextView) findViewById(R.id.activity_student_info_lib_level);
        // student must be non-null here; it is read straight from the intent.
        titleText.setText(student.getRealname());
        // For level 3 and score 120, the text is "Lv.3  积分 120", with two spaces before the label.
        levelText.setText("Lv." + student.getLevel() + "  积分 " + student.getScore());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_student_info_lib_content, ExerciseBookFragment.getInstance(classgrounp, student, false, user))
                .commit();
    }
}
