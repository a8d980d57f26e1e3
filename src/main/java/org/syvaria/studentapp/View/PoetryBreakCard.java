/*
 * Builds a challenge-result card from the poetry_break_card layout and shows one of two states
 * picked by the constructor's type. After inflating and looking up the child views, the
 * constructor loads gray and green in initData. It then calls isPlayed for type 1 or isNotPlayed
 * for type 0. The played state shows the correct-rate block and the correction label with progress
 * 90, time 60 and reward 10, plus one default student photo. The unplayed state hides those, shows
 * the not-attempted text and resets the progress to 0 in gray.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;

public class PoetryBreakCard extends FrameLayout {
    /**
     * Resolved before either state method runs, because both methods color the progress ring with
     * them.
     */
    private int gray,green;//灰色和绿色
    private int type;
    private AutoLinearLayout studentPhotoLinear;
    private CircleProgressBar circleProgressBar;//进度条
    private TextView completeTextNumber;//已提交数
    private TextView btnText;//按钮
    private TextView spendTime;//耗时
    private AutoLinearLayout correctLinear;//布局
    private TextView correctRate;//通过率
    private TextView noBreakText;//未闯关
    private TextView correctWrong;//纠错
    private TextView account;//获得奖励

    public PoetryBreakCard(Context context,int type){
        super(context);
        this.type=type;
        LayoutInflater.from(context).inflate(R.layout.poetry_break_card,this);

        studentPhotoLinear= (AutoLinearLayout) findViewById(R.id.student_photos_linear);
        circleProgressBar= (CircleProgressBar) findViewById(R.id.circleProgress);
        completeTextNumber= (TextView) findViewById(R.id.complete_student_number_text_view);
        btnText= (TextView) findViewById(R.id.study_card_btn);
        spendTime= (TextView) findViewById(R.id.show_spend_time);
        correctLinear= (AutoLinearLayout) findViewById(R.id.correct_linear);
        correctRate= (TextView) findViewById(R.id.correct_rate);
        noBreakText= (TextView) findViewById(R.id.no_text_view);
        correctWrong= (TextView) findViewById(R.id.correct_wrong);
        account= (TextView) findViewById(R.id.work_show_account_textview);

        initData();
        // Types other than 0 or 1 apply neither state, leaving the visibilities set in the layout
        // file.
        if(type==0){
            isNotPlayed();
        }else if(type==1){
            isPlayed();
        }
    }

    private void initData(){
        gray=getResources().getColor(R.color.grace_gray);
        green=getResources().getColor(R.color.green);
    }

    private void isPlayed(){
        // correctLinear and noBreakText are toggled as a pair, so one is shown and the other
        // hidden; isNotPlayed reverses both.
        correctLinear.setVisibility(VISIBLE);
        noBreakText.setVisibility(GONE);
        circleProgressBar.setProgressStartColor(green);
        circleProgressBar.setProgressEndColor(green);
        // The ring's progress and the correct-rate text are given the same number, 90, so the two
        // agree.
        circleProgressBar.setProgress(90);
        correctRate.setText(String.valueOf(90));
        btnText.setText("查看详情");
        spendTime.setText(String.valueOf(60));
        correctWrong.setVisibility(VISIBLE);
        account.setText(String.valueOf(10));

        //添加学生的照片
        initStudentPhoto();
    }

    //添加学生照片
    private void initStudentPhoto(){
        // The 60 by 60 size is in pixels. The submitted count is set to 1 to match the one image
        // appended.
        ImageView imageView=new ImageView(getContext());
        imageView.setImageResource(R.drawable.user_default);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(60,60));
        studentPhotoLinear.addView(imageView);
        completeTextNumber.setText(String.valueOf(1));
    }

    private void isNotPlayed(){
        correctLinear.setVisibility(GONE);
        noBreakText.setVisibility(VISIBLE);
        // Progress is reset to 0 here, and the ring switches to gray.
        circleProgressBar.setProgress(0);
        circleProgressBar.setProgressStartColor(gray);
        circleProgressBar.setProgressEndColor(gray);
        btnText.setText("立即闯关");
        spendTime.setText(String.valueOf(0));
        correctWrong.setVisibility(GONE);
        account.setText(String.valueOf(0));
    }
}
