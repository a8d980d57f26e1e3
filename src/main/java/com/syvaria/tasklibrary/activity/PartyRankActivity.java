/*
 * Shows one ranking page of a reading activity in a web view and lets the user share it.
 * actionStart packs the URL, title and Party into the Intent, and initData reads them back and
 * builds the share title and message from the party's subject. setDataToView sets the top title
 * and loads the URL. The share button passes the same URL, both texts and a fixed image address to
 * ShareUtil.
 */
package com.syvaria.tasklibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvaria.tasklibrary.R;

import privanor.Bean.party.Party;
import privanor.Interface.BaseActivity;
import privanor.Util.user.ShareUtil;
import privanor.Util.user.UserType;
import privanor.Util.view.Toastu;
import privanor.customview.CustomeWebview;

/**
 * 活动排行界面
 */
public class PartyRankActivity extends BaseActivity {

    private TextView tvTopTitle;
    private ImageView shareBtn;
    private CustomeWebview rankWebView;

    //传过来的参数
    private String nowUrl;
    private String title;
    private Party party;

    private String shareTitle;
    private String shareMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_rank);
        // initData must run first: setDataToView reads title and nowUrl, and the share listener
        // reads the texts that initData builds.
        initData();
        initView();
        initListener();
        setDataToView();
    }

    public static void actionStart(Context context, String url, String title, Party party){
        // A null party shows a please-wait toast instead of opening the screen, since initData
        // calls party.getSubject() without a check.
        if(party == null){
            Toastu.show(context, "数据还没有准备好哦 请稍后");
        }else {
            Intent intent = new Intent(context, PartyRankActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("party", party);
            context.startActivity(intent);
        }
    }

    //初始化数据
    @Override
    protected void initData() {
        nowUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        party = (Party) getIntent().getSerializableExtra("party");

        // Teachers get wording for an activity they organised, and other user types wording for
        // one they joined; both embed the subject between # marks.
        if (UserType.getType(this) == UserType.TEACHER) {
            shareTitle = "裤兜书院|我组织的#" + party.getSubject() + "#活动张榜了，快来围观我的读书排行吧！";
        } else {
            shareTitle = "裤兜书院|我参加的#" + party.getSubject() + "#活动张榜了，快来围观我的读书排行吧！";
        }

        shareMsg = "想秀一秀自己的阅读量，进入排行榜吗？赶快参加我的" + party.getSubject() + "活动，组团读书吧！";
    }

    //初始化View
    @Override
    protected void initView() {
        tvTopTitle = (TextView) findViewById(R.id.top_title_text);
        shareBtn = (ImageView) findViewById(R.id.top_share_btn);
        rankWebView = (CustomeWebview) findViewById(R.id.party_rank_webview);
    }

    // 初始化监听器
    @Override
    protected void initListener() {
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil shareUtil = new ShareUtil();
                shareUtil.shareAllPlatform(PartyRankActivity.this, nowUrl, shareTitle, shareMsg, "http://media.example/resource/readparty_rank.jpg");
            }
        });
    }

    /** 把数据填充到View */
    private void setDataToView(){
        tvTopTitle.setText(title);
        rankWebView.loadUrl(nowUrl);
    }
}
