/*
 * Extends the submitted-essay page for essays that have been marked. It reuses the parent's
 * launcher and layout. initView adds the teacher's remark and the annotated photos, and stateText
 * adds the score.
 */
package com.syvaria.articlelibrary;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import privanor.Bean.Student;
import privanor.Bean.StudentWorkDay;

/**
 * 已批阅的作文：另外显示得分、老师评语和批注后的图片
 */
public class WorkEssayCorrectedActivity extends WorkEssayCommittedActivity {

    public static void actionStart(Context context, StudentWorkDay day, Student student, String key) {
        start(context, WorkEssayCorrectedActivity.class, day, student, key);
    }

    @Override
    protected void initView() {
        super.initView();
        if (day.getRemark() != null) {
            TextView remark = (TextView) findViewById(R.id.activity_work_essay_remark);
            remark.setText("老师评语：" + day.getRemark());
            remark.setVisibility(View.VISIBLE);
        }
        // Runs after super.initView, so the annotated photos are appended after the submitted ones
        // in the same container.
        showPhotos(day.getPostilurl());
    }

    @Override
    protected String stateText() {
        // A missing score is shown as 0.
        return "已批阅  得分 " + (day.getScore() == null ? 0 : day.getScore());
    }
}
