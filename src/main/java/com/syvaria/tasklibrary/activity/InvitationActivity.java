/*
 * Lets a user page through invitation styles for an activity in a web view and share the style on
 * screen. index picks the style and stays within 1..STYLE_NUM; both arrow buttons wrap around and
 * then reload the page. Share builds its link from the same index, party and user, so the shared
 * link matches the shown style.
 */
package com.syvaria.tasklibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvaria.tasklibrary.R;
import com.syvaria.tasklibrary.util.TaskUrl;

import privanor.Bean.User;
import privanor.Bean.party.Party;
import privanor.Interface.BaseActivity;
import privanor.Util.user.ShareUtil;
import privanor.customview.CustomeWebview;

/**
 * 邀请好友参加活动：在几种邀请函样式间切换，分享当前样式
 */
public class InvitationActivity extends BaseActivity {
    /**
     * 邀请函样式 style1.html ~ style3.html
     */
    private static final int STYLE_NUM = 3;

    private TextView tvTopTitle;
    private TextView shareBtn;
    private TextView tvLast, tvNext;
    private CustomeWebview webView;
    private Party party;
    private User user;
    /**
     * Starts at 1, the first style, since the styles are numbered from 1, not 0.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        initData();
        initView();
        initListener();
        // Called last because it needs the party, the user and the web view set by the earlier
        // steps.
        showStyle();
    }

    public static void actionStart(Context context, Party party, User user) {
        Intent intent = new Intent(context, InvitationActivity.class);
        intent.putExtra("party", party);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        party = (Party) getIntent().getSerializableExtra("party");
        user = (User) getIntent().getSerializableExtra("user");
    }

    @Override
    protected void initView() {
        tvTopTitle = (TextView) findViewById(R.id.top_title_text);
        shareBtn = (TextView) findViewById(R.id.top_share_btn);
        tvLast = (TextView) findViewById(R.id.tv_last);
        tvNext = (TextView) findViewById(R.id.tv_next);
        webView = (CustomeWebview) findViewById(R.id.invitation_webview);
        tvTopTitle.setText("邀请好友");
    }

    @Override
    protected void initListener() {
        tvLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps backwards: from 1 it goes to STYLE_NUM, so with three styles 1 becomes 3.
                index = index > 1 ? index - 1 : STYLE_NUM;
                showStyle();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps forwards: from 3 it goes back to 1.
                index = index < STYLE_NUM ? index + 1 : 1;
                showStyle();
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and text are built from the user's real name and the party subject, so
                // user and party must both be non-null.
                new ShareUtil().shareAllPlatform(InvitationActivity.this, TaskUrl.getInvitationUrl(index, party, user),
                        user.getRealname() + "邀请你参加#" + party.getSubject() + "#活动",
                        "快来和我一起参加" + party.getSubject() + "活动，组团读书吧！", "http://static.example/resource/readparty.jpg");
            }
        });
    }

    private void showStyle() {
        // Each call loads a fresh URL for the current index.
        webView.loadUrl(TaskUrl.getInvitationUrl(index, party, user));
    }
}
