/*
 * Lets the user pick one of three rankings of a reading activity and opens it in
 * PartyRankActivity. initData reads the Party and an optional Student from the Intent and builds
 * three page URLs in the fixed order score, invite, praise. Each row's click listener passes a
 * type constant to actionStartData, which turns it into a URL index and a title before starting
 * the ranking screen. initData has to run before any click, since actionStartData reads rankUrls.
 */
package com.syvaria.tasklibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.R;

import java.util.ArrayList;

import privanor.Bean.Student;
import privanor.Bean.party.Party;
import privanor.Interface.BaseActivity;

/**
 * 活动排行界面
 */
public class RankTypeListActivity extends BaseActivity {

    /**
     * Each value equals the index of the matching page in rankUrls: score 0, invite 1, praise 2.
     */
    private static final int SCORE = 0;
    private static final int INVITE = 1;
    private static final int ZAN = 2;

    private TextView tvTopTitle;
    private AutoLinearLayout llScore;
    private AutoLinearLayout llZan;
    private AutoLinearLayout llInvite;

    //数据
    private Party party;
    private Student student;
    /**
     * Starts empty and stays empty when no party arrives in the Intent, because initRankUrlData
     * fills it only for a non-null party.
     */
    private ArrayList<String> rankUrls = new ArrayList<>();

    //传到新的Activity
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_type_list);
        initData();
        initView();
        initListener();
        setDataToView();
    }

    public static void actionStart(Context context, Party party){
        Intent intent = new Intent(context, RankTypeListActivity.class);
        intent.putExtra("party", party);
        context.startActivity(intent);
    }

    /**
     * Passing a student adds a studentid parameter to each ranking URL; the two-argument overload
     * leaves student null.
     */
    public static void actionStart(Context context, Party party, Student student){
        Intent intent = new Intent(context, RankTypeListActivity.class);
        intent.putExtra("party", party);
        intent.putExtra("student", student);
        context.startActivity(intent);
    }

    //初始化数据
    @Override
    protected void initData() {
        party = (Party) getIntent().getSerializableExtra("party");
        student = (Student) getIntent().getSerializableExtra("student");
        initRankUrlData();
    }

    private void initRankUrlData() {
        if (party != null && student != null) {
            // For party id 7 and student id 12 this gives ?partyid=7&studentid=12, so the first
            // URL ends in score.html?partyid=7&studentid=12.
            String extrParma = "?partyid=" + party.getId() + "&studentid=" + student.getId();
            rankUrls = new ArrayList<>();
            rankUrls.add("http://app.example/ApiService/partyshare/readrank/score.html" + extrParma);
            rankUrls.add("http://app.example/ApiService/partyshare/readrank/invite.html" + extrParma);
            rankUrls.add("http://app.example/ApiService/partyshare/readrank/praise.html" + extrParma);
        } else if (party != null){
            // Without a student only the party id is sent, for example ?partyid=7.
            String extrParma = "?partyid=" + party.getId();
            rankUrls = new ArrayList<>();
            rankUrls.add("http://app.example/ApiService/partyshare/readrank/score.html" + extrParma);
            rankUrls.add("http://app.example/ApiService/partyshare/readrank/invite.html" + extrParma);
            rankUrls.add("http://app.example/ApiService/partyshare/readrank/praise.html" + extrParma);
        }
    }

    //初始化View
    @Override
    protected void initView() {
        tvTopTitle = (TextView) findViewById(R.id.top_title_text_title_text);
        llScore = (AutoLinearLayout) findViewById(R.id.ll_score);
        llZan = (AutoLinearLayout) findViewById(R.id.ll_zan);
        llInvite = (AutoLinearLayout) findViewById(R.id.ll_invite);
    }

    // 初始化监听器
    @Override
    protected void initListener() {
        // 积分榜
        llScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStartData(SCORE);
            }
        });
        // 被赞榜
        llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStartData(ZAN);
            }
        });
        // 邀请榜
        llInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStartData(INVITE);
            }
        });
    }

    /**
     * url and title are fields, so a type outside the three constants leaves the values from the
     * previous click in place.
     */
    private void actionStartData(int type){
        if (type == SCORE) {
            url = rankUrls.get(0);
            title = "打卡积分榜";
        } else if (type == ZAN){
            url = rankUrls.get(2);
            title = "集赞榜";
        } else if (type == INVITE){
            url = rankUrls.get(1);
            title = "邀请好友榜";
        }

        // The Party is forwarded because PartyRankActivity refuses to open without it and builds
        // its share texts from it.
        PartyRankActivity.actionStart(RankTypeListActivity.this, url, title, party);
    }

    /** 把数据填充到View */
    private void setDataToView(){
        tvTopTitle.setText("排行榜");
    }
}
