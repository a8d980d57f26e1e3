/*
 * Shows a modal dialog where a student types a class code to join a class. Confirm validates the
 * code, posts a ClassEvent of type 4 on the EventBus with this dialog as its result handler, and
 * shows a loading dialog; actionSuc or actionFailed then come back through IUIhandler, move onto
 * the UI thread and close the loading dialog. Declining goes through a second AlertDialog, and
 * only a final decline clears the first-login flag and dismisses.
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
import android.widget.ImageView;
import android.widget.Toast;

import org.apache.commons.lang.RandomStringUtils;
import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.Classgrounp;
import privanor.Event.ChangeDataEvent;
import privanor.Event.ClassEvent;
import privanor.Interface.IUIhandler;
import privanor.Util.view.ValidatorUtil;
import privanor.customview.LoadingDialog;

public class InviteClassDialog extends Dialog implements IUIhandler {

	private EditText inviteClassEdit;
	private ImageView cancel;
	private ImageView confirm;
	private DataFactory dataFactory = DataFactory.getInstance();
	private Activity activity;
	private LoadingDialog loadingDialog;

	public InviteClassDialog(Context context, int themeResId) {
		super(context, themeResId);
		// The cast requires an Activity context, which is later used for runOnUiThread and toasts.
		this.activity = (Activity) context;
		loadingDialog = new LoadingDialog(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_invite_class);
		// With both dismissal paths off, back or an outside tap cannot close it; the dialog ends
		// only on a join success or an explicit decline.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		initView();
		initListener();
	}

	private void initView() {
		inviteClassEdit = (EditText) findViewById(R.id.dialog_invite_code_edit_text);
		cancel = (ImageView) findViewById(R.id.dialog_invite_code_cancel);
		confirm = (ImageView) findViewById(R.id.dialog_invite_code_confirm);
	}

	private void initListener() {
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation must pass before Integer.valueOf parses the text; the loading dialog
				// shows after the event is posted.
				if (checkRegister()) {
					Classgrounp classgrounp = new Classgrounp();
					classgrounp.setClasscode(Integer.valueOf(inviteClassEdit.getText().toString()));
					EventBus.getDefault().post(new ClassEvent(4, classgrounp,InviteClassDialog.this));
					loadingDialog.show();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whitespace-only input counts as empty and picks the plain refusal prompt; any
				// other text picks the prompt about abandoning the typed code.
				if (!inviteClassEdit.getText().toString().trim().equals("")) {
					showCheckNoneInviteClassDialog();
				} else {
					showConfirmNoneInviteClassDialog();
				}
			}
		});
	}

	public boolean checkRegister() {
		boolean isSuccess = true;
		String msg = ValidatorUtil.GetCheckClassCodeValidateMessage(inviteClassEdit);
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
			isSuccess = false;
		}
		return isSuccess;
	}

	private void showCheckNoneInviteClassDialog() {
		new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("提示").setMessage("你填写了班群号，真的不加入该班群了吗？")
				.setPositiveButton("确定不加", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dataFactory.setFirstLogin(false);
						InviteClassDialog.this.dismiss();
					}
				}).setNegativeButton("再想想", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).create().show();
	}

	private void showConfirmNoneInviteClassDialog() {
		new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("提示").setMessage("真的不加入任何班群吗？加入班群会增加小伙伴的邀请数哦！")
				.setPositiveButton("继续填写", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dataFactory.setFirstLogin(false);
				InviteClassDialog.this.dismiss();
			}
		}).create().show();
	}


	@Override
	public void actionSuc(final Object info) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClassEvent classEvent = (ClassEvent) info;
				// Only a type 4 result, the join posted above, posts ChangeDataEvent(2), shows the
				// toast and closes both dialogs; other types leave the loading dialog showing.
				if (classEvent.getType() == 4)
				{
					EventBus.getDefault().post(new ChangeDataEvent(2));
					Toast.makeText(activity, "加入班群成功", Toast.LENGTH_SHORT).show();
					InviteClassDialog.this.dismiss();
					loadingDialog.miss();
				}
			}
		});
	}

	@Override
	public void actionFailed(Object info) {
		// On failure this dialog stays open so the code can be retried; only the loading dialog
		// closes.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "加入的班群不存在或班群已关闭", Toast.LENGTH_SHORT).show();
				loadingDialog.miss();
			}
		});
		RandomStringUtils.randomNumeric(8);
	}
}
