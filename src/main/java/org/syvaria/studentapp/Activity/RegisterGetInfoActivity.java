/*
 * Runs the second registration step: it collects a student's real name, school, sex and grade
 * after the launching intent has supplied the username and password. onCreate binds the views,
 * reads the intent extras and then installs click handlers, so the listeners can rely on both. Sex
 * and grade are picked from string-array dialogs. The register button validates the inputs, builds
 * a User and a Student, shows loading and posts a RegisterEvent on the default EventBus. The
 * result returns through actionSuc or actionFailed, which switch to the UI thread before touching
 * views.
 */
package org.syvaria.studentapp.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.R;

import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Event.RegisterEvent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;

public class RegisterGetInfoActivity extends BaseActivity implements IUIhandler{

    @Bind(R.id.register_realName)
    EditText realName;
    @Bind(R.id.register_school)
    TextView school;
    @Bind(R.id.register_sex)
    TextView sex;
    @Bind(R.id.register_grade)
    TextView grade;
    @Bind(R.id.registerBtn)
    Button registerBtn;
    @Bind(R.id.register_options_select_vMaster)
    View vMasker;

    private String strRealName;
    private String strSchool;
    private String strSex;
    private String strGrade;
    private String strSubject;

    private String userName;
    private String password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_get_info);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {

    }
    /**
     * The extra keys written here must match the ones initData reads; any mismatch leaves userName
     * and password null.
     */
    public static void actionStart(Context context,String userName,String password){
        Intent intent = new Intent(context,RegisterGetInfoActivity.class);
        intent.putExtra("userNameTextView",userName);
        intent.putExtra("password",password);
        context.startActivity(intent);
    }
    @Override
    protected void initData() {
        // getStringExtra returns null when an extra is absent, so starting this screen without
        // actionStart registers with a null username and password.
        userName = getIntent().getStringExtra("userNameTextView");
        password = getIntent().getStringExtra("password");
    }

    @Override
    public void initListener() {
        //选择性别
        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(RegisterGetInfoActivity.this)
                        .setItems(R.array.sex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The same array backs both the dialog items and the label, so the
                                // tapped position maps straight to its text. For example, tapping
                                // the second entry sets element [1].
                                sex.setText(getResources().getTextArray(R.array.sex)[which]);
                            }
                        }).create().show();
            }
        });
        //选择年级
        grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(RegisterGetInfoActivity.this)
                        .setItems(R.array.class_grade, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same pattern as sex: the index from the grade dialog selects the
                                // matching entry of class_grade.
                                grade.setText(getResources().getTextArray(R.array.class_grade)[which]);
                            }
                        }).create().show();

            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are copied into fields before validation, but checkRegister reads the
                // views again and does not use these copies.
                strRealName = realName.getText().toString();
                strSchool = school.getText().toString();
                strSex = sex.getText().toString();
                strGrade = grade.getText().toString();
                if (checkRegister()){
                    User user = new User();
                    user.setUsername(userName);
                    user.setPassword(password);
                    // Every account created here gets the fixed user type "student"; only the real
                    // name comes from the form.
                    user.setUsertype("student");
                    user.setRealname(strRealName);
                    Student student = new Student();
                    student.setSchoolname(strSchool);
                    student.setSex(strSex);
                    student.setGrade(strGrade);
                    // The activity is passed into the event along with both beans. loading is
                    // called before posting, so the indicator is up before any subscriber handles
                    // the request.
                    RegisterEvent event = new RegisterEvent(RegisterGetInfoActivity.this,student,user);
                    event.loading(RegisterGetInfoActivity.this);
                    //EventBus 将注册请求数据
                    EventBus.getDefault().post(event);
                }

            }
        });
        school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the school field only hides the soft keyboard, using that view's window
                // token; the flag 0 requests no special hide behavior.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(school.getWindowToken(), 0);
            }
        });

    }
    /**
     * Tests the fields in the order name, school, sex, grade. It shows a long toast for the first
     * check that fires and returns false, and returns true only when no branch fires.
     */
    public boolean checkRegister(){
        boolean result = false;
        if (realName.getText().toString().length() <= 0){
            Toast.makeText(this,"请输入真实姓名",Toast.LENGTH_LONG).show();
        }else if (school.getText().toString().length() < 0){
            Toast.makeText(this,"请选择学校",Toast.LENGTH_LONG).show();
        }else if (sex.getText().toString().length() <= 0){
            Toast.makeText(this,"请选择性别",Toast.LENGTH_LONG).show();
        }else if(grade.getText().toString().length() <= 0){
            Toast.makeText(this,"请选择年级",Toast.LENGTH_LONG).show();
        }else {
            result = true;
        }
        return result;
    }

    @Override
    public void actionSuc(Object info) {
        // Both callbacks post their work through runOnUiThread, because starting an activity and
        // showing a toast need the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // HomeActivity is started, but this method does not finish the current screen, so
                // it stays on the back stack.
                Intent intent = new Intent(RegisterGetInfoActivity.this,HomeActivity.class);
                startActivity(intent);
                Toast.makeText(RegisterGetInfoActivity.this,"注册成功",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void actionFailed(final Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The failure payload must be a String, or the cast throws. A null payload is
                // appended as "null".
                String message = (String) info;
                Toast.makeText(RegisterGetInfoActivity.this,"注册失败"+message,Toast.LENGTH_SHORT).show();
            }
        });
    }

}
