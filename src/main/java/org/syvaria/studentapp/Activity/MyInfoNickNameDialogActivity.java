/*
 * Dialog-style screen for changing the nickname. Confirm posts a UserEvent with action code 7
 * carrying the typed text. Success returns it in the "nickname" extra with result code 21 and
 * closes, while failure only shows a message.
 */
package org.syvaria.studentapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.R;

import privanor.Event.UserEvent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;

/**
 * 修改昵称对话框Activity
 */

public class MyInfoNickNameDialogActivity extends BaseActivity implements IUIhandler{
    private EditText editText;
    private TextView confirm;
    private TextView cancle;
    /**
     * Captured on each confirm and read by actionSuc for the result extra.
     */
    private String nickname;
    public static final int RESULT_NICK_NAME_CODE = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_nick_name_dialog);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        editText = (EditText) findViewById(R.id.my_person_info_nick_name_edittext);
        confirm = (TextView) findViewById(R.id.my_person_info_change_nick_name);
        cancle = (TextView) findViewById(R.id.my_person_info_cancle_change_nick_name);
    }

    /**
     * Nothing is prefilled; the field starts as the layout defines it.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No check is made, so empty or long text is posted exactly as typed.
                nickname = editText.getText().toString();
                UserEvent userEvent = new UserEvent(7, MyInfoNickNameDialogActivity.this);
                userEvent.setNickname(nickname);
                EventBus.getDefault().post(userEvent);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void actionSuc(Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("nickname",nickname);
                // 21 differs from the name dialog's 20, so a single onActivityResult can tell the
                // two results apart by resultCode.
                setResult(RESULT_NICK_NAME_CODE,intent);
                Toast.makeText(MyInfoNickNameDialogActivity.this,"修改昵称成功",Toast.LENGTH_SHORT).show();
                MyInfoNickNameDialogActivity.this.finish();
            }
        });
    }

    @Override
    public void actionFailed(Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyInfoNickNameDialogActivity.this,"修改昵称失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
