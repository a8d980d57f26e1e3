/*
 * Base for the today check-in dialogs: a subclass sets the content view, assigns the protected
 * views and then calls initListener. showDialog copies counts and labels from a record into
 * whichever views exist and shows the dialog. The bottom button shows a loading dialog and fetches
 * the student's party data over the network. It then opens PartyIntroCalendarActivity with the
 * result, while the close button just dismisses.
 */
package org.syvaria.studentapp.View.todaydaka;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.util.TaskNetConnect;

import org.syvaria.studentapp.Activity.task.PartyIntroCalendarActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;

import privanor.Bean.party.ReadpartyStudent;
import privanor.Bean.todaydaka.PartyRecordModel;
import privanor.Util.data.GsonResolver;
import privanor.customview.LoadingDialog;
import privanor.customview.dialog.SuperCenterDialog;

public class SuperTodayDakaDialog extends SuperCenterDialog {
    protected AutoLinearLayout llCloseBtn;
    protected TextView tvTitle;
    protected TextView tvAllDakaNum;
    protected TextView tvMyDakaNum;
    protected TextView tvPartySubject;
    protected TextView tvClassName;
    protected TextView tvTeacherName;
    protected ImageView ivBottomBtn;
    /**
     * Set by showDialog and read by the bottom-button handler for its party id, so the dialog must
     * be opened through showDialog before that button is tapped.
     */
    protected PartyRecordModel recordModel;
    private LoadingDialog loadingDialog;

    public SuperTodayDakaDialog(Context context) {
        super(context);
        // Created here so it exists before any subclass wires the bottom button.
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * 打开dialog
     *
     * @param recordModel
     */
    public void showDialog(PartyRecordModel recordModel) {
        // A null record neither updates the views nor shows the dialog.
        if (recordModel != null) {
            this.recordModel = recordModel;

            if (tvMyDakaNum != null) {
                tvMyDakaNum.setText(String.valueOf(recordModel.getMyDakaNum()));
            }
            if (tvAllDakaNum != null) {
                tvAllDakaNum.setText(String.valueOf(recordModel.getAllDakaNum()));
            }
            if (tvPartySubject != null) {
                tvPartySubject.setText(recordModel.getPartySubject());
            }
            if (tvClassName != null) {
                tvClassName.setText(recordModel.getPartyClasses());
            }
            if (tvTeacherName != null) {
                tvTeacherName.setText(recordModel.getPartySchooluserUserRealname());
            }
            show();
        }
    }

    /**
     * 初始化事件
     */
    protected void initListener() {
        // Views a subclass did not bind are skipped, which is why initListener must run after they
        // are assigned.
        if (llCloseBtn != null) {
            llCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (ivBottomBtn != null) {
            ivBottomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    // Sends DataFactory's key, the record's party id and DataFactory's student id;
                    // only a success callback is given.
                    TaskNetConnect.getPartyStudent(DataFactory.getInstance().getKey(),
                            recordModel.getPartyId(), DataFactory.getInstance().getStudentId(), new GsonResolver.OnObjectListener() {
                                @Override
                                public void success(final Object o) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.miss();
                                            // A null result just closes the loading dialog without
                                            // opening any screen.
                                            ReadpartyStudent readpartyStudent = (ReadpartyStudent) o;
                                            if (readpartyStudent != null) {
                                                PartyIntroCalendarActivity.actionStart(getContext(), readpartyStudent);
                                            }
                                        }
                                    });
                                }
                            });
                }
            });
        }
    }
}
