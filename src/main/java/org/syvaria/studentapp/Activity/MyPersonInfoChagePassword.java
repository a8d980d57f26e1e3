/*
 * Change-password screen whose fields are bound by ButterKnife. A confirm tap runs local checks on
 * the three inputs. Only when they pass does it post a UserEvent of type 5 with the old and new
 * password on the default EventBus. The reply comes back through actionSuc or actionFailed, and
 * both can close the screen. Success is acted on only when the reply is a UserEvent of type 5.
 */
package org.syvaria.studentapp.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.R;

import privanor.Event.UserEvent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;

public class MyPersonInfoChagePassword extends BaseActivity implements IUIhandler {

    @Bind(R.id.my_person_info_change_password_old_password)
    EditText oldPassword;
    @Bind(R.id.my_person_info_change_password_new_password)
    EditText newPassword;
    @Bind(R.id.my_person_info_change_password_again_password)
    EditText againPassword;
    @Bind(R.id.confirm_change_password)
    TextView confirmChange;

    private String oldString, newString, againString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_person_info_chage_password);
        // Must follow setContentView because the views are looked up in the inflated layout;
        // initListener then relies on confirmChange already being set.
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        //点击"确定"修改密码
        confirmChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    // Sends the strings that check() just stored in the fields, so check must run
                    // first on every tap.
                    UserEvent event = new UserEvent(5, MyPersonInfoChagePassword.this);
                    event.setOldpassword(oldString);
                    event.setNewpassword(newString);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * 本地验证
     */
    private boolean check() {
        // Checks run in order, and the first failure shows its toast and returns false. Example:
        // old "a", new "b", again "c" passes the three emptiness checks and stops on the mismatch
        // message.
        oldString = oldPassword.getText().toString();
        newString = newPassword.getText().toString();
        againString = againPassword.getText().toString();

        if (oldString.length() == 0) {
            Toast.makeText(MyPersonInfoChagePassword.this,"旧来密码不能为空",Toast.LENGTH_SHORT).show();
        } else if (newString.length() == 0) {
            Toast.makeText(MyPersonInfoChagePassword.this,"新密码不能为空",Toast.LENGTH_SHORT).show();
        } else if (againString.length() == 0) {
            Toast.makeText(MyPersonInfoChagePassword.this,"确认密码不能为空",Toast.LENGTH_SHORT).show();
        } else if (!newString.equals(againString)) {
            Toast.makeText(MyPersonInfoChagePassword.this,"新密码和确认密码不一致",Toast.LENGTH_SHORT).show();
        } else if (againString.equals(oldString)) {
            // By this point againString equals newString, so this rejects a new password identical
            // to the old one.
            Toast.makeText(MyPersonInfoChagePassword.this,"旧密码不能和新密码相同",Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void actionSuc(final Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply that is not a UserEvent of type 5 is ignored, and the screen stays open.
                if (info != null && info instanceof UserEvent) {
                    UserEvent event = (UserEvent) info;
                    if (event.getType() == 5) {
                        Toast.makeText(MyPersonInfoChagePassword.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                        MyPersonInfoChagePassword.this.finish();
                    }
                }

            }
        });

    }

    @Override
    public void actionFailed(final Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failure also closes the screen, so the user has to reopen it to try again.
                Toast.makeText(MyPersonInfoChagePassword.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                MyPersonInfoChagePassword.this.finish();
            }
        });
    }
}
