/*
 * Builds a recommended-reading card from poetry_recommend_card and colors it for a read or unread
 * state chosen by the constructor's type. The constructor looks up the child views and resolves
 * the theme color and green in initData. It then calls isStudy for type 1 or isNotStudy for type
 * 0. Both states recolor the book icon and progress ring and set the state label, so the card's
 * look comes from color and text rather than visibility switches. Only the read state adds a
 * default student photo.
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
import com.zhy.autolayout.AutoRelativeLayout;

import org.syvaria.studentapp.R;

import privanor.customview.IconText;

public class PoetryRecommendCard extends FrameLayout{
    private int type;
    /**
     * Resolved in initData before either state method runs, since both methods read them.
     */
    private int themecolor,green;//主题色和绿色
    private AutoLinearLayout studentPhotoLinear;
    private TextView completeTextNumber;//已提交数
    private TextView btnText;//按钮
    private AutoRelativeLayout unStudyRelative;//未学习时的布局
    private TextView spendTime;//耗时
    private CircleProgressBar circleProgressBar;//进度条
    private IconText iconBook;//icon
    private TextView stateText;//状态
    private TextView account;//获得奖励

    public PoetryRecommendCard(Context context,int type){
        super(context);
        this.type=type;
        LayoutInflater.from(context).inflate(R.layout.poetry_recommend_card,this);

        studentPhotoLinear= (AutoLinearLayout) findViewById(R.id.student_photos_linear);
        completeTextNumber= (TextView) findViewById(R.id.complete_student_number_text_view);
        btnText= (TextView) findViewById(R.id.study_card_btn);
        unStudyRelative= (AutoRelativeLayout) findViewById(R.id.study_card_essay_circle_progress_uncomplete_relative);
        spendTime= (TextView) findViewById(R.id.show_spend_time);
        circleProgressBar= (CircleProgressBar) findViewById(R.id.study_card_uncomplete_CircleProgress);
        iconBook= (IconText) findViewById(R.id.icon_book);
        stateText= (TextView) findViewById(R.id.state_text_view);
        account= (TextView) findViewById(R.id.work_show_account_textview);

        initData();
        // Other type values apply no state and keep the layout's defaults.
        if(type==0){
            isNotStudy();
        }else if(type==1){
            isStudy();
        }
    }

    private void initData(){
        themecolor=getResources().getColor(R.color.themecolor);
        green=getResources().getColor(R.color.green);
    }

    /**
     * Green on the icon and on both progress ends marks the card as read; isNotStudy uses
     * themecolor in the same three places.
     */
    private void isStudy(){
        btnText.setText("再次阅读");
        spendTime.setText(String.valueOf(60));
        iconBook.setTextColor(green);
        circleProgressBar.setProgressStartColor(green);
        circleProgressBar.setProgressEndColor(green);
        stateText.setText("已阅读");
        account.setText(String.valueOf(10));

        //添加学生的照片
        initStudentPhoto();
    }

    /**
     * One 60 by 60 pixel default avatar is appended and the submitted count is set to 1.
     */
    private void initStudentPhoto(){
        ImageView imageView=new ImageView(getContext());
        imageView.setImageResource(R.drawable.user_default);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(60,60));
        studentPhotoLinear.addView(imageView);
        completeTextNumber.setText(String.valueOf(1));
    }

    /**
     * Time and reward are both shown as 0 for an unread card.
     */
    private void isNotStudy(){
        btnText.setText("立即阅读");
        spendTime.setText(String.valueOf(0));
        iconBook.setTextColor(themecolor);
        circleProgressBar.setProgressStartColor(themecolor);
        circleProgressBar.setProgressEndColor(themecolor);
        stateText.setText("未阅读");
        account.setText(String.valueOf(0));
    }
}
