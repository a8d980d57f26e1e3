/*
 * Compound view holding one check-in button for a single task day: it loads the student's check-in
 * records, decides from them whether today's task is done, and labels the button to match.
 * initDakaDataAndShowState must run first, because it stores the ids, key, user and task day that
 * every request and check reads. The button stays hidden until that load returns. A click either
 * posts a check-in for today's task or opens DakaActivity; after a successful post the records are
 * fetched again and the details page opens marked as a first check-in. A loading dialog is shown
 * for each request and dismissed on the UI thread when it ends.
 */
package com.syvaria.dakasharelibrary.view.daka;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvaria.dakasharelibrary.DakaActivity;
import com.syvaria.dakasharelibrary.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import privanor.Bean.StudentWorkDay;
import privanor.Bean.User;
import privanor.Bean.WorkSign;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.PostCallback;
import privanor.Util.http.SucCallBack;
import privanor.Util.view.LogUtil;
import privanor.customview.LoadingDialog;

public class DakaBtn extends LinearLayout {
    private Button daka;
    private LoadingDialog loadingDialog;

    /**
     * Set together by initDakaDataAndShowState. workid and dayid name the task day, and studentid
     * and key go into each request.
     */
    private int workid;
    private int dayid;
    private int studentid;
    private StudentWorkDay studentWorkDay;
    private String key;
    private User user;
    /**
     * Refilled in place on each records fetch. This same list object is passed to DakaActivity.
     */
    private ArrayList<WorkSign> workSigns = new ArrayList<>();
    /**
     * Counts read from the records response and handed on to DakaActivity.
     */
    private int dayNum, dayExecerciseNum;
    private ArrayList<StudentWorkDay> studentWorkDays=new ArrayList<>();
    public DakaBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.daka_btn, this);
        daka = (Button) findViewById(R.id.daka_btn_daka);
        daka.setVisibility(View.GONE);//打卡数据加载后再显示出来
        initListener();
        // The dialog and every UI-thread hop cast the context to Activity, so this view must be
        // inflated with an Activity context.
        loadingDialog = new LoadingDialog((Activity) getContext());
    }

    /**
     * Shows the loading dialog, stores the values the later checks read, then sends a GET to
     * signin/work/student/{studentid}.
     */
    public void initDakaDataAndShowState(StudentWorkDay studentWorkDay, int workid, int dayid, int studentid, String key, User user) {
        loadingShow();
        this.studentWorkDay = studentWorkDay;
        this.workid = workid;
        this.dayid = dayid;
        this.studentid = studentid;
        this.key = key;
        this.user = user;
        OkHttpHandler.get().url("https://api.service.example/ApiService").tier("signin").tier("work").tier("student").tier(String.valueOf(studentid))
                .addParam("key", key)
                .build()
                .execute(new SucCallBack() {
                    @Override
                    public void Do(final String data) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<WorkSign> workSigns1 = JsonResponseUtil.workSigns(data);
                                // A parsed list replaces the current records and sets the button
                                // through showDakaBtnState. If parsing gives null, the button
                                // still appears as a plain 打卡 button.
                                if (workSigns1 != null) {
                                    if (workSigns != null && workSigns.size() > 0) {
                                        workSigns.clear();
                                    }
                                    workSigns.addAll(workSigns1);
                                    dayNum = JsonResponseUtil.dayNum(data);
                                    dayExecerciseNum = JsonResponseUtil.dayExerciseNum(data);
                                    showDakaBtnState();
                                } else {
                                    showDakaBtn();
                                    daka.setText("打卡");
                                    daka.setBackground(getResources().getDrawable(R.drawable.daka_bg_adaptation));
                                }
                                loadingMiss();
                            }
                        });
                    }
                });
    }

    /**
     * There are three outcomes. A task day of today with a matching record gives 已打卡, today
     * without one gives 打卡, and any other day gives 打卡详情.
     */
    private void showDakaBtnState() {
        showDakaBtn();
        if (isToday()) {//今天打卡
            if (isDaka()) {//今天已打卡
                yidakaTextAndBg();
            } else {
                dakaTextAndBg();
            }
        } else {//非今天
            daka.setText("打卡详情");
            daka.setBackground(getResources().getDrawable(R.drawable.daka_bg_adaptation));
        }
    }

    private void yidakaTextAndBg() {
        daka.setText("已打卡");
        daka.setBackground(getResources().getDrawable(R.drawable.daka_bg_adaptation_yi));
    }

    private void dakaTextAndBg() {
        daka.setText("打卡");
        daka.setBackground(getResources().getDrawable(R.drawable.daka_bg_adaptation));
    }

    private void weidakaTextAndBg() {
        daka.setText("未打卡");
        daka.setBackground(getResources().getDrawable(R.drawable.daka_bg_adaptation_wei));
    }

    private void showDakaBtn() {
        daka.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        daka.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same decision as showDakaBtnState: done today opens details, not done posts a
                // check-in, and other days open details marked as not today. Before initialization
                // studentWorkDay is null, so isToday is false and actionStart then refuses because
                // user is null.
                if (isToday()) {//今天打卡
                    if (isDaka()) {//今天已打卡
                        LogUtil.log("今天打卡过");
                        actionStart(false, true);
                    } else {
                        LogUtil.log("今天打卡");
                        postDaka();
                    }
                } else {//非今天
                    LogUtil.log("非今天");
                    actionStart(false, false);
                }
            }
        });
    }

    private void postDaka() {
        // The dialog stays up through the refetch in getDakaDataAndActionStart and is dismissed
        // there, or in onFailure.
        loadingShow();
        // POST to signin/work/student/{studentid}/work/{workid}/day/{dayid}.
        OkHttpHandler.post().url("https://api.service.example/ApiService").tier("signin").tier("work").tier("student").tier(String.valueOf(studentid)).tier("work").tier(String.valueOf(workid)).tier("day").tier(String.valueOf(dayid))
                .addParam("key", key)
                .build()
                .execute(new PostCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "数据获取失败 请稍候重试一次", Toast.LENGTH_SHORT).show();
                                loadingMiss();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A successful response leads to a refetch of the records and then the
                        // details page.
                        if (!response.isSuccessful()) {
                            // A non-success status takes the same failure path, so it also shows
                            // the toast and dismisses the dialog.
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        getDakaDataAndActionStart();
                    }
                });
    }

    private void getDakaDataAndActionStart() {
        // Same records fetch as initDakaDataAndShowState. A parsed list refreshes the counts and
        // opens DakaActivity with isFirst true; a null list dismisses the dialog without
        // navigating.
        OkHttpHandler.get().url("https://api.service.example/ApiService").tier("signin").tier("work").tier("student").tier(String.valueOf(studentid))
                .addParam("key", key)
                .build()
                .execute(new SucCallBack() {
                    @Override
                    public void Do(final String data) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<WorkSign> workSigns1 = JsonResponseUtil.workSigns(data);
                                if (workSigns1 != null) {
                                    if (workSigns != null && workSigns.size() > 0) {
                                        workSigns.clear();
                                    }
                                    workSigns.addAll(workSigns1);
                                    dayNum = JsonResponseUtil.dayNum(data);
                                    dayExecerciseNum = JsonResponseUtil.dayExerciseNum(data);
                                    actionStart(true, true);
                                }
                                loadingMiss();
                            }
                        });
                    }
                });
    }

    /**
     * 当前任务今天此学生是否已打卡
     */
    private boolean isDaka() {
        // Matches on workid and dayid only, since each record's key uses this view's studentid,
        // not the record's. Example: workid 12, dayid 3 and studentid 40 give 12_3_40, which any
        // record with workid 12 and dayid 3 matches.
        String dakaTxt = workid + "_" + dayid + "_" + studentid;
        ArrayList<String> workTxts = new ArrayList<>();
        for (WorkSign workSign : workSigns) {
            workTxts.add(workSign.getWorkid() + "_" + workSign.getDayid() + "_" + studentid);
        }
        boolean isT = false;
        for (int i = 0; i < workTxts.size(); i++) {
            if (workTxts.get(i).equals(dakaTxt)) {
                isT = true;
                break;
            }
        }
        return isT;
    }

    /**
     * 当前任务是否是今天
     */
    private boolean isToday() {
        // Compares calendar dates formatted in the device's default time zone. A null task day
        // counts as not today.
        boolean isT = false;
        if(studentWorkDay!=null) {
            Date nowDate = new Date();
            Date workDate = new Date(studentWorkDay.getSubmittime());
            SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd");
            String nowTxt = matter1.format(nowDate);
            String workTxt = matter1.format(workDate);
            if (nowTxt.equals(workTxt)) {
                isT = true;
            }
        }
        return isT;
    }

    /**
     * 打开打卡详情页，isFirst 表示是否刚完成打卡
     */
    private void actionStart(boolean isFirst, boolean isToday) {
        // user is null until initDakaDataAndShowState stores it; until then only a toast is shown.
        if (user != null) {
            DakaActivity.actionStart(getContext(), studentWorkDay, key, workSigns, dayNum, dayExecerciseNum, user.getRealname(), isFirst, isToday);
        } else {
            Toast.makeText(getContext(), "数据还没有准备好 请稍后", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadingShow() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void loadingMiss() {
        if (loadingDialog != null) {
            loadingDialog.miss();
        }
    }
}
