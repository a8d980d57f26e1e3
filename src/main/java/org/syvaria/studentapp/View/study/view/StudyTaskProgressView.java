/*
 * Header for a task list. It shows how many tasks are complete out of the total, fills a progress
 * bar to the same share, and moves a flag image along a 320-unit track to match. Its go button
 * opens MyTaskActivity.
 */
package org.syvaria.studentapp.View.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

import org.syvaria.studentapp.Activity.study.MyTaskActivity;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.study.bean.StudyTask;

import privanor.Util.view.ViewUtil;

public class StudyTaskProgressView extends AutoLinearLayout {

    private TextView tvCompNum, tvAllNum;
    private ProgressBar progressBar;
    private ImageView ivFlag;
    private ImageView ivGoBtn;

    public StudyTaskProgressView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.study_task_progress_view, this);
        tvCompNum = (TextView) findViewById(R.id.tv_complete_num);
        tvAllNum = (TextView) findViewById(R.id.tv_all_num);
        progressBar = (ProgressBar) findViewById(R.id.study_bar);
        ivFlag = (ImageView) findViewById(R.id.iv_study_flag);
        ivGoBtn = (ImageView) findViewById(R.id.iv_go_btn);
    }

    public void show(ArrayList<StudyTask> studyTasks) {
        int allNum = studyTasks.size();
        int compNum = 0;

        for (StudyTask studyTask : studyTasks) {
            if (studyTask.isComplete()) {
                compNum++;
            }
        }

        tvCompNum.setText(String.valueOf(compNum));
        tvAllNum.setText(String.valueOf(allNum));

        showProgress(compNum, allNum);
        showOffSet(compNum, allNum);
    }

    private void showOffSet(int compNum, int allNum) {
        int flagSize = new ViewUtil(getContext()).getWidthAdaptation(43);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(flagSize, flagSize);
        // The flag's left margin is the completed share of 320 design units, scaled to the screen
        // by ViewUtil; 3 of 4 done gives 240 units. With no tasks, 0/0 is NaN, and the int cast
        // turns it into 0.
        int offset = new ViewUtil(getContext()).getWidthAdaptation((int) (((float) compNum / (float) allNum) * 320));
        // The flag is pulled back by 5 adapted units only at full completion. The allNum check
        // keeps an empty list out of this case.
        if (allNum > 0 && compNum == allNum) {
            offset = offset - new ViewUtil(getContext()).getWidthAdaptation(5);
        }
        params.leftMargin = offset;
        ivFlag.setLayoutParams(params);
    }

    private void showProgress(int compNum, int allNum) {
        // Percentage for the bar: 3 of 4 gives 300 / 4 = 75. An empty list gives NaN here, which
        // casts to 0.
        int progress = (int) ((float) (compNum * 100) / (float) allNum);
        progressBar.setProgress(progress);
    }

    private void initListener() {
        ivGoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTaskActivity.actionStart(getContext());
            }
        });
    }

}
