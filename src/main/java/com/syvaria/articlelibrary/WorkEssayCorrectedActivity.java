package com.syvaria.articlelibrary;

import android.content.Context;

import privanor.Bean.Student;
import privanor.Bean.StudentWorkDay;

/**
 * 已批阅的作文：另外显示得分
 */
public class WorkEssayCorrectedActivity extends WorkEssayCommittedActivity {

    public static void actionStart(Context context, StudentWorkDay day, Student student, String key) {
        start(context, WorkEssayCorrectedActivity.class, day, student, key);
    }

    @Override
    protected String stateText() {
        return "已批阅  得分 " + (day.getScore() == null ? 0 : day.getScore());
    }
}
