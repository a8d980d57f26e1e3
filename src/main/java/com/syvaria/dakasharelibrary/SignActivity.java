/*
 * Shows a student's daily sign-in screen: it loads the student's sign-in records, builds a
 * calendar tab and a rules tab from them, and shows the current streak and a sign-in count as
 * fixed-width rows of digits. initData starts the fetch and most of the screen waits on it:
 * calendarFragment stays null, and the sign button refuses to post, until the response has been
 * handled on the UI thread. A successful sign-in post appends a local record for today and raises
 * both counts instead of refetching. Share results and activity results are passed on to the event
 * bus and to the Umeng share API.
 */
package com.syvaria.dakasharelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.Speech;
import privanor.Bean.WorkSign;
import privanor.Event.BehaviorEvent;
import privanor.Event.ShareEvent;
import privanor.Interface.BaseActivity;
import privanor.Util.data.DateFormat;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.PostCallback;
import privanor.Util.http.SucCallBack;
import privanor.Util.user.ShareUtil;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;
import privanor.customview.IconText;
import privanor.customview.LeftRightHideTopTabPager;
import privanor.customview.TabGroupsView;

public class SignActivity extends BaseActivity {
    /**
     * Read from the launching intent in initData. studentid goes into the request path and key is
     * sent as the key parameter, on both the fetch and the sign-in post. studentid is -1 when the
     * extra is missing.
     */
    private int studentid;
    private String key;
    /**
     * Digit views for the consecutive-day count, filled by initLianxuData from lianxuDayNum padded
     * to three digits.
     */
    private TextView lianxuHundred, lianxuTen, lianxuOne;
    /**
     * Streak length. It starts at 0, is counted up by initLianxuDay after the fetch, and rises by
     * one after a successful sign-in.
     */
    private int lianxuDayNum;
    private IconText topShareBtn;
    private TextView signBtn;
    private TabGroupsView tabGroupsView;
    private LeftRightHideTopTabPager tabPager;
    private SignCalendarFragment calendarFragment;
    private SignRuleFragment ruleFragment;
    /**
     * Five digit views for the count received as the RENSHU extra, filled by initRenshuData.
     */
    private TextView renshuTenThousand, renshuThousand, renshuHundred, renshuTen, renshuOne;
    /**
     * Passed in through actionStart; -1 if the extra is absent. It rises by one after a successful
     * sign-in.
     */
    private int renshuDayNum;
    /**
     * Intent extra name shared by actionStart and initData.
     */
    private static final String RENSHU = "renshu";
    /**
     * Records from the day sign-in fetch. The list is replaced whole when the response arrives,
     * sorted newest first by initLianxuDay, and appended to after a local sign-in. Its size also
     * feeds the share call.
     */
    private ArrayList<WorkSign> workSigns = new ArrayList<>();
    /**
     * Set to true only by hadSign(), either when loaded data already holds a record for today or
     * after a sign-in post succeeds. It blocks repeat sign-in clicks.
     */
    private boolean isSign = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // initData only starts the request. The views it uses are touched in a runnable queued to
        // the UI thread once the reply arrives, and initView is expected to have assigned them by
        // then.
        initData();
        initView();
        initListener();
    }

    /**
     * Packs the three values that initData reads back; the extra names here must match those
     * reads.
     */
    public static void actionStart(Context context, int studentid, String key, int renshuDayNum) {
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra("studentid", studentid);
        intent.putExtra("key", key);
        intent.putExtra(RENSHU, renshuDayNum);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        lianxuHundred = (TextView) findViewById(R.id.activity_sign_lianxu_hundred_text);
        lianxuTen = (TextView) findViewById(R.id.activity_sign_lianxu_ten_text);
        lianxuOne = (TextView) findViewById(R.id.activity_sign_lianxu_one_text);
        signBtn = (TextView) findViewById(R.id.activity_sign_sign_btn);
        tabGroupsView = (TabGroupsView) findViewById(R.id.sign_tab_group);
        renshuTenThousand = (TextView) findViewById(R.id.activity_sign_renshu_ten_thousand_text);
        renshuThousand = (TextView) findViewById(R.id.activity_sign_renshu_thousand_text);
        renshuHundred = (TextView) findViewById(R.id.activity_sign_renshu_hundred_text);
        renshuTen = (TextView) findViewById(R.id.activity_sign_renshu_ten_text);
        renshuOne = (TextView) findViewById(R.id.activity_sign_renshu_one_text);
        tabPager = (LeftRightHideTopTabPager) findViewById(R.id.activity_sign_tab_pager);
        topShareBtn = (IconText) findViewById(R.id.activity_sign_top_share_btn);
    }

    @Override
    protected void initData() {
        studentid = getIntent().getIntExtra("studentid", -1);
        key = getIntent().getStringExtra("key");
        renshuDayNum = getIntent().getIntExtra(RENSHU, -1);
        // GET signin/day/student/{studentid}. The parsed list replaces workSigns on the callback's
        // thread, while all fragment and view work is moved onto the UI thread.
        OkHttpHandler.get().url("https://api.service.example/ApiService")
                .tier("signin").tier("day").tier("student").tier(String.valueOf(studentid))
                .addParam("key", key)
                .build().execute(new SucCallBack() {
            @Override
            public void Do(final String data) {
                LogUtil.log("签到数据" + data);
                    workSigns = JsonResponseUtil.workSigns(data);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            calendarFragment = SignCalendarFragment.newInstance(workSigns);
                            ruleFragment = new SignRuleFragment();
                            tabPager.initPager(calendarFragment, ruleFragment, getSupportFragmentManager());
                            tabGroupsView.setDataAndShow(tabPager.getContentPager(), "签到日历", "奖励规则");
                            tabGroupsView.activeTab(0);
                            // Any record dated today, in the same day format the post writes,
                            // marks the button as signed. Several matches only repeat hadSign.
                            for (WorkSign workSign : workSigns) {
                                if (workSign.getCreatedate().equals(DateFormat.yearMonthDay(System.currentTimeMillis()))) {
                                    hadSign();
                                }
                            }
                            // Both digit rows are first drawn here, so this class sets no digits
                            // before the data arrives.
                            initLianxuDay();
                            initRenshuData(renshuDayNum);
                        }
                    });
                }
        });
    }

    /**
     * 初始化连续签到天数
     */
    private void initLianxuDay() {
        // Newest first, so the walk below meets dates in descending order and can follow the
        // streak in a single pass.
        Collections.sort(workSigns, new Comparator<WorkSign>() {
            @Override
            public int compare(WorkSign lhs, WorkSign rhs) {
                return rhs.getCreatetime().compareTo(lhs.getCreatetime());
            }
        });
        // Today counts as one day only when the newest record is today's. Without one, a streak
        // can still run from yesterday.
        if (workSigns.size() > 0 && workSigns.get(0).getCreatedate().equals(DateFormat.yearMonthDay(System.currentTimeMillis()))) {
            lianxuDayNum++;
        }
        // The target date starts at yesterday and moves back one day on each match. Example:
        // records for today, yesterday, two days ago and four days ago give 1 for today. Then
        // yesterday and two days ago match, and four days ago misses the three-days-ago target, so
        // the streak is 3. A second record on an already matched date no longer matches the moved
        // target.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String dateTxt = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        for (int i = 0; i < workSigns.size(); i++) {
            if (workSigns.get(i).getCreatedate().equals(dateTxt)) {
                lianxuDayNum++;
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                dateTxt = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            }
        }
        initLianxuData(lianxuDayNum);
    }

    @Override
    protected void initListener() {
        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSign) {
                    Toast.makeText(SignActivity.this, "今天已签到", Toast.LENGTH_SHORT).show();
                } else {
                    // calendarFragment is created only when the fetch response is handled. A null
                    // here means the records have not loaded, and the post is withheld.
                    if (calendarFragment == null) {
                        Toastu.show(SignActivity.this, "数据还没有准备好哦 请稍后");
                    } else {
                        // POST to the same path as the fetch. A failed request is only logged, and
                        // the button stays active.
                        OkHttpHandler.post().url("https://api.service.example/ApiService")
                                .tier("signin").tier("day").tier("student").tier(String.valueOf(studentid))
                                .addParam("key", key)
                                .build().execute(new PostCallback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.log("签到失败！");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // A non-success status ends here with no UI change. On success,
                                // DAYSIGN is posted from the network callback thread before the UI
                                // is updated.
                                if (response.isSuccessful()) {
                                    EventBus.getDefault().post(BehaviorEvent.DAYSIGN);
                                } else {
                                    return;
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The activity may have finished while the request was
                                            // in flight. In that case nothing is updated.
                                            if (!isFinishing()) {
                                                if (calendarFragment != null) {
                                                    // Appends a record for now so workSigns matches the
                                                    // server without a refetch. Both counts then rise by
                                                    // one and both digit rows are redrawn.
                                                    WorkSign workSign = new WorkSign();
                                                    workSign.setCreatetime(System.currentTimeMillis());
                                                    workSign.setCreatedate(DateFormat.yearMonthDay(System.currentTimeMillis()));
                                                    workSigns.add(workSign);
                                                    lianxuDayNum++;
                                                    renshuDayNum++;
                                                    calendarFragment.activeToday();
                                                    hadSign();
                                                    initLianxuData(lianxuDayNum);
                                                    initRenshuData(renshuDayNum);
                                                }
                                            }
                                        } catch (Exception e) {
                                            LogUtil.log( Speech.methodCatchException("signBtn.setOnClickListener"));
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
        topShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ShareUtil shareUtil = new ShareUtil();
                    // Passes the streak and twice the record count. Any exception from the share
                    // call shows a failure toast instead of escaping the click.
                    shareUtil.shareDaySignWeb(SignActivity.this, studentid, lianxuDayNum, workSigns.size()*2);
                } catch (Exception e) {
                    Toastu.show(SignActivity.this, "分享失败，请稍候再试...");
                    LogUtil.log( Speech.methodCatchException("topShareBtn.setOnClickListener"));
                }
            }
        });
    }

    /**
     * 设置今日已签到按钮状态
     */
    private void hadSign() {
        // No code in this class sets isSign back to false, so the button stays gray for the life
        // of the activity.
        isSign = true;
        signBtn.setBackground(getResources().getDrawable(R.drawable.sign_btn_gray_bg));
        signBtn.setText(getResources().getString(R.string.had_sign));
    }

    private void initLianxuData(int lianxuNum) {
        // Left-pads with zeros to three characters, e.g. 7 becomes 007. The loop bound reads sb,
        // which stays unchanged while temp grows, so exactly 3 minus its length zeros are added. A
        // number longer than three characters is not padded, and only its first three characters
        // are shown.
        StringBuilder sb = new StringBuilder(String.valueOf(lianxuNum));
        StringBuilder temp = new StringBuilder();
        if (sb.length() < 3) {
            for (int i = 0; i < 3 - sb.length(); i++) {
                temp.append("0");
            }
            sb = temp.append(sb);
        }
        char[] numChar = sb.toString().toCharArray();
        setLianxuDataToView(numChar[0], numChar[1], numChar[2]);
    }

    private void setLianxuDataToView(char hundred, char ten, char one) {
        lianxuHundred.setText(String.valueOf(hundred));
        lianxuTen.setText(String.valueOf(ten));
        lianxuOne.setText(String.valueOf(one));
    }

    /**
     * 设置签到人数
     */
    private void initRenshuData(int renshuNum) {
        // Same padding to five characters: 1234 becomes 01234. The -1 default becomes 000-1, and a
        // longer number shows only its first five characters.
        StringBuilder sb = new StringBuilder(String.valueOf(renshuNum));
        StringBuilder temp = new StringBuilder();
        if (sb.length() < 5) {
            for (int i = 0; i < 5 - sb.length(); i++) {
                temp.append("0");
            }
            sb = temp.append(sb);
        }
        char[] numChar = sb.toString().toCharArray();
        setRenshuDataToView(numChar[0], numChar[1], numChar[2], numChar[3], numChar[4]);
    }

    private void setRenshuDataToView(char tenThousand, char thousand, char hundred, char ten, char one) {
        renshuTenThousand.setText(String.valueOf(tenThousand));
        renshuThousand.setText(String.valueOf(thousand));
        renshuHundred.setText(String.valueOf(hundred));
        renshuTen.setText(String.valueOf(ten));
        renshuOne.setText(String.valueOf(one));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // nowActivity is inherited from BaseActivity. It is set before the result is handed to the
        // Umeng share API, so that API's share callbacks can complete.
        nowActivity = this;
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onShare(ShareEvent shareEvent) {
        super.onShare(shareEvent);
        // After the base handling, a non-null share event is posted again on the event bus as
        // SIGNIN_SHARE.
        if (shareEvent != null) {
            EventBus.getDefault().post(BehaviorEvent.SIGNIN_SHARE);
        }
    }
}
