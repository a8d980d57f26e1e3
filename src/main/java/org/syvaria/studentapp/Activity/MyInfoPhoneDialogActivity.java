/*
 * Lets the user edit and submit a phone number. The field is prefilled from the shared user data.
 * A confirm tap validates the number and posts a UserEvent, then a behavior event, on the default
 * EventBus. The outcome arrives through the IUIhandler callbacks actionSuc or actionFailed. The
 * phone field written in the click handler is read later in actionSuc, so the success result
 * carries the number last submitted.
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

import privanor.Event.BehaviorEvent;
import privanor.Event.UserEvent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;
import privanor.Util.view.RegexValidator;

public class MyInfoPhoneDialogActivity extends BaseActivity implements IUIhandler {

    private TextView confirm;
    private TextView cancle;
    private EditText editText;
    private String phone;
    /**
     * Result code passed to setResult on success, together with a "phone" extra holding the
     * submitted number.
     */
    public final static int RESULT_PHONE_CODE = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_phone_name_dialog);
        // initView must run first because initData and initListener both dereference the views it
        // looks up; swapping the order would hit null fields.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        editText = (EditText) findViewById(R.id.my_person_info_phone_edittext);
        confirm = (TextView) findViewById(R.id.my_person_info_change_phone);
        cancle = (TextView) findViewById(R.id.my_person_info_cancle_change_phone);
    }

    @Override
    protected void initData() {
        //回填手机号数据
        editText.setText(DataFactory.getInstance().getUser().getPhone());
    }

    @Override
    protected void initListener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field rather than a local so that actionSuc, which runs after the
                // asynchronous reply, can return the number that was sent.
                phone = editText.getText().toString();
                if (RegexValidator.IsChinaMobilePhoneNumber(phone)){

                    // Built with type 8 and this activity as the second argument; the activity
                    // implements IUIhandler, whose actionSuc and actionFailed form the reply path
                    // for this screen.
                    UserEvent event = new UserEvent(8, MyInfoPhoneDialogActivity.this);
                    event.setPhone(phone);
                    EventBus.getDefault().post(event);

                    // Posted right after the UserEvent and before any reply, so it goes out
                    // whether or not the binding later succeeds.
                    EventBus.getDefault().post(BehaviorEvent.BIND_PHONE);
                } else {
                    Toast.makeText(MyInfoPhoneDialogActivity.this,
                            getResources().getString(R.string.phone_unformat), Toast.LENGTH_SHORT).show();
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
        // Moves the work onto the UI thread, since the callback thread is not fixed here and
        // Toasts, results and finish belong on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                MyInfoPhoneDialogActivity.this.setResult(RESULT_PHONE_CODE, intent);
                Toast.makeText(MyInfoPhoneDialogActivity.this,
                        getResources().getString(R.string.phone_bind), Toast.LENGTH_SHORT).show();
                MyInfoPhoneDialogActivity.this.finish();
            }
        });

    }

    @Override
    public void actionFailed(Object info) {
        // On failure the dialog stays open with the entered number, so the user can retry or
        // cancel.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyInfoPhoneDialogActivity.this,
                        getResources().getString(R.string.phone_unbind), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
