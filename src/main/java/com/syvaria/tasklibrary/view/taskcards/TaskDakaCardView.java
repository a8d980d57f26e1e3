/*
 * Shows a reader's daka count, pages read and a share text, and lets the user share it to four
 * social platforms. showData copies counts and the book title from the inherited party,
 * partyTypeStudent, readBook and readpartyRecord state into fields, which the share helpers then
 * reuse. Each share tap checks the entry conditions. It then picks a title and URL built from the
 * current count or from the count plus one, depending on whether today's daka is already recorded
 * in a local cache. Finally it launches the share and posts the daka to the server.
 */
package com.syvaria.tasklibrary.view.taskcards;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.R;
import com.syvaria.tasklibrary.event.TaskCardEvent;
import com.syvaria.tasklibrary.util.TaskNetConnect;
import com.syvaria.tasklibrary.util.share.PartyShareUtil;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.party.ReadpartyRecord;
import privanor.Util.CacheUtil;
import privanor.Util.data.DateFormat;
import privanor.Util.data.GsonResolver;
import privanor.Util.user.ShareUtil;
import privanor.Util.view.LogUtil;
import privanor.Util.view.MyTextUtil;
import privanor.Util.view.Toastu;

public class TaskDakaCardView extends TaskCardView {
    protected AutoLinearLayout llQQZone;
    protected AutoLinearLayout llQQ;
    protected AutoLinearLayout llWeixinCircle;
    protected AutoLinearLayout llWeixin;
    protected TextView tvDakaNum;
    protected TextView tvReadNum;
    protected TextView tvContent;
    private int dakaNum;
    private int readBookNum;
    private int readPageNum;
    private String bookName;
    private String dakaFeel;
    private String day;
    private String url;
    private int partyid;
    private CacheUtil cacheUtil;

    public TaskDakaCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.task_daka_card_view, this);
        llQQZone = (AutoLinearLayout) findViewById(R.id.ll_qq_zone);
        llQQ = (AutoLinearLayout) findViewById(R.id.ll_qq);
        llWeixinCircle = (AutoLinearLayout) findViewById(R.id.ll_weixin_circle);
        llWeixin = (AutoLinearLayout) findViewById(R.id.ll_weixin);
        tvDakaNum = (TextView) findViewById(R.id.tv_daka_num);
        tvReadNum = (TextView) findViewById(R.id.tv_read_num);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void showData() {
        // party must be set before showData runs; partyid is kept for the share URL and the server
        // call.
        partyid = party.getId();
        // With no partyTypeStudent, dakaNum and readBookNum keep their earlier values, 0 on the
        // first run.
        if (partyTypeStudent != null) {
            dakaNum = partyTypeStudent.getDakanum();
            readBookNum = partyTypeStudent.getBooknum();
        }

        // readPageNum is read from readpartyRecord only when a book is present; otherwise it keeps
        // its earlier value.
        if (readBook != null) {
            bookName = readBook.getTitle();
            readPageNum = readpartyRecord.getBookReadpageNum();
        }

        if (tvDakaNum != null) tvDakaNum.setText(String.valueOf(dakaNum));
        if (tvReadNum != null) tvReadNum.setText(String.valueOf(readPageNum));
        // dakaFeel holds the same text shown on the card; it is later reused as the share title
        // and sent to the server.
        if (tvContent != null) {
            if (readBook == null) {
                String content = "还没开始读书，快去添加一本书吧！";
                dakaFeel = content;
                tvContent.setText(content);
            } else {
                String content = PartyShareUtil.getDakaShareTitle(bookName,
                        readBookNum, dakaNum, party.getSubject());
                dakaFeel = content;
                SpannableStringBuilder spanContent = MyTextUtil.getIndentSpan(content);
                tvContent.setText(spanContent);
            }
        }

        day = DateFormat.yearMonthDay(System.currentTimeMillis());
    }

    @Override
    protected void initListener() {
        // All four share buttons must have been found, or no listener is attached at all.
        if (llWeixinCircle == null || llWeixin == null || llQQ == null || llQQZone == null)
            return;

        llWeixinCircle.setOnClickListener(new OnShareClickListener(SHARE_MEDIA.WEIXIN_CIRCLE));
        llWeixin.setOnClickListener(new OnShareClickListener(SHARE_MEDIA.WEIXIN));
        llQQ.setOnClickListener(new OnShareClickListener(SHARE_MEDIA.QQ));
        llQQZone.setOnClickListener(new OnShareClickListener(SHARE_MEDIA.QZONE));
    }

    /**
     * true means the count already includes today's daka, so the stored dakaFeel text is reused;
     * false rebuilds the title with dakaNum + 1 for the daka this share will add, e.g. 6 becomes
     * 7.
     */
    private String getShareTitle(boolean isAddNum) {
        if (isAddNum) return dakaFeel;
        return PartyShareUtil.getDakaShareTitle(bookName, readBookNum,
                dakaNum + 1, party.getSubject());
    }

    private String getShareMsg() {
        String schoolName = student.getSchoolname();
        String msg;
        // A school name equal to "未知" is passed on as null, so the message is built without a
        // school.
        if (schoolName.equals("未知")) {
            msg = PartyShareUtil.getDakaShareMsg(null, party.getSubject());
        } else {
            msg = PartyShareUtil.getDakaShareMsg(schoolName, party.getSubject());
        }

        return msg;
    }

    /**
     * Follows the same rule as getShareTitle: true keeps dakaNum, false adds one, so with dakaNum
     * 6 a first share gets daynum=7.
     */
    private String getShareUrl(boolean isAddNum) {
        String url;
        if (isAddNum) {
            url = getShareUrlByIsAddNum(dakaNum);
        } else {
            url = getShareUrlByIsAddNum(dakaNum + 1);
        }

        return url;
    }

    /**
     * The parameter shadows the field dakaNum, so daynum takes whichever value getShareUrl passed
     * in, while the other query values come from fields and inherited state.
     */
    private String getShareUrlByIsAddNum(int dakaNum) {
        String url;
        url = "http://app.example/ApiService/partyshare/daka/index.html" +
                "?recordid=" + readpartyRecord.getId() +
                "&userid=" + student.getUser().getId() +
                "&partyid=" + partyid +
                "&studentid=" + student.getId() +
                "&booknum=" + readBookNum +
                "&daynum=" + dakaNum;
        return url;
    }

    /**
     * The cache holds one date string under "daka_data"; today counts as done when that string
     * contains today's yearMonthDay text.
     */
    private boolean isTodayDaka() {
        if (cacheUtil == null) cacheUtil = new CacheUtil(getContext(), "daka");
        String dataData = cacheUtil.get("daka_data");
        if (dataData != null && dataData.contains(DateFormat.yearMonthDay(System.currentTimeMillis())))
            return true;
        else
            return false;
    }

    /**
     * The date is written only when today is not already stored, so at most one value, the latest
     * day, is kept.
     */
    private void setTodayDaka() {
        if (cacheUtil == null) cacheUtil = new CacheUtil(getContext(), "daka");

        String data = cacheUtil.get("daka_data");
        if (data == null || !data.contains(DateFormat.yearMonthDay(System.currentTimeMillis())))
            cacheUtil.put("daka_data", DateFormat.yearMonthDay(System.currentTimeMillis()));
    }

    /**
     * One listener per platform; the platform chosen here is passed to the share call.
     */
    class OnShareClickListener implements OnClickListener {
        private SHARE_MEDIA platform;

        public OnShareClickListener(SHARE_MEDIA platform) {
            this.platform = platform;
        }

        @Override
        public void onClick(View view) {
            if (!isCanEntry()) return;
            // When ifUnCompCanEntry(4) fails, a toast asks the user to finish the reading
            // reflection first and nothing is shared.
            if (!ifUnCompCanEntry(4)) {
                Toastu.show(getContext(), "请先完成读后感哦");
                return;
            }
            if (platform == null) return;
            final String content = getShareMsg();
            String title;
            String url;
            // the daka count is increased only on the first share of the day
            if (readpartyRecord.getRecordProgress() >= 4 || isTodayDaka()) {
                title = getShareTitle(true);
                url = getShareUrl(true);
            } else {
                title = getShareTitle(false);
                url = getShareUrl(false);
                setTodayDaka();
            }
            // getContext() is cast to Activity, so this view must be hosted in an Activity
            // context.
            new ShareUtil().shareOnePlatformNoShareEvent((Activity) getContext(),
                    platform, url, title, content, "http://static.example/resource/readparty.jpg");
            // The server call is made on every tap that reaches this point, independent of how the
            // share itself turns out, and it sends dakaFeel as built in showData.
            TaskNetConnect.postImproveDaka(key, partyid, studentid, dakaFeel,
                    readpartyRecord.getId(), new GsonResolver.OnObjectListener() {
                        @Override
                        public void success(Object object) {
                            ReadpartyRecord result = (ReadpartyRecord) object;
                            // recordProgress is inherited state; only a step of exactly one
                            // between it and the returned record's progress posts a TaskCardEvent
                            // with 5.
                            if (result.getRecordProgress() - recordProgress == 1) {
                                EventBus.getDefault().post(new TaskCardEvent(getContext(), 5));
                            }
                            LogUtil.log("添加打卡成功");
                        }
                    }, new GsonResolver.OnFailListener() {
                        @Override
                        public void fail() {
                            onFail();
                        }
                    });
        }

        private void onFail() {
            ((Activity)getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toastu.show(getContext(), "添加打卡失败");
                }
            });
        }
    }
}
