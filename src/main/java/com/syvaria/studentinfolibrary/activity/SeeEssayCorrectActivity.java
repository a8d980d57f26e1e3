package com.syvaria.studentinfolibrary.activity;

import com.syvaria.articlelibrary.WorkEssayCorrectedActivity;

/**
 * 已批阅的作文。与作文库的 {@link WorkEssayCorrectedActivity} 是同一个界面：
 * actionStart(Context, StudentWorkDay, Student, String key) 打开的就是它。
 */
public class SeeEssayCorrectActivity extends WorkEssayCorrectedActivity {
}
