/*
 * Shows how many wrong questions remain and how many have been corrected, and starts a clean-up
 * run. Each time the screen resumes, it posts an InitDataEvent of type 2 on the default EventBus.
 * onDataChangeEvent handles type 1 events by reading the Student held by DataFactory, filling both
 * text views and greying the start button when nothing remains. The click handler uses that stored
 * student to choose between a toast and opening WrongWorkDoingWorkActivity in CORRECT_ALL mode.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.util.StudentDataHelper;

import privanor.Bean.Student;
import privanor.Event.ChangeDataEvent;
import privanor.Event.InitDataEvent;
import privanor.Interface.BaseActivity;
import privanor.Util.user.UserData;

/**
 * 错题本界面
 */

public class WorkWrongCleanActivity extends BaseActivity {

    @Bind(R.id.work_wrong_start_clean)
    Button workWrongStartClean;
    @Bind(R.id.work_wrong_clean_remain_number)
    TextView remainNumber;
    @Bind(R.id.work_wrong_clean_correctnumber)
    TextView correctnumber;

    /**
     * Set only in onDataChangeEvent. The start button's click handler reads its counts from here.
     */
    private Student student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_wrong_clean);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is posted on every return to the foreground, not only on creation.
        initData();
    }

    public static void startAction(Context context){
        Intent intent = new Intent(context, WorkWrongCleanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        InitDataEvent dataEvent = new InitDataEvent(2);
        EventBus.getDefault().post(dataEvent);
    }

    @Override
    protected void initListener() {
        workWrongStartClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开始清理，进入清理程序
                if (StudentDataHelper.shouldInitUserData()){
                    UserData.initUserData(WorkWrongCleanActivity.this);
                }else {
                    // Remaining is wrongnum minus correctnum. For example, 10 wrong and 10
                    // corrected gives 0, so no session starts.
                    if(student.getWrongnum()-student.getCorrectnum()==0){
                        btnCannotClick();
                    }else{
                        // CORRECT_ALL loads every wrong question and never reads the
                        // StudentWorkDay, so null is passed.
                        WrongWorkDoingWorkActivity.startAction(WorkWrongCleanActivity.this,null,WrongWorkDoingWorkActivity.CORRECT_ALL);
                        // This screen closes after launching the session, so it does not stay
                        // underneath the answering screen.
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onDataChangeEvent(ChangeDataEvent event) {
        super.onDataChangeEvent(event);
        // Other event types are only passed to the base class.
        if (event.getType() == 1){
            student = DataFactory.getInstance().getStudent();
            // Remaining is wrongnum minus correctnum, so 12 and 5 shows 7. Appending "" turns the
            // int into text, so setText does not treat it as a resource id.
            remainNumber.setText(student.getWrongnum()-student.getCorrectnum()+"");
            correctnumber.setText(student.getCorrectnum()+"");
            if(student.getWrongnum()-student.getCorrectnum()==0){
                // This only changes the button's look. The click listener stays until a tap
                // reaches the zero case in the handler.
                btnGrayBackground();
            }
        }
    }

    private void btnCannotClick(){
        // With the listener removed, later taps do nothing, so the toast appears once.
        workWrongStartClean.setOnClickListener(null);
        Toast.makeText(this,"太棒了，错题已全被扫除了！",Toast.LENGTH_SHORT).show();
    }

    private void btnGrayBackground(){
        //将按钮背景改为灰色，文字颜色改为白色
        workWrongStartClean.setBackground(getResources().getDrawable(R.drawable.wrong_clean_btn_cannot_click_bg));
        workWrongStartClean.setTextColor(getResources().getColor(R.color.white));
    }
}
