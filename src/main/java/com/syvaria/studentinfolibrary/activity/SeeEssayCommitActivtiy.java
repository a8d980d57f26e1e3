package com.syvaria.studentinfolibrary.activity;

import com.syvaria.articlelibrary.WorkEssayCommittedActivity;

/**
 * 已提交未批改的作文。与作文库的 {@link WorkEssayCommittedActivity} 是同一个界面：
 * actionStart(Context, StudentWorkDay, Student, String key) 打开的就是它。
 */
public class SeeEssayCommitActivtiy extends WorkEssayCommittedActivity {
}
