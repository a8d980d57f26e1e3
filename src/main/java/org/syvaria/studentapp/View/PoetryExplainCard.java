/*
 * Builds an explanation-study card from poetry_explain_card and switches it between a studied and
 * an unstudied look using the constructor's type. The constructor finds the child views and calls
 * initData. It then shows the completed block for type 1 or the uncompleted block for type 0.
 * Studied cards show time 60, reward 10 and one default student photo, while unstudied cards show
 * zeros.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.syvaria.studentapp.R;

public class PoetryExplainCard extends FrameLayout{
    private int type;
    private AutoLinearLayout studentPhotoLinear;
    private TextView completeTextNumber;//已提交数
    private TextView btnText;//按钮
    private AutoRelativeLayout unStudyRelative;//未学习时的布局
    private AutoRelativeLayout studyRelative;//已学习的布局
    private TextView spendTime;//耗时
    private TextView account;//获得奖励

    public PoetryExplainCard(Context context,int type){
        super(context);
        this.type=type;
        LayoutInflater.from(context).inflate(R.layout.poetry_explain_card,this);

        studentPhotoLinear= (AutoLinearLayout) findViewById(R.id.student_photos_linear);
        completeTextNumber= (TextView) findViewById(R.id.complete_student_number_text_view);
        btnText= (TextView) findViewById(R.id.study_card_btn);
        unStudyRelative= (AutoRelativeLayout) findViewById(R.id.study_card_essay_circle_progress_uncomplete_relative);
        studyRelative= (AutoRelativeLayout) findViewById(R.id.study_card_essay_circle_progress_complete_relative);
        spendTime= (TextView) findViewById(R.id.show_spend_time);
        account= (TextView) findViewById(R.id.work_show_account_textview);

        // initData has an empty body, so this call changes nothing before the state is applied.
        initData();
        // With any other type neither branch runs, and both relative blocks keep the visibility
        // given in the layout.
        if(type==0){
            isNotStudy();
        }else if(type==1){
            isStudy();
        }
    }

    private void initData(){

    }

    /**
     * This method and isNotStudy set the two relative layouts opposite each other, so only one
     * progress block is visible.
     */
    private void isStudy(){
        studyRelative.setVisibility(VISIBLE);
        unStudyRelative.setVisibility(GONE);
        btnText.setText("再次复习");
        spendTime.setText(String.valueOf(60));
        account.setText(String.valueOf(10));

        //添加学生的照片
        initStudentPhoto();
    }

    /**
     * Appends one 60 by 60 pixel default avatar and sets the submitted count to 1 to match it.
     */
    private void initStudentPhoto(){
        ImageView imageView=new ImageView(getContext());
        imageView.setImageResource(R.drawable.user_default);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(60,60));
        studentPhotoLinear.addView(imageView);
        completeTextNumber.setText(String.valueOf(1));
    }

    private void isNotStudy(){
        studyRelative.setVisibility(GONE);
        unStudyRelative.setVisibility(VISIBLE);
        btnText.setText("立即学习");
        spendTime.setText(String.valueOf(0));
        account.setText(String.valueOf(0));
    }
}
