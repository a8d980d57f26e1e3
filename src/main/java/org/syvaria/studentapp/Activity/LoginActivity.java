/*
 * Login screen that checks that both the username and password fields are non-empty, wraps them in
 * a User and posts a LoginEvent on the default EventBus, passing this activity along. actionSuc
 * shows the returned message, opens HomeActivity and finishes; actionFailed only shows the
 * message. A register link opens RegisterActivity. Both the on-screen back button and the system
 * back key share a press-twice-to-exit rule kept in backTime. Activity results are forwarded to
 * the social login layout.
 */
package org.syvaria.studentapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.R;

import privanor.Bean.User;
import privanor.Event.ExitEvent;
import privanor.Event.LoginEvent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;
import privanor.customview.BackBtn;
import privanor.customview.SocialLoginLayout;

/**
 * 登陆界面
 */

public class LoginActivity extends BaseActivity implements IUIhandler {

    @Bind(R.id.loginbutton)
    Button login;
    @Bind(R.id.username)
    EditText userNameEdit;
    @Bind(R.id.password)
    EditText passWordEdit;
    @Bind(R.id.backBtn)
    BackBtn backBtn;
    /**
     * Time in ms of the last back press that showed the exit prompt; it is 0 until the first
     * press, so the first press always prompts.
     */
    private long backTime;
    /**
     * Rebuilt by checkUserInfo on each valid attempt and sent inside the LoginEvent.
     */
    private User user;
    private SocialLoginLayout socialLoginLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // Binding after setContentView fills login, userNameEdit, passWordEdit and backBtn, which
        // initListener dereferences next.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }


    @Override
    protected void initView(){
        socialLoginLayout = (SocialLoginLayout) findViewById(R.id.social_login_layout);
        socialLoginLayout.setType("student");
    }

    @Override
    protected void initData() {

    }

    private boolean checkUserInfo() {
        boolean correct = true;
        String userName = userNameEdit.getText().toString();
        String passWord = passWordEdit.getText().toString();

        // Only emptiness is checked, so whitespace passes: username " " and password "a" both have
        // length 1 and build a User.
        if (userName.length() < 1 || passWord.length() < 1){
            Toast.makeText(this,"用户信息格式错误",Toast.LENGTH_SHORT).show();
            correct = false;
        }else{
            user = new User();
            user.setPassword(passWordEdit.getText().toString());
            user.setUsername(userNameEdit.getText().toString());
        }
        return correct;
    }

    @Override
    public void initListener() {
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUserInfo()){
                    // Posted only after checkUserInfo returned true, so user holds this click's
                    // input.
                    LoginEvent event = new LoginEvent(0, LoginActivity.this ,user);
                    event.loading(LoginActivity.this);
                    EventBus.getDefault().post(event);
                }
            }
        });
        findViewById(R.id.register_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With backTime 10000 and a press at 11500, the gap is 1500, within 2000 ms, and
                // the app exits; a press at 12500 (gap 2500) instead resets backTime and prompts
                // again.
                if ((new Date()).getTime() - backTime > 2000) {
                    backTime = (new Date()).getTime();
                    Toast.makeText(LoginActivity.this,getResources().getString(R.string.confirm_exit),Toast.LENGTH_SHORT).show();
                } else {
                    ExitEvent.exitApp();
                }
            }
        });
    }


    @Override
    public void actionSuc(final Object info) {
        // UI work is posted through runOnUiThread so it runs on the main thread whichever thread
        // calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // info is cast to String, so any other non-null type throws ClassCastException
                // here.
                Toast.makeText(LoginActivity.this,(String) info, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void actionFailed(final Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this,(String) info, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same two-second rule as the backBtn listener and the same backTime, so one press on each
        // within 2000 ms also exits.
        if ((new Date()).getTime() - backTime > 2000) {
            backTime = (new Date()).getTime();
            Toast.makeText(LoginActivity.this,getResources().getString(R.string.confirm_exit),Toast.LENGTH_SHORT).show();
        } else {
            ExitEvent.exitApp();
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to the social layout's share API object so results of activities it
        // launched reach it.
        socialLoginLayout.getUmShareAPI().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
