/*
 * Asks the student to confirm joining a party and, on confirm, sends the join request and moves on
 * to the next screen. The constructor builds the view and then wires the two buttons; cancel only
 * dismisses the dialog. Confirm shows a loading dialog and posts the join with the stored key, the
 * party id and the student id. The success callback hands the returned ReadpartyStudent to
 * onSuccess, which switches to the UI thread, opens a screen chosen by the party's open flag and
 * finishes the host. The context must be an Activity, because it is cast to one in several places.
 */
package org.syvaria.studentapp.View.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syvaria.tasklibrary.util.TaskNetConnect;

import org.syvaria.studentapp.Activity.task.PartyIntroCalendarActivity;
import org.syvaria.studentapp.Activity.task.PartyJoinActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.party.Party;
import privanor.Bean.party.ReadpartyStudent;
import privanor.Util.data.GsonResolver;
import privanor.Util.view.Toastu;
import privanor.customview.LoadingDialog;

public class PartyJoinDialog extends Dialog {

    private Context context;
    private TextView tvCancel, tvConfirm;
    private Party party;
    private LoadingDialog loadingDialog;

    public PartyJoinDialog(Context context, int themeResId, Party party) {
        super(context, themeResId);
        this.context = context;
        this.party = party;

        initView();
        initListener();
    }

    private void initView() {
        loadingDialog = new LoadingDialog((Activity) context);

        // Android requires requestWindowFeature to be called before setContentView and rejects it
        // once content is set, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_task_join);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }


    private void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定报名
                loadingDialog.show();
                TaskNetConnect.postStudentJoinParty(DataFactory.getInstance().getKey(),
                        party.getId(), DataFactory.getInstance().getStudentId(),
                        new GsonResolver.OnObjectListener() {
                            @Override
                            public void success(Object set) {
                                ReadpartyStudent readpartyStudent = (ReadpartyStudent) set;
                                onSuccess(readpartyStudent);
                            }
                        });
            }
        });
    }

    /**
     * Opens the calendar screen, passing 6, when the returned party's isOpen is 1, and opens the
     * join screen, passing 5, for any other value such as 0. The loading dialog is hidden and the
     * host activity finished after either screen is started. This work runs on the UI thread
     * because the network callback may arrive on another thread.
     */
    private void onSuccess(final ReadpartyStudent readpartyStudent) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Party p = readpartyStudent.getParty();
                if (p.getIsOpen() == 1) {
                    PartyIntroCalendarActivity.actionStart(getContext(), readpartyStudent, 6);
                } else {
                    PartyJoinActivity.actionStart(getContext(), readpartyStudent, 5);
                }
                loadingDialog.miss();
                Toastu.show(context, "报名成功");
                ((Activity) context).finish();
            }
        });
    }
}
