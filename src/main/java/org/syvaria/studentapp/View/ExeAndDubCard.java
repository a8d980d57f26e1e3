/*
 * Study card for a workday that pairs an exercise set with a dubbing script. The constructor
 * inflates the layout and looks up the views. It then caches the work, day, script and dubbing
 * from the StudentWorkDay while loading DubData, and binds. The dubbing half depends on whether a
 * Script and a finished Dubing exist. The exercise half depends on submitstate and, before
 * submission, on how many exercises the inherited getWorkedNum reports as answered. Tap handlers
 * route to the dubbing comment or introduction screen, the answer or overview screen, the
 * wrong-exercise retry screen and the submission list.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hedgehog.ratingbar.RatingBar;
import com.zhy.autolayout.AutoLinearLayout;

import msgapp.stagelibrary.CommentActivity;
import msgapp.stagelibrary.IntroducActivity;
import msgapp.stagelibrary.Util.DubData;

import org.syvaria.studentapp.Activity.SeeSubmitActivity;
import org.syvaria.studentapp.Activity.WorkAnswerActivity;
import org.syvaria.studentapp.Activity.WorkOverviewGoAnswerActivity;
import org.syvaria.studentapp.Activity.WorkStudyCardsActivity;
import org.syvaria.studentapp.Activity.WrongWorkDoingWorkActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.Dubing;
import privanor.Bean.Res;
import privanor.Bean.Script;
import privanor.Bean.StudentWorkDay;
import privanor.Bean.Work;
import privanor.Util.data.DateFormat;
import privanor.Util.view.ViewUtil;

public class ExeAndDubCard extends ICard {
    private SimpleDraweeView photo;
    private TextView dayTitle;
    private TextView arrangeTime;
    private TextView dayName;
    private SimpleDraweeView dubPhoto;
    private TextView dubTitle;
    private TextView dubIntroduction;
    private TextView dubBtn;
    private TextView correctRate;
    private TextView correctRateTextView;
    private TextView account;
    private TextView spendTime;
    private TextView className;
    private TextView goWork;
    private TextView noTextView;
    private TextView correctWrong;
    private CircleProgressBar circleProgressBar;
    private TextView completeStudentNumberTextView;
    private LinearLayout studentPhotosLinear;
    private AutoLinearLayout bottomLinear;
    private Script script;
    private Dubing dubing;
    private Work work;
    private Res day;
    private LinearLayout correctRateLinear;
    private TextView nowNoPeiyin;
    private RatingBar ratingBar;
    private AutoLinearLayout huancunAndCollectLinear;

    /**
     * initExeAndDubData must run before setDataToView, which dereferences the cached work and day
     * and branches on script.
     */
    public ExeAndDubCard(Context context, StudentWorkDay studentWorkDay) {
        super(context, studentWorkDay);
        LayoutInflater.from(context).inflate(R.layout.study_card_exe_peiyin,this);
        initView();
        initExeAndDubData();
        setDataToView();
        initExeAndDubListener();
    }
    protected void initView(){
        photo= (SimpleDraweeView) findViewById(R.id.study_card_photo);
        dayTitle= (TextView) findViewById(R.id.study_card_day_title);
        dayName= (TextView) findViewById(R.id.study_card_day_name);
        arrangeTime= (TextView) findViewById(R.id.study_card_arrange_time);
        dubPhoto= (SimpleDraweeView) findViewById(R.id.study_card_exe_peiyin_penyinphoto);
        dubTitle= (TextView) findViewById(R.id.stydy_card_exe_peiyin_peiyin_title);
        dubIntroduction= (TextView) findViewById(R.id.stydy_card_exe_peiyin_introduction);
        dubBtn= (TextView) findViewById(R.id.study_card_exe_peiyin_lijipeiyin);
        circleProgressBar= (CircleProgressBar) findViewById(R.id.study_card_CircleProgress);
        correctRate= (TextView) findViewById(R.id.stydy_card_exe_peiyin_work_correct_rate_number);
        account= (TextView) findViewById(R.id.stydy_card_exe_peiyin_work_account);
        spendTime= (TextView) findViewById(R.id.stydy_card_exe_peiyin_work_spend_time);
        className= (TextView) findViewById(R.id.stydy_card_exe_peiyin_classname);
        goWork= (TextView) findViewById(R.id.stydy_card_exe_peiyin_go_work);
        noTextView= (TextView) findViewById(R.id.stydy_card_exe_peiyin_work_no_textview);
        correctRateLinear= (LinearLayout) findViewById(R.id.study_card_exe_peiyin_correct_rate_linear);
        correctRateTextView= (TextView) findViewById(R.id.study_card_exe_peiyin_correct_rate_textview);
        correctWrong= (TextView) findViewById(R.id.stydy_card_exe_peiyin_correct_wrong_exe);
        completeStudentNumberTextView= (TextView) findViewById(R.id.study_card_complete_student_number_text_view);
        studentPhotosLinear= (LinearLayout) findViewById(R.id.study_card_student_photos_linear);
        bottomLinear= (AutoLinearLayout) findViewById(R.id.study_card_complete_student_linear);
        nowNoPeiyin= (TextView) findViewById(R.id.now_no_peiyin);
        ratingBar= (RatingBar) findViewById(R.id.item_book_category_stars);
        // The rating is fixed at three stars for every card, and setDataToView hides it when there
        // is no script.
        ratingBar.setStar(3f);
        huancunAndCollectLinear= (AutoLinearLayout) findViewById(R.id.huancun_and_collect_linear);
    }
    private void initExeAndDubData(){
        // Runs at construction and again on each dubbing tap, so DubData holds this workday when a
        // dubbing screen is opened from the card.
        DubData.initData(dataFactory.getUser(),dataFactory.getStudent(),dataFactory.getKey(),studentWorkDay);
        // These four references are cached once. Later checks of submit state, dubbing and counts
        // read studentWorkDay directly.
        work=studentWorkDay.getWork();
        day=studentWorkDay.getDay();
        script=studentWorkDay.getScript();
        dubing=studentWorkDay.getDubing();
    }

    @Override
    protected void setDataToView() {
        initStudentsPhotoLinear(studentPhotosLinear,completeStudentNumberTextView);
        photo.setImageURI(Uri.parse(day.getCoverUrl()));
        dayTitle.setText(day.getContent());
        dayName.setText(work.getWorktitle());
        arrangeTime.setText(DateFormat.monDayHourmin(work.getCreatetime()));

        // With no script, the dubbing area switches to a placeholder image stretched to fit and
        // hides the rating and the cache/collect row. It also shows the no-dubbing texts with a
        // grey button background and pads the introduction by a height-adapted 10 at top and
        // bottom.
        if(script!=null){
            dubPhoto.setImageURI(Uri.parse(script.getCover()));
            dubTitle.setText(script.getTitle());
            dubIntroduction.setText(script.getIntroduction());
        }else if(script==null){
            dubPhoto.setImageDrawable(getResources().getDrawable(R.drawable.placeholder));
            dubPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
            nowNoPeiyin.setVisibility(VISIBLE);
            ratingBar.setVisibility(GONE);
            huancunAndCollectLinear.setVisibility(GONE);
            dubTitle.setText("暂无配音");
            dubIntroduction.setText("简介：暂无配音。");
            dubBtn.setText("暂无配音");
            dubBtn.setTextColor(getResources().getColor(R.color.grace_gray));
            dubBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.study_card_exe_peiyin_peiyinbtn_no_pei));
            ViewUtil viewUtil=new ViewUtil(getContext());
            int paddingTop=viewUtil.getHeightAdaptation(10);
            int paddingBottom=viewUtil.getHeightAdaptation(10);
            dubIntroduction.setPadding(0,paddingTop,0,paddingBottom);
        }
        // A non-null Dubing turns the button into a view-dubbing button. This check runs after the
        // script branch, so it can replace the no-dubbing text set there.
        if(isDubCompleted()){//如果配音已经完成
            dubBtn.setText("查看配音");
        }
        className.setText(work.getClassgrounp().getClassname());
        // Any non-zero state counts as submitted. Spend time is divided by 1000 with integer
        // division, so 95500 shows as 95. The accuracy sets both the ring and its number.
        if(isExeCommited()){//如果提交了习题
            showCorrectAndHideNoText();
            goWork.setText("查看详情");
            account.setText(String.valueOf(studentWorkDay.getRewordSorce()));
            spendTime.setText(String.valueOf(studentWorkDay.getSpendtime().intValue()/1000));
            circleProgressBar.setProgress(studentWorkDay.getAccuracy());
            correctRate.setText(String.valueOf(studentWorkDay.getAccuracy()));
            correctRateTextView.setText("正确率");
            // The retry-wrong button is hidden only when correctnum equals wrongnum, and is shown
            // otherwise.
            if(isWrongAllCorrect()){
                correctWrong.setVisibility(GONE);
            }else {
                correctWrong.setVisibility(VISIBLE);
            }
        }else if(!isExeCommited()){//没有提交习题
            // Before submission, the score and time show 0 and the retry button is hidden. What
            // else shows depends on how many exercises have been answered.
            correctWrong.setVisibility(GONE);
            account.setText(String.valueOf(0));
            spendTime.setText(String.valueOf(0));
            int workNum=getWorkedNum(workId,dayId);
            if(workNum>0){
                showCorrectAndHideNoText();
                correctRateTextView.setText("完成率");
                // Multiplying before dividing keeps the percentage. With 3 of 8 answered, 3*100/8
                // gives 37, where 3/8*100 would give 0 in integer arithmetic.
                int rate=workNum*100/(day.getExercisenum());
                correctRate.setText(String.valueOf(rate));
                circleProgressBar.setProgress(rate);
                goWork.setText("继续答题");
                // Once some answers are saved, account shows the inherited getRightScore for this
                // work and day instead of 0.
                account.setText(String.valueOf(getRightScore(workId,dayId)));
            }else{
                // With no answers yet, the no-text view replaces the rate row and the ring is
                // reset to 0.
                showNoTextAndHideCorrect();
                goWork.setText("立即答题");
                circleProgressBar.setProgress(0);
            }
        }
    }

    private void initExeAndDubListener(){
        dubBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DubData.initData(dataFactory.getUser(),dataFactory.getStudent(),dataFactory.getKey(),studentWorkDay);
                // With a script, a finished Dubing opens its comment screen. Otherwise the static
                // WorkStudyCardsActivity.change flag is set to true before the introduction screen
                // opens. With no script, only a toast appears.
                if(script!=null){
                    if(isDubCompleted()){
                        CommentActivity.actionStart(getContext(), studentWorkDay.getDubing());
                    }else {
                        WorkStudyCardsActivity.change=true;
                        IntroducActivity.actionStart(getContext(), script);
                    }
                }else if(script==null){
                    Toast.makeText(getContext(),"暂无配音",Toast.LENGTH_SHORT).show();
                }
            }
        });
        goWork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 1 opens the answer screen, passing the work and day ids, student id
                // and key. Every other state, 0 and 2 included, opens the overview screen.
                if(studentWorkDay.getSubmitstate()==1){
                    WorkAnswerActivity.startAction(getContext(),studentWorkDay,work.getId(),day.getId(),dataFactory.getStudentId(),dataFactory.getKey(),students);
                }else{
                    WorkOverviewGoAnswerActivity.actionStart(getContext(),studentWorkDay,students);
                }
            }
        });
        correctWrong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                correctWrongExe();
            }
        });
        bottomLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeSubmitActivity.actionStart(getContext(),workId,dayId,studentWorkDay, DataFactory.getInstance().getStudentId(),students);
            }
        });
    }
    /**
     * Dubbing counts as complete exactly when the workday carries a Dubing, whether or not a
     * script exists.
     */
    private boolean isDubCompleted(){
        return studentWorkDay.getDubing()!=null;
    }
    //习题是否已提交
    private boolean isExeCommited(){
        // Any state other than 0, so 1 and 2 alike, counts as submitted.
        return studentWorkDay.getSubmitstate()!=0;
    }
    private boolean isWrongAllCorrect(){
        return studentWorkDay.getCorrectnum()==studentWorkDay.getWrongnum();
    }
    private void correctWrongExe(){
            WrongWorkDoingWorkActivity.startAction(getContext(),studentWorkDay,2);
    }
    /**
     * The two helpers toggle the no-text view and the rate row so that exactly one of them is
     * visible.
     */
    private void showNoTextAndHideCorrect(){
        noTextView.setVisibility(VISIBLE);
        correctRateLinear.setVisibility(GONE);
    }
    private void showCorrectAndHideNoText(){
        correctRateLinear.setVisibility(VISIBLE);
        noTextView.setVisibility(GONE);
    }
}
