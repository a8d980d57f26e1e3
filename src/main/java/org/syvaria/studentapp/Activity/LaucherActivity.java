/*
 * Splash screen that shows a version label, picks the next screen from stored login data and opens
 * it after about one second. initData chooses the target intent and builds a Handler on the main
 * thread. actionStart then sleeps on a worker thread and signals that handler, which starts the
 * target and finishes the splash.
 */
package org.syvaria.studentapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Event.BehaviorEvent;
import privanor.Interface.BaseActivity;

public class LaucherActivity extends BaseActivity {
    /**
     * Delay in milliseconds before the splash moves on.
     */
    private final int LAUCHER_TIME=1000;
    private Handler handler;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        // Must follow initData, since the worker thread sends to handler, which initData creates.
        actionStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    private void actionStart() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(LAUCHER_TIME);
                    handler.sendEmptyMessage(0);
                }catch (Exception e){

                }
            }
        };
        thread.start();
    }

    @Override
    protected void initData() {
        DataFactory dataFactory = DataFactory.getInstance();
        String token = dataFactory.getToken();
        dataFactory.getLoginNum() ;
        int userId = dataFactory.getUserId();
        int studentId = dataFactory.getStudentId();
        // Any missing login value, meaning a null token or a zero user or student id, sends the
        // user to login. Otherwise home opens and a LOGIN behaviour event is posted.
        if (token == null || userId == 0 || studentId == 0) {
            intent=new Intent(LaucherActivity.this, LoginActivity.class);
        }else {
            intent=new Intent(LaucherActivity.this, HomeActivity.class);
            EventBus.getDefault().post(BehaviorEvent.LOGIN);
        }

        // Created on the main thread, so startActivity and finish run there even though the
        // message comes from the worker thread.
        handler=new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                startActivity(intent);
                finish();
            }
        };
    }

    @Override
    protected void initView() {
        TextView version = (TextView) findViewById(R.id.app_version);
        version.setText("v3.3.13");
    }
}
