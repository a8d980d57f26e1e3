/*
 * Second registration step: receives the username and password from RegisterActivity through
 * intent extras, lets the user enter an invite code or skip it, and posts a RegisterEvent on the
 * EventBus with or without that code. The activity passes itself when building the event and
 * implements IUIhandler's actionSuc, which opens HomeActivity, and actionFailed, which shows a
 * toast.
 */
package org.syvaria.studentapp.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.R;

import privanor.Bean.User;
import privanor.Event.RegisterEvent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;
import privanor.Util.view.ValidatorUtil;

public class RegisterCodeActivity extends BaseActivity implements IUIhandler {
    @Bind(R.id.nextBtn)
    Button nextBtn;
    @Bind(R.id.register_invitecode)
    EditText invitecodeEdit;

    @Bind(R.id.top_title_text_title_text)
    TextView topTitle;
    @Bind(R.id.none_invite_btn)
    Button noneInviteBtn;

    private String userName;
    private String password;
    private String invite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_code);
        ButterKnife.bind(this);
        // initView and initData come after ButterKnife.bind, since initView writes to topTitle,
        // which is null until it is bound.
        initView();
        initData();

    }

    /**
     * The extra keys here must match those read in initData, or userName and password arrive as
     * null.
     */
    public static void actionStart(Context context, String userName, String password) {
        Intent intent = new Intent(context, RegisterCodeActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        topTitle.setText("输入邀请码");
    }

    @Override
    protected void initData() {
        userName = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
    }

    @OnClick(R.id.nextBtn)
    public void onNextBtn() {
        if (checkRegister()) {
            registerInviteCode();
        }
    }

    @OnClick(R.id.none_invite_btn)
    public void onNoneInviteBtn() {
        // Trims before comparing, so a code of only spaces counts as empty and registration runs
        // without the confirmation dialog.
        if(!invitecodeEdit.getText().toString().trim().equals("")) {
            showCheckNoneInviteCodeDialog();
        } else {
            registerNoneInviteCode();
        }
    }

    private void showCheckNoneInviteCodeDialog() {
        new AlertDialog.Builder(this)
                .setTitle("注册")
                .setMessage("你填写了邀请码，确定要跳过此步进行注册吗？确认的话会没有邀请的奖励哦！")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        registerNoneInviteCode();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // The negative listener does nothing itself: the dialog closes and no
                    // registration is posted.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    private void registerNoneInviteCode() {
        User user = new User();
        user.setUsername(userName);
        user.setPassword(password);
        RegisterEvent registerEvent = new RegisterEvent(this, user);
        registerEvent.loading(this);
        EventBus.getDefault().post(registerEvent);

    }

    private void registerInviteCode() {
        User user = new User();
        user.setUsername(userName);
        user.setPassword(password);
        // The invite text is sent untrimmed, exactly as typed, after checkRegister has accepted
        // it.
        invite = invitecodeEdit.getText().toString();
        RegisterEvent registerEvent = new RegisterEvent(this, user, invite);
        registerEvent.loading(this);
        EventBus.getDefault().post(registerEvent);

    }

    /**
     * Same pattern as in RegisterActivity: a null or empty ValidatorUtil message for the invite
     * field means valid. Otherwise the message is shown in a toast and onNextBtn posts nothing.
     */
    public boolean checkRegister() {
        boolean result = true;
        String message = ValidatorUtil.GetCheckUserValidateMessage(invitecodeEdit);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            result = false;
        }
        return result;
    }

    @Override
    public void actionSuc(Object info) {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void actionFailed(final Object info) {
        // Wrapped in runOnUiThread so the toast is shown on the main thread, whichever thread
        // reports the failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With info, the toast reads the failure prefix followed by info; for example,
                // info "timeout" gives "注册失败 timeout". With null, it shows a fixed text suggesting
                // the username is taken.
                Toast.makeText(RegisterCodeActivity.this, info != null ? "注册失败 " + info : "注册失败 您输入的用户名可能已经被占用", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
