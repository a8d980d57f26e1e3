/*
 * Shows a dialog after registration that asks for an invite code and submits it to the server. The
 * user cannot dismiss it by pressing back or tapping outside, so it only closes after a successful
 * submission or after confirming one of the two cancel alerts. Confirm validates the field and
 * then posts the trimmed code to a path built from the current user's id, with the shared key as a
 * parameter. Every network outcome is handed back through the owning Activity's runOnUiThread, so
 * the loading indicator, toasts and dismiss all run on the main thread. Both successful submission
 * and confirmed skipping clear the first-login flag in DataFactory.
 */
package org.syvaria.studentapp.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.User;
import privanor.Event.InitDataEvent;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.PostCallback;
import privanor.Util.view.ValidatorUtil;
import privanor.customview.LoadingDialog;

/**
 * 用于用户注册后填写邀请码
 */
public class InviteCodeDialog extends Dialog {
    private DataFactory dataFactory = DataFactory.getInstance();
    private Activity activity;
    private EditText invitecodeEdit;
    private TextView confirm;
    private TextView cancel;
    private LoadingDialog loadingDialog;
    public InviteCodeDialog(Context context)
    {
        super(context);
        // The cast requires the Context to be an Activity, or construction throws
        // ClassCastException. The Activity is kept so the network callbacks can reach the UI
        // thread.
        activity=(Activity) context;
        loadingDialog=new LoadingDialog(activity);
        // Android only accepts requestWindowFeature before content is added, so this call must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invite_code);
        // With both cancel paths disabled, the only ways out are the success path and the dismiss
        // buttons in the two alert dialogs.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // initView must run before initListener, because the listeners are attached to the views
        // it looks up.
        initView();
        initListener();
    }

    /**
     * 得到布局控件
     */
    private void initView()
    {
        invitecodeEdit=(EditText) findViewById(R.id.dialog_invite_code_edit_text);
        cancel=(TextView) findViewById(R.id.dialog_invite_code_cancel);
        confirm=(TextView) findViewById(R.id.dialog_invite_code_confirm);
    }

    private void initListener()
    {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validation fails, checkRegister has already shown a toast, so the click
                // does nothing more.
                if(checkRegister())
                {
                    User user=dataFactory.getUser();
                    // A null user means DataFactory has no data loaded yet. No request is sent,
                    // and a toast asks the user to retry later.
                    if(user!=null)
                    {
                        loadingDialog.show();
                        // The URL is built from path segments user, id, invitecode and the code,
                        // with leading and trailing spaces trimmed from the code. For example, id
                        // 42 and input " ab1 " produce the segments user/42/invitecode/ab1, and
                        // the key is added as a parameter.
                        OkHttpHandler.post().url("http://app.example/ApiService").tier("user").tier(String.valueOf(user.getId()))
                                .tier("invitecode").tier(invitecodeEdit.getText().toString().trim())
                                .addParam("key",dataFactory.getKey()).build().execute(new PostCallback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // A transport failure is shown to the user with the same
                                // wrong-code message as a rejected code, after the loading
                                // indicator is hidden.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingMiss();
                                        Toast.makeText(getContext(),"邀请码有误，请检查后重新填写",Toast.LENGTH_LONG).show();
                                    }
                                });

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Any unsuccessful HTTP status is treated as an invalid code. The
                                // dialog stays open so the user can edit the code and resubmit.
                                if(response.isSuccessful())
                                {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // InitDataEvent(2) is posted to EventBus subscribers
                                            // before the flag is cleared and the dialog is
                                            // dismissed.
                                            EventBus.getDefault().post(new InitDataEvent(2));
                                            dataFactory.setFirstLogin(false);
                                            dismiss();
                                            loadingMiss();
                                            Toast.makeText(getContext(),"成功获取10酷币，奖励可在我的信息中查看",Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                                else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingMiss();
                                            Toast.makeText(getContext(),"邀请码有误，请检查后重新填写",Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }
                        });
                    }
                    else
                    {
                        Toast.makeText(getContext(),"数据还没有准备好，请稍候再试",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text picks the alert: an empty field leads to
                // showConfirmNoneInviteCodeDialog, and any entered text leads to
                // showCheckNoneInviteCodeDialog.
                if(!invitecodeEdit.getText().toString().trim().equals(""))
                {
                    showCheckNoneInviteCodeDialog();
                }
                else {
                    showConfirmNoneInviteCodeDialog();
                }
            }
        });
    }

    /**
     * 校验数据是否填写
     */
    public boolean checkRegister()
    {
        // The field is valid only when ValidatorUtil returns a null or empty message. Any other
        // message is shown as a long toast and false is returned.
        boolean isCheckValid=true;
        String result=ValidatorUtil.GetCheckUserValidateMessage(invitecodeEdit);
        if((!TextUtils.isEmpty(result)))
        {
            Toast.makeText(getContext(),result,Toast.LENGTH_LONG).show();
            isCheckValid=false;
        }
        return isCheckValid;
    }

    /**
     * 当用户不填写邀请码但点击不注册的时候弹出的提示框
     */
    private void showConfirmNoneInviteCodeDialog()
    {
        // The positive button has no action and only closes the alert, leaving the invite dialog
        // open. The negative button clears the first-login flag and dismisses the invite dialog.
        new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("不填写邀请码就没有相应的酷币奖励了哦！是否在继续考虑一下？")
                .setPositiveButton("继续填写", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dataFactory.setFirstLogin(false);
                dismiss();
            }
        }).create().show();
    }

    /**
     * 填写完数据确定不注册所弹出的提示框
     */
    private void showCheckNoneInviteCodeDialog()
    {
        // The button roles are the reverse of the other alert: here the positive button clears the
        // flag and dismisses, and the negative button keeps the invite dialog open.
        new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("你填写了邀请码，取消的话会没有邀请的奖励哦！确定要取消此步进行注册吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dataFactory.setFirstLogin(false);
                        dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * Hides the loading indicator on every response path. The null check guards the call.
     */
    private void loadingMiss()
    {
        if(loadingDialog!=null)
        {
            loadingDialog.miss();
        }
    }
}
