/*
 * Shows one day's homework check-in. actionStart packs the counts, the student's name, the
 * check-in records and two flags into an Intent, and onCreate reads them back in initData before
 * initView and initListener use them. initView picks the title and greeting from the two flags,
 * prints the two counts, and hands the dates of the check-in records to the calendar pager. Each
 * of the four share buttons gets a listener bound to one platform, and all four build the same web
 * share from the same fields. onActivityResult forwards results to the UMeng share API.
 */
package com.syvaria.dakasharelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import privanor.Bean.StudentWorkDay;
import privanor.Bean.WorkSign;
import privanor.Interface.BaseActivity;
import privanor.Util.user.ShareUtil;
import privanor.customview.CalendarPagerView;

/**
 * 作业打卡详情：通过的关数、今天的题数、打卡日历，分享到四个平台
 */
public class DakaActivity extends BaseActivity {
    private StudentWorkDay studentWorkDay;
    private ArrayList<WorkSign> workSigns;
    private int dayNum, dayExerciseNum;
    private String realname;
    private boolean isFirst, isToday;

    private TextView tvTitle, tvHint, tvDayNum, tvExerciseNum;
    private CalendarPagerView calendarPager;
    private View llWeixinCircle, llWeixin, llQQ, llQQZone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka);
        // initData must run first, because initView and the share listeners read the fields it
        // fills from the Intent.
        initData();
        initView();
        initListener();
    }

    /**
     * Every value travels as an Intent extra. studentWorkDay and workSigns go through the
     * Serializable overload, so their classes must be serializable for this call to work.
     */
    public static void actionStart(Context context, StudentWorkDay studentWorkDay, String key, ArrayList<WorkSign> workSigns, int dayNum,
                                   int dayExerciseNum, String realname, boolean isFirst, boolean isToday) {
        Intent intent = new Intent(context, DakaActivity.class);
        intent.putExtra("student_work_day", studentWorkDay);
        intent.putExtra("key", key);
        intent.putExtra("work_signs", workSigns);
        intent.putExtra("day_num", dayNum);
        intent.putExtra("day_exercise_num", dayExerciseNum);
        intent.putExtra("realname", realname);
        intent.putExtra("is_first", isFirst);
        intent.putExtra("is_today", isToday);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        studentWorkDay = (StudentWorkDay) getIntent().getSerializableExtra("student_work_day");
        workSigns = (ArrayList<WorkSign>) getIntent().getSerializableExtra("work_signs");
        // Missing int extras read as 0 and missing flags as false. A screen started without them
        // therefore shows zero counts, the details title and the plain greeting.
        dayNum = getIntent().getIntExtra("day_num", 0);
        dayExerciseNum = getIntent().getIntExtra("day_exercise_num", 0);
        realname = getIntent().getStringExtra("realname");
        isFirst = getIntent().getBooleanExtra("is_first", false);
        isToday = getIntent().getBooleanExtra("is_today", false);
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.daka_tv_title);
        tvHint = (TextView) findViewById(R.id.daka_tv_hint);
        tvDayNum = (TextView) findViewById(R.id.daka_tv_day_num);
        tvExerciseNum = (TextView) findViewById(R.id.daka_tv_exercise_num);
        calendarPager = (CalendarPagerView) findViewById(R.id.daka_calendar_pager);
        llWeixinCircle = findViewById(R.id.ll_weixin_circle);
        llWeixin = findViewById(R.id.ll_weixin);
        llQQ = findViewById(R.id.ll_qq);
        llQQZone = findViewById(R.id.ll_qq_zone);

        // isToday chooses the title and isFirst chooses the greeting. For example, true and true
        // give the today title and the success greeting after the name, while false and false give
        // the details title and the possessive greeting.
        tvTitle.setText(isToday ? "今日打卡" : "打卡详情");
        tvHint.setText(isFirst ? realname + " 打卡成功！" : realname + " 的打卡");
        tvDayNum.setText(String.valueOf(dayNum));
        tvExerciseNum.setText(String.valueOf(dayExerciseNum));
        // Only the creation date of each record reaches the calendar. There is one entry per
        // record, in list order, and duplicates are kept.
        ArrayList<String> dates = new ArrayList<>();
        for (WorkSign workSign : workSigns) {
            dates.add(workSign.getCreatedate());
        }
        calendarPager.initDataAndShow(dates);
    }

    @Override
    protected void initListener() {
        llWeixinCircle.setOnClickListener(new OnShareClickListener(SHARE_MEDIA.WEIXIN_CIRCLE));
        llWeixin.setOnClickListener(new OnShareClickListener(SHARE_MEDIA.WEIXIN));
        llQQ.setOnClickListener(new OnShareClickListener(SHARE_MEDIA.QQ));
        llQQZone.setOnClickListener(new OnShareClickListener(SHARE_MEDIA.QZONE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Platform SDKs report back to this activity through onActivityResult. This forward is how
        // the UMeng share API receives the result of a WeChat or QQ share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One listener class serves all four buttons, and the platform is the only value that differs
     * between them.
     */
    class OnShareClickListener implements View.OnClickListener {
        private SHARE_MEDIA platform;

        OnShareClickListener(SHARE_MEDIA platform) {
            this.platform = platform;
        }

        @Override
        public void onClick(View v) {
            // The share reads the work, day and student ids from studentWorkDay when the button is
            // clicked. It also uses the same exercise and pass counts shown on screen, and the
            // title is the student's name followed by a fixed suffix.
            new ShareUtil().shareWorkSignWeb(DakaActivity.this, platform, realname + "的作业打卡",
                    studentWorkDay.getWork().getId(), studentWorkDay.getDay().getId(), studentWorkDay.getStudentid(),
                    dayExerciseNum, dayNum, null);
        }
    }
}
