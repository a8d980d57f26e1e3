/*
 * First registration step: collects a username and password, validates them through ValidatorUtil
 * and, when they are valid, hands both strings to RegisterCodeActivity for the invite-code step.
 */
package org.syvaria.studentapp.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.syvaria.studentapp.R;

import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;
import privanor.Util.view.ValidatorUtil;

public class RegisterActivity extends BaseActivity implements IUIhandler {
    @Bind(R.id.username)
    EditText userName;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.confirm_password)
    EditText confirmPassword;
    @Bind(R.id.nextBtn)
    Button nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initData();
    }


    @Override
    protected void initData() {

    }

    @OnClick(R.id.nextBtn)
    public void onNextBtn() {
        if (checkRegister()) {
            // Passes the raw texts, which RegisterCodeActivity reads back under the "username" and
            // "password" extras.
            RegisterCodeActivity.actionStart(this, userName.getText().toString(), password.getText().toString());
        }
    }


    /**
     * Returns true when ValidatorUtil gives a null or empty message for the three fields.
     * Otherwise it shows that message in a long toast and returns false, which stops onNextBtn
     * from moving on.
     */
    public boolean checkRegister() {
        boolean result = true;
        String message = ValidatorUtil.GetCheckUserValidateMessage(userName, password, confirmPassword);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            result = false;
        }
        return result;
    }

    @Override
    public void actionSuc(Object info) {

    }

    @Override
    public void actionFailed(Object info) {

    }
}
