/*
 * The entry screen for listening. actionStart stores the user, key and school name in UserData
 * before starting the activity. initData requests the main banners and the hot books by category,
 * and each reply is applied to its view on the UI thread. The collect button opens
 * CollectManagerActivity.
 */
package com.syvaria.listenbooklibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvaria.listenbooklibrary.bean.Banner;
import com.syvaria.listenbooklibrary.bean.Book;
import com.syvaria.listenbooklibrary.util.DataNetHelper;
import com.syvaria.listenbooklibrary.util.UserData;
import com.syvaria.listenbooklibrary.view.common.BookImgPlayer;
import com.syvaria.listenbooklibrary.view.main.MainRecommend;

import java.util.ArrayList;
import java.util.Map;

import privanor.Bean.User;
import privanor.Interface.BaseActivity;

/**
 * 听书主页：轮播图、按分类的热门书、进入我的收藏
 */
public class ListenMainActivity extends BaseActivity {

    private BookImgPlayer bookImgPlayer;
    private MainRecommend mainRecommend;

    public static void actionStart(Context context, User user, String key, String schoolname) {
        // UserData.init runs before startActivity, so those values are already set by the time
        // this activity's onCreate runs.
        UserData.init(user, key, schoolname);
        context.startActivity(new Intent(context, ListenMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_main);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        bookImgPlayer = (BookImgPlayer) findViewById(R.id.activity_listen_main_banner);
        // Both views must be looked up before initData, because its callbacks write into them.
        mainRecommend = (MainRecommend) findViewById(R.id.activity_listen_main_recommend);
    }

    @Override
    protected void initData() {
        // The banner list is passed to the player even when it is null, unlike the hot-list reply
        // below, which skips a null map.
        DataNetHelper.bookBanner("main", this, new DataNetHelper.BookBannerListener() {
            @Override
            public void onSuccess(final ArrayList<Banner> bannerList) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bookImgPlayer.init(bannerList);
                    }
                });
            }
        });
        DataNetHelper.mainHot(this, new DataNetHelper.MainHotListener() {
            @Override
            public void onSuccess(final Map<String, ArrayList<Book>> lists) {
                // A null map leaves the recommend view unchanged.
                if (lists != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainRecommend.initDataAndShow(lists);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.activity_listen_main_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectManagerActivity.actionStart(ListenMainActivity.this);
            }
        });
    }
}
