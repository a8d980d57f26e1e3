/*
 * Study card for the essay part of a StudentWorkDay, building on fields and helpers inherited from
 * ICard: studentWorkDay, dataFactory, workId, dayId, students and initStudentsPhotoLinear. It
 * inflates the essay layout and fills in the class name, cover, creation time and essay title. The
 * submit state chooses the button text, which of three progress circles is visible, and which
 * essay screen the button opens. The state is read again on each tap. Tapping the
 * completed-students strip opens the submission list for this work and day.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.syvaria.studentinfolibrary.activity.SeeEssayCommitActivtiy;
import com.syvaria.studentinfolibrary.activity.SeeEssayCorrectActivity;

import org.syvaria.studentapp.Activity.SeeSubmitActivity;
import org.syvaria.studentapp.Activity.WorkShowEssayActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.Essay;
import privanor.Bean.StudentWorkDay;
import privanor.Util.data.DateFormat;

public class EssayCard extends ICard {
    /**
     * Shown as the account value once the essay is submitted (states 1 and 2), whatever the essay
     * itself holds.
     */
    private static final int ACCOUNT=5;
    private SimpleDraweeView photo;
    private TextView className;
    private LinearLayout studentPhotosLinear;
    private TextView completeStudentNumberTextView;
    private TextView essayTitle;
    private TextView arrangeTime;
    private AutoRelativeLayout noCommitCircleProgressRelative;
    private AutoRelativeLayout unCompleteCircleProgressRelative;
    private AutoRelativeLayout completeCircleProgressRelative;
    private TextView essayScore;
    private TextView essayAccount;
    private TextView essayBtn;
    private LinearLayout completeStudentLinear;
    private Essay essay;

    /**
     * The essay is read before binding because setDataToView uses it. The layout is inflated
     * before initEssayView looks up its children.
     */
    public EssayCard(Context context, StudentWorkDay studentWorkDay) {
        super(context, studentWorkDay);
        essay=studentWorkDay.getEssay();
        LayoutInflater.from(getContext()).inflate(R.layout.study_card_essay,this);
        initEssayView();
        setDataToView();
        initEssayListener();
    }

    private void initEssayView(){
        photo= (SimpleDraweeView) findViewById(R.id.study_card_photo);
        className= (TextView) findViewById(R.id.study_card_essay_classname);
        studentPhotosLinear= (LinearLayout) findViewById(R.id.study_card_essay_student_photos_linear);
        completeStudentNumberTextView= (TextView) findViewById(R.id.study_card_essay_complete_student_number_text_view);
        essayTitle= (TextView) findViewById(R.id.study_card_essay_name);
        arrangeTime= (TextView) findViewById(R.id.study_card_essay_arrange_time);
        noCommitCircleProgressRelative= (AutoRelativeLayout) findViewById(R.id.study_card_essay_circle_progress_no_commit_relative);
        unCompleteCircleProgressRelative= (AutoRelativeLayout) findViewById(R.id.study_card_essay_circle_progress_uncomplete_relative);
        completeCircleProgressRelative= (AutoRelativeLayout) findViewById(R.id.study_card_essay_circle_progress_complete_relative);
        essayScore= (TextView) findViewById(R.id.study_card_essay_score);
        essayAccount= (TextView) findViewById(R.id.study_card_essay_account);
        essayBtn= (TextView) findViewById(R.id.study_card_essay_btn);
        completeStudentLinear= (LinearLayout) findViewById(R.id.study_card_essay_complete_student_linear);
    }

    @Override
    protected void setDataToView() {
        // The inherited helper fills the student photo strip and the completed-count text before
        // the card's own fields are set.
        initStudentsPhotoLinear(studentPhotosLinear,completeStudentNumberTextView);
        photo.setImageURI(Uri.parse(studentWorkDay.getDay().getCoverUrl()));
        className.setText(studentWorkDay.getWork().getClassgrounp().getClassname());
        arrangeTime.setText(DateFormat.monDayHourmin(studentWorkDay.getWork().getCreatetime()));
        // essay may be null; the title then keeps whatever text the layout gives it.
        if(essay!=null){
            essayTitle.setText(essay.getTitle());
        }

        // The states map as follows. 0 gives the write-now text with the no-commit circle. 1 gives
        // the view text with the uncomplete circle. 2 gives the view text with the complete circle
        // and the score. Any other value leaves the button text and the circles as inflated.
        if(studentWorkDay.getSubmitstate()==0){
            essayBtn.setText("立即写作");
            showNoCommitCircle();
        }else if(studentWorkDay.getSubmitstate()==1)//默认写作满分
        {
            essayBtn.setText("查看作文");
            essayAccount.setText(String.valueOf(ACCOUNT));
            showUnCompleteCircle();
        }else if(studentWorkDay.getSubmitstate()==2){
            essayBtn.setText("查看作文");
            essayAccount.setText(String.valueOf(ACCOUNT));
            showCompleteCircle();
            // A null score leaves essayScore with its layout text.
            if(studentWorkDay.getScore()!=null){
                essayScore.setText(String.valueOf(studentWorkDay.getScore()));
            }
        }
    }
    private void initEssayListener(){
        essayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads submitstate at tap time. 0 opens the writing screen for this workday, 1
                // the submitted-essay view, and 2 the corrected-essay view. The last two also
                // receive the student and key from the shared DataFactory, and other values do
                // nothing.
                if(studentWorkDay.getSubmitstate()==0){
                    WorkShowEssayActivity.actionStart(getContext(),studentWorkDay);
                }else if(studentWorkDay.getSubmitstate()==1){
                    SeeEssayCommitActivtiy.actionStart(getContext(),studentWorkDay,dataFactory.getStudent(),dataFactory.getKey());
                }else if(studentWorkDay.getSubmitstate()==2){
                    SeeEssayCorrectActivity.actionStart(getContext(),studentWorkDay,dataFactory.getStudent(),dataFactory.getKey());
                }

            }
        });
        completeStudentLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the inherited work and day ids and students list, along with the current
                // student id.
                SeeSubmitActivity.actionStart(getContext(),workId,dayId,studentWorkDay, DataFactory.getInstance().getStudentId(),students);
            }
        });
    }

    /**
     * Each of the three show methods leaves exactly one circle visible and the other two gone.
     */
    private void showNoCommitCircle(){
        noCommitCircleProgressRelative.setVisibility(VISIBLE);
        unCompleteCircleProgressRelative.setVisibility(GONE);
        completeCircleProgressRelative.setVisibility(GONE);
    }
    private void showUnCompleteCircle(){
        noCommitCircleProgressRelative.setVisibility(GONE);
        unCompleteCircleProgressRelative.setVisibility(VISIBLE);
        completeCircleProgressRelative.setVisibility(GONE);
    }
    private void showCompleteCircle(){
        noCommitCircleProgressRelative.setVisibility(GONE);
        unCompleteCircleProgressRelative.setVisibility(GONE);
        completeCircleProgressRelative.setVisibility(VISIBLE);
    }
}
