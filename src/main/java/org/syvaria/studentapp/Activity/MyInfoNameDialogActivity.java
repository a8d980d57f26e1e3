/*
 * Dialog-style screen for changing the user's real name. It prefills the field from DataFactory's
 * user, checks the input on confirm and posts a UserEvent with action code 1 on the default
 * EventBus. On success it returns the name in the "realname" extra with result code 20 and closes;
 * on failure it only shows a message.
 */
package org.syvaria.studentapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Event.UserEvent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;

/**
 * 修改姓名对话框Activity
 */

public class MyInfoNameDialogActivity extends BaseActivity implements IUIhandler {
    private EditText editText;
    private TextView confirm;
    private TextView cancle;
    /**
     * Set on every confirm click and read by actionSuc, so the result carries the text from the
     * last confirm.
     */
    private String realname;
    /**
     * Passed as the result code rather than a request code, so the caller tells this result apart
     * by resultCode.
     */
    public static final int RESULT_NAME_CODE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_name_dialog);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        editText = (EditText) findViewById(R.id.my_person_info_name_edittext);
        confirm = (TextView) findViewById(R.id.my_person_info_change_name);
        cancle = (TextView) findViewById(R.id.my_person_info_cancle_change_name);
    }

    @Override
    protected void initData() {
        // The default-name literal shows as an empty field; getRealname() must be non-null or
        // equals throws.
        if (DataFactory.getInstance().getUser().getRealname().equals("用户名")) {
            editText.setText("");
        } else {
            editText.setText(DataFactory.getInstance().getUser().getRealname());
        }
    }

    /**
     * Upper bound on String.length(), counted in UTF-16 units and without trimming.
     */
    private static final int MAX_NAME_LENGTH = 10;

    @Override
    protected void initListener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realname = editText.getText().toString();
                // Checks run in order: the default-name literal, then length, then blank. An
                // 11-character name is rejected as too long; "   " (length 3) passes the length
                // check and is then rejected as blank.
                if (realname.equals("用户名")){
                    Toast.makeText(MyInfoNameDialogActivity.this, "姓名不能和默认用户名相同", Toast.LENGTH_SHORT).show();
                } else
                if (realname.length() > MAX_NAME_LENGTH){
                    Toast.makeText(MyInfoNameDialogActivity.this,"姓名长度不能超过10位",Toast.LENGTH_SHORT).show();
                } else if (realname.trim().length() == 0){
                    Toast.makeText(MyInfoNameDialogActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else {
                    // Only input that passes all three checks is posted; the screen stays open
                    // until actionSuc or actionFailed answers.
                    UserEvent userEvent = new UserEvent(1, MyInfoNameDialogActivity.this);
                    userEvent.setUserName(realname);
                    EventBus.getDefault().post(userEvent);
                }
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
                intent.putExtra("realname",realname);
                // setResult comes before finish so the caller receives the code and the extra.
                setResult(RESULT_NAME_CODE,intent);
                Toast.makeText(MyInfoNameDialogActivity.this,getResources().getString(R.string.update_xingming_success), Toast.LENGTH_SHORT).show();
                MyInfoNameDialogActivity.this.finish();
            }
        });
    }

    @Override
    public void actionFailed(final Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyInfoNameDialogActivity.this,getResources().getString(R.string.update_xingming_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
