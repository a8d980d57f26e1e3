/*
 * Builds a reading-task card from poetry_read_card whose look depends on the constructor's type: 1
 * for done, 0 for not done. After the child views are found and the empty initData runs, isStudy
 * shows the completed block with time 60, reward 10 and one default student photo. isNotStudy
 * instead shows the uncompleted block with zeros. It follows the same steps as PoetryExplainCard
 * but uses its own layout and button labels.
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

public class PoetryReadCard extends FrameLayout {
    private int type;
    private AutoLinearLayout studentPhotoLinear;
    private TextView completeTextNumber;//已提交数
    private TextView btnText;//按钮
    private AutoRelativeLayout unStudyRelative;//未学习时的布局
    private AutoRelativeLayout studyRelative;//已学习的布局
    private TextView spendTime;//耗时
    private TextView account;//获得奖励

    public PoetryReadCard(Context context,int type){
        super(context);
        this.type=type;
        // The layout is inflated into this card, so the lookups below search the card's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.poetry_read_card,this);

        studentPhotoLinear= (AutoLinearLayout) findViewById(R.id.student_photos_linear);
        completeTextNumber= (TextView) findViewById(R.id.complete_student_number_text_view);
        btnText= (TextView) findViewById(R.id.study_card_btn);
        unStudyRelative= (AutoRelativeLayout) findViewById(R.id.study_card_essay_circle_progress_uncomplete_relative);
        studyRelative= (AutoRelativeLayout) findViewById(R.id.study_card_essay_circle_progress_complete_relative);
        spendTime= (TextView) findViewById(R.id.show_spend_time);
        account= (TextView) findViewById(R.id.work_show_account_textview);

        initData();
        // A type other than 0 or 1 runs neither method, so the layout's default visibilities and
        // texts remain.
        if(type==0){
            isNotStudy();
        }else if(type==1){
            isStudy();
        }
    }

    private void initData(){

    }

    private void isStudy(){
        // The completed and uncompleted blocks are always set opposite each other here and in
        // isNotStudy.
        studyRelative.setVisibility(VISIBLE);
        unStudyRelative.setVisibility(GONE);
        btnText.setText("查看详情");
        spendTime.setText(String.valueOf(60));
        account.setText(String.valueOf(10));

        //添加学生的照片
        initStudentPhoto();
    }

    /**
     * Adds one default avatar of 60 by 60 pixels and shows a submitted count of 1 to match it.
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
        btnText.setText("立即完成");
        spendTime.setText(String.valueOf(0));
        account.setText(String.valueOf(0));
    }

}
