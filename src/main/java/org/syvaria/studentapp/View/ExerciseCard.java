/*
 * Builds one study card for a single student work day. ICard's constructor stores the
 * StudentWorkDay and its work and day ids, then this subclass inflates the card layout, binds its
 * views, fills them and wires the clicks. A submitted day shows accuracy, spend time and reward
 * score. An unsubmitted one shows either a not-started state or a completion rate and score worked
 * out from locally stored submissions. The student photo strip is filled later, when ICard's rank
 * request returns, and the card's buttons launch activities that carry the same work day and
 * student list.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoRelativeLayout;

import org.syvaria.studentapp.Activity.SeeSubmitActivity;
import org.syvaria.studentapp.Activity.WorkAnswerActivity;
import org.syvaria.studentapp.Activity.WorkOverviewGoAnswerActivity;
import org.syvaria.studentapp.Activity.WrongWorkDoingWorkActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.StudentWorkDay;
import privanor.Util.data.DateFormat;

public class ExerciseCard extends ICard {


    private TextView className;
    private LinearLayout studentPhotosLinear;
    private SimpleDraweeView photo;
    private AutoRelativeLayout progressBarAndTextRelative;
    private CircleProgressBar circleProgress;
    private TextView studyRate;

    private TextView studyCardBtn;

    private TextView correctRate;
    private TextView dayTitle;

    private TextView dayText;

    private TextView dayName;
    private TextView arrangeTime;

    private TextView workSpendtime;

    private LinearLayout accountLayoutLinear;
    private TextView correctWrongTextview;
    private LinearLayout completeStudentLinear;
    private TextView completeStudentNumberTextView;
    private TextView accountTextView;
    private TextView noDoWorkTextview;


    /**
     * Field initializers run after ICard's constructor returns and before the constructor body, so
     * getResources() already has a context here; all three drawables are loaded for every card,
     * and only red is applied below.
     */
    private Drawable red = getResources().getDrawable(R.drawable.work_card_btn_red_bg);
    private Drawable blue = getResources().getDrawable(R.drawable.workcard_bluetoggle);
    private Drawable green = getResources().getDrawable(R.drawable.workcard_greentoggle);


    public ExerciseCard(Context context, StudentWorkDay studentWorkDay) {
        super(context,studentWorkDay);
        // Inflating with this as root attaches the layout's views to the card, which must happen
        // before initExerciseView looks them up, and that lookup must precede setDataToView and
        // initExerciseListener, which dereference the fields.
        LayoutInflater.from(getContext()).inflate(R.layout.study_card,this);
        initExerciseView();
        setDataToView();
        initExerciseListener();

    }


    private void initExerciseView() {
        className = (TextView)findViewById(R.id.study_card_classname);
        studentPhotosLinear = (LinearLayout)findViewById(R.id.study_card_student_photos_linear);
        photo =(SimpleDraweeView)findViewById(R.id.study_card_photo);
        progressBarAndTextRelative = (AutoRelativeLayout)findViewById(R.id.study_card_circle_progress_and_text_progress_relative);
        circleProgress = (CircleProgressBar)findViewById(R.id.study_card_CircleProgress);
        studyRate = (TextView)findViewById(R.id.study_card_rate);
        studyCardBtn = (TextView)findViewById(R.id.study_card_btn);
        correctRate = (TextView)findViewById(R.id.studycard_correct_rate);
        dayTitle = (TextView)findViewById(R.id.study_card_day_title);
        dayText = (TextView) findViewById(R.id.study_card_text_day);
        noDoWorkTextview = (TextView) findViewById(R.id.no_do_work_textview);
        dayName = (TextView)findViewById(R.id.study_card_day_name);
        arrangeTime = (TextView)findViewById(R.id.study_card_arrange_time);
        workSpendtime = (TextView)findViewById(R.id.work_show_spend_time);
        accountLayoutLinear = (LinearLayout) findViewById(R.id.study_card_account_layout_linear);
        correctWrongTextview = (TextView)findViewById(R.id.study_card_correct_wrong_exe_text_view);
        completeStudentLinear = (LinearLayout)findViewById(R.id.study_card_complete_student_linear);
        completeStudentNumberTextView = (TextView)findViewById(R.id.study_card_complete_student_number_text_view);
        accountTextView = (TextView)findViewById(R.id.work_show_account_textview);
    }



    @Override
    protected void setDataToView() {
        // Starts an asynchronous rank request; the photos and the completed-student count appear
        // only when it returns, after the rest of the card is already filled.
        initStudentsPhotoLinear(studentPhotosLinear, completeStudentNumberTextView);
        photo.setImageURI(Uri.parse(studentWorkDay.getDay().getCoverUrl()));
        dayName.setText(studentWorkDay.getWork().getWorktitle());
        arrangeTime.setText(DateFormat.monDayHourmin(studentWorkDay.getWork().getCreatetime()));
        className.setText(studentWorkDay.getWork().getClassgrounp().getClassname());
        dayTitle.setText(studentWorkDay.getDay().getContent());
        // Submit state 1 selects the submitted layout; every other value falls through to the
        // in-progress branch.
        if (studentWorkDay.getSubmitstate() == 1){

            noDoWorkTextview.setVisibility(View.GONE);
            correctRate.setVisibility(View.VISIBLE);

            correctRate.setText("正确率");
            studyRate.setVisibility(View.VISIBLE);
            studyRate.setText(studentWorkDay.getAccuracy() + "%");
            circleProgress.setProgress(studentWorkDay.getAccuracy());
            studyCardBtn.setText("查看详情");
            studyCardBtn.setBackground(red);
            // Integer division drops the remainder, so 61500 becomes 61 before the unit text is
            // appended.
            workSpendtime.setText(studentWorkDay.getSpendtime() / 1000 + "秒");
            accountTextView.setText(String.valueOf(studentWorkDay.getRewordSorce()));
            // Only this branch decides the wrong-exercise button's visibility; the zero-progress
            // branch hides it and the partial-progress branch leaves it as it was.
            ifHideWrongExeBtn();

        }
        else {
            // Counts answers saved locally for this work and day; a missing list or any exception
            // in the lookup gives 0, which selects the not-started layout.
            int workNum = getWorkedNum(workId,dayId);
            if (workNum == 0){
                noDoWorkTextview.setVisibility(View.VISIBLE);
                correctRate.setVisibility(View.GONE);
                studyRate.setVisibility(View.GONE);
                circleProgress.setProgress(0);
                studyCardBtn.setText("立即答题");
                studyCardBtn.setBackground(red);
                correctWrongTextview.setVisibility(View.GONE);
            }
            else {
                noDoWorkTextview.setVisibility(View.GONE);
                correctRate.setVisibility(View.VISIBLE);
                correctRate.setText("完成率");
                studyRate.setVisibility(View.VISIBLE);
                // Completion percent is saved answers over the day's exercise count, truncated by
                // integer division: 5 of 12 gives 500 / 12 = 41.
                int rate  =  workNum * 100 / studentWorkDay.getDay().getExercisenum();
                circleProgress.setProgress(rate);
                studyRate.setText(String.valueOf(rate) + "%");
                studyCardBtn.setText("继续答题");
                studyCardBtn.setBackground(red);
                // The shown score is two points per saved answer whose state is 1, so 4 such
                // answers show 8.
                accountTextView.setText(String.valueOf(getRightScore(workId,dayId)));
            }
        }

    }

    /**
     * The handlers read studentWorkDay and students at click time, so a refresh or a finished rank
     * request changes what they pass on; students holds whatever ICard stored last.
     */
    private void initExerciseListener(){
        studyCardBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A submitted day opens the answer review with the student's id and key; otherwise
                // the overview that leads into answering opens.
                if (studentWorkDay.getSubmitstate() == 1) {
                    WorkAnswerActivity.startAction(getContext(), studentWorkDay,workId,dayId, dataFactory.getStudentId(),dataFactory.getKey(),students);
                }
                else {
                    WorkOverviewGoAnswerActivity.actionStart(getContext(), studentWorkDay,students);
                }
            }
        });


        correctWrongTextview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    correctWrongExe();
            }
        });

        completeStudentLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeSubmitActivity.actionStart(getContext(),workId,dayId, studentWorkDay, DataFactory.getInstance().getStudentId(), students);
            }
        });
    }



    private void correctWrongExe(){
        // Opens wrong-exercise practice with this work day and a mode value of 2.
        WrongWorkDoingWorkActivity.startAction(getContext(),studentWorkDay,2);
    }

    private void ifHideWrongExeBtn(){
        // Hides the wrong-exercise button when the wrong count equals the correct count and shows
        // it otherwise.
        if (studentWorkDay.getWrongnum() == studentWorkDay.getCorrectnum())
            correctWrongTextview.setVisibility(View.GONE);
        else
            correctWrongTextview.setVisibility(View.VISIBLE);
    }

}
