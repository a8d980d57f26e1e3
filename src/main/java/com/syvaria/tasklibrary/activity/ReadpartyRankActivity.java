/*
 * Shows the rankings of a reading activity on one screen: a pull-down list offers three ranking
 * types, and the chosen one loads into a web view that the share button can then send out.
 * initData reads the Party and optional Student and builds the three URLs and the share texts.
 * setDataToView fills the list with three titles in the same order as the URLs, so a list position
 * indexes rankUrls directly. Nothing loads until the user picks an item, which also sets nowUrl
 * for sharing.
 */
package com.syvaria.tasklibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syvaria.tasklibrary.R;

import java.util.ArrayList;

import privanor.Bean.Student;
import privanor.Bean.party.Party;
import privanor.Interface.BaseActivity;
import privanor.Util.user.ShareUtil;
import privanor.Util.user.UserType;
import privanor.Util.view.LogUtil;
import privanor.customview.CustomeWebview;
import privanor.customview.PullDownListView;

/**
 * 活动排行界面
 */
public class ReadpartyRankActivity extends BaseActivity {

    private PullDownListView rankTypeList;
    private CustomeWebview rankWebView;
    private ImageView shareBtn;

    //数据
    private Party party;
    private Student student;
    /**
     * Holds the score, invite and praise URLs in that order; it stays null when no party is in the
     * Intent.
     */
    private ArrayList<String> rankUrls;

    /**
     * Null until a list item is chosen; the share button does nothing while it is null.
     */
    private String nowUrl;
    private String shareTitle;
    private String shareMsg;

    public static void actionStart(Context context, Party party){
        Intent intent = new Intent(context, ReadpartyRankActivity.class);
        intent.putExtra("party", party);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, Party party, Student student){
        Intent intent = new Intent(context, ReadpartyRankActivity.class);
        intent.putExtra("party", party);
        intent.putExtra("student", student);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readparty_rank);
        // initData runs first because the list listener reads rankUrls and the share button reads
        // the texts built there.
        initData();
        initView();
        initListener();
        setDataToView();
    }

    //初始化View
    @Override
    protected void initView() {
        rankTypeList = (PullDownListView) findViewById(R.id.party_rank_pull_list);
        shareBtn = (ImageView) findViewById(R.id.party_rank_share);
        rankWebView = (CustomeWebview) findViewById(R.id.party_rank_webview);
    }

    //初始化数据
    @Override
    protected void initData() {
        Intent intent = getIntent();
        party = (Party) intent.getSerializableExtra("party");
        student = (Student) intent.getSerializableExtra("student");
        initRankUrlData();

        // Teachers get share wording for an activity they organised, and other user types wording
        // for one they joined.
        if (UserType.getType(this) == UserType.TEACHER) {
            shareTitle = "裤兜书院|我组织的#" + party.getSubject() + "#活动张榜了，快来围观我的读书排行吧！";
        } else {
            shareTitle = "裤兜书院|我参加的#" + party.getSubject() + "#活动张榜了，快来围观我的读书排行吧！";
        }

        shareMsg = "想秀一秀自己的阅读量，进入排行榜吗？赶快参加我的" + party.getSubject() + "活动，组团读书吧！";
    }

    private void initRankUrlData() {
        if (party != null && student != null) {
            // For party 7 and student 12 each URL gets ?partyid=7&studentid=12; without a student
            // only ?partyid=7 is added.
            String extrParma = "?partyid=" + party.getId() + "&studentid=" + student.getId();
            rankUrls = new ArrayList<>();
            rankUrls.add("http://app.example/ApiService/partyshare/readrank/score.html" + extrParma);
            rankUrls.add("http://app.example/ApiService/partyshare/readrank/invite.html" + extrParma);
            rankUrls.add("http://app.example/ApiService/partyshare/readrank/praise.html" + extrParma);
        } else if (party != null){
            String extrParma = "?partyid=" + party.getId();
            rankUrls = new ArrayList<>();
            rankUrls.add("http://app.example/ApiService/partyshare/readrank/score.html" + extrParma);
            rankUrls.add("http://app.example/ApiService/partyshare/readrank/invite.html" + extrParma);
            rankUrls.add("http://app.example/ApiService/partyshare/readrank/praise.html" + extrParma);
        }
    }

    /** 把数据填充到View */
    private void setDataToView(){
        //设置数据给rankTypeList 标题 1：积分 2：邀请 3：赞
        ArrayList<String> rankTypeTitle = new ArrayList<>();
        rankTypeTitle.add("打卡积分榜");
        rankTypeTitle.add("邀请好友榜");
        rankTypeTitle.add("集赞榜");
        // Position 0 is the score ranking, 1 invite and 2 praise, matching the indices in
        // rankUrls.
        rankTypeList.show(rankTypeTitle);
    }

    // 初始化监听器
    @Override
    protected void initListener() {
        //分享
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil shareUtil = new ShareUtil();
                if (nowUrl == null) {
                    return;
                }
                shareUtil.shareAllPlatform(ReadpartyRankActivity.this, nowUrl, shareTitle, shareMsg, "http://media.example/resource/readparty_rank.jpg");
            }
        });

        //列表选项选择
        rankTypeList.initListListener(new PullDownListView.PullDownListItemListener() {
            @Override
            public void onItemClick(int position) {
                // Any exception in these three steps, such as from a null rankUrls or a position
                // past its end, is caught and only logged, so the list is not dismissed.
                try {
                    // Picking position 1, for example, loads the invite.html URL and keeps it as
                    // the page to share.
                    nowUrl = rankUrls.get(position);
                    rankWebView.loadUrl(nowUrl);
                    rankTypeList.dismiss();
                } catch (Exception e) {
                    LogUtil.log("切换页面失败");
                }
            }
        });
    }
}
