/*
 * Builds a card from the poetry_animation_card layout and fills it for one of two states chosen by
 * the constructor's type argument. The constructor inflates the layout into itself and looks up
 * each child view. It then loads the colors and icon strings in initData, and only after that
 * applies a state, because isPlayed and isNotPlayed read those fields. Type 1 shows the played
 * state with green progress colors and one default student photo. Type 0 shows the unplayed state
 * in the theme color with zero counts.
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

import privanor.customview.IconText;

public class PoetryAnimationInCard extends FrameLayout{
    /**
     * State passed to the constructor: 0 for not played, 1 for played. It is stored but read only
     * during construction.
     */
    private int type;
    /**
     * Color ints resolved once in initData. Green marks the played state and themecolor the
     * unplayed one.
     */
    private int green,themecolor;
    /**
     * Icon strings from the fa_play and fa_pause resources, written into the IconText by the state
     * methods.
     */
    private String play,pause;
    private AutoLinearLayout studentPhotoLinear;
    private CircleProgressBar circleProgressBar;//进度条
    private IconText iconText;//icon
    private TextView stateTextView;//状态
    private TextView completeTextNumber;//已提交数
    private TextView btnText;//按钮
    private TextView playNumber;//播放数量
    private TextView account;//获得奖励

    public PoetryAnimationInCard(Context context,int type){
        super(context);
        this.type=type;
        // Inflating with this as root attaches the layout as the card's children, so the
        // findViewById calls below can find its views.
        LayoutInflater.from(context).inflate(R.layout.poetry_animation_card,this);

        studentPhotoLinear= (AutoLinearLayout) findViewById(R.id.student_photos_linear);
        circleProgressBar= (CircleProgressBar) findViewById(R.id.circleProgress);
        iconText= (IconText) findViewById(R.id.icon_text);
        stateTextView= (TextView) findViewById(R.id.state_text_view);
        completeTextNumber= (TextView) findViewById(R.id.complete_student_number_text_view);
        btnText= (TextView) findViewById(R.id.study_card_btn);
        playNumber= (TextView) findViewById(R.id.show_play_number);
        account= (TextView) findViewById(R.id.work_show_account_textview);

        initData();
        // Any type other than 0 or 1 skips both branches and leaves the layout's own texts and
        // colors.
        if(type==0){
            isNotPlayed();
        }else if(type==1){
            isPlayed();
        }
    }

    private void initData(){
        play=getResources().getString(R.string.fa_play);
        pause=getResources().getString(R.string.fa_pause);
        themecolor=getResources().getColor(R.color.themecolor);
        green=getResources().getColor(R.color.green);
    }

    private void isPlayed(){
        iconText.setText(play);
        stateTextView.setText("已播放");
        circleProgressBar.setProgressStartColor(green);
        circleProgressBar.setProgressEndColor(green);
        btnText.setText("再次播放");
        playNumber.setText(String.valueOf(1));
        account.setText(String.valueOf(10));

        //添加学生的照片
        initStudentPhoto();
    }

    /**
     * Adds a single default avatar sized 60 by 60 pixels, since ViewGroup.LayoutParams sizes are
     * in pixels, and sets the submitted count to 1 to match that one photo.
     */
    private void initStudentPhoto(){
        ImageView imageView=new ImageView(getContext());
        imageView.setImageResource(R.drawable.user_default);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(60,60));
        studentPhotoLinear.addView(imageView);
        completeTextNumber.setText(String.valueOf(1));
    }

    /**
     * Unlike isPlayed, this also recolors the icon and the state label with the theme color.
     */
    private void isNotPlayed(){
        iconText.setText(pause);
        stateTextView.setText("未播放");
        circleProgressBar.setProgressStartColor(themecolor);
        circleProgressBar.setProgressEndColor(themecolor);
        iconText.setTextColor(themecolor);
        stateTextView.setTextColor(themecolor);
        btnText.setText("立即播放");
        playNumber.setText(String.valueOf(0));
        account.setText(String.valueOf(0));
    }
}
