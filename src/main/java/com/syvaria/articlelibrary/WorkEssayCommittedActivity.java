/*
 * Shows one submitted essay: its title and requirement when day has an essay, a state line, and
 * the submitted photos. Launching goes through start, which packs day, student and key as extras.
 * onCreate unpacks them into the protected fields before calling initView, so subclasses can read
 * them in initView and stateText. The wording of the state line comes from stateText, which a
 * subclass overrides to change that line without touching the layout code.
 */
package com.syvaria.articlelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import privanor.Bean.Student;
import privanor.Bean.StudentWorkDay;
import privanor.Interface.BaseActivity;
import privanor.Util.data.DateFormat;

/**
 * 已提交未批改的作文
 */
public class WorkEssayCommittedActivity extends BaseActivity {

    protected StudentWorkDay day;
    protected Student student;
    protected String key;

    public static void actionStart(Context context, StudentWorkDay day, Student student, String key) {
        start(context, WorkEssayCommittedActivity.class, day, student, key);
    }

    /**
     * Shared launcher that takes the Activity class to open, so subclasses reuse the same extra
     * names that onCreate reads back.
     */
    protected static void start(Context context, Class<?> activity, StudentWorkDay day, Student student, String key) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("day", day);
        intent.putExtra("student", student);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_essay);
        // These fields must be filled before initView runs, because initView and stateText read
        // day directly.
        day = (StudentWorkDay) getIntent().getSerializableExtra("day");
        student = (Student) getIntent().getSerializableExtra("student");
        key = getIntent().getStringExtra("key");
        initView();
    }

    @Override
    protected void initView() {
        if (day.getEssay() != null) {
            ((TextView) findViewById(R.id.top_title_text_title_text)).setText(day.getEssay().getTitle());
            ((TextView) findViewById(R.id.activity_work_essay_requirement)).setText(day.getEssay().getRequirement());
        }
        // With no submit time the suffix is empty, so the state text is followed only by the two
        // separating spaces.
        String submit = day.getSubmittime() == null ? "" : DateFormat.monthDay(day.getSubmittime()) + " 提交";
        ((TextView) findViewById(R.id.activity_work_essay_state)).setText(stateText() + "  " + submit);
        // the essay's photos, as submitted: a JSON array of their urls
        showPhotos(day.getImgurl());
    }

    protected void showPhotos(String json) {
        LinearLayout photos = (LinearLayout) findViewById(R.id.activity_work_essay_photos);
        // A null string yields no photos. Otherwise each url in the parsed JSON array becomes one
        // full-width image appended to the photos container, in array order.
        String[] urls = json == null ? new String[0] : new Gson().fromJson(json, String[].class);
        for (String url : urls) {
            SimpleDraweeView photo = new SimpleDraweeView(this);
            // The aspect ratio is width over height, so a 300 px wide photo is drawn 400 px tall.
            photo.setAspectRatio(0.75f);
            photo.setImageURI(url);
            photos.addView(photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Hook for the state line, called from initView; subclasses override it to change only this
     * text.
     */
    protected String stateText() {
        return "等待老师批改";
    }
}
