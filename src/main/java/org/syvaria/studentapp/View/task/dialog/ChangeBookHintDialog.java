/*
 * Confirmation dialog whose confirm button does one of four things, chosen by the actionStartType
 * number passed to showDialog. Types 1 to 3 only start another screen: a new sign-reading record
 * for today, the history book list, or the book scanner. Type 4 first posts a book change to the
 * server and then opens the sign-reading screen with the record the server returns. The context is
 * cast to Activity. Types 1 and 2, and type 4 on success, also finish that activity.
 */
package org.syvaria.studentapp.View.task.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syvaria.tasklibrary.util.TaskNetConnect;

import org.syvaria.studentapp.Activity.task.HistoryBookListActivity;
import org.syvaria.studentapp.Activity.task.SignReadingActivity;
import org.syvaria.studentapp.Activity.task.ZBarScanBookActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.Speech;
import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Util.data.DateFormat;
import privanor.Util.data.GsonResolver;
import privanor.Util.view.LogUtil;
import privanor.customview.dialog.SuperCenterDialog;

public class ChangeBookHintDialog extends SuperCenterDialog {

    private ImageView confirmBtn, cancelBtn;
    private ReadBook readBook;
    private PartyStudent partyStudent;

    public ChangeBookHintDialog(Context context, ReadBook readBook, PartyStudent partyStudent) {
        super(context);
        this.readBook = readBook;
        this.partyStudent = partyStudent;
        initView();
        initListener();
    }

    private void initView() {
        setContentView(R.layout.change_book_hint_dialog);
        confirmBtn = (ImageView) findViewById(R.id.iv_confirm_btn);
        cancelBtn = (ImageView) findViewById(R.id.iv_cancel_btn);
    }

    private void initListener() {
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type outside 1 to 4, including the default 0 when showDialog was never used,
                // makes confirm do nothing and leaves the dialog open.
                if (actionStartType == 1) {
                    // Builds the record locally instead of asking the server. It takes the party
                    // id from partyStudent, sets the creation time to now in milliseconds, and
                    // sets the day string that DateFormat.yearMonthDay makes from the current
                    // time.
                    ReadpartyRecord readpartyRecord = new ReadpartyRecord();
                    readpartyRecord.setPartyid(partyStudent.getParty().getId());
                    readpartyRecord.setCreateTime(System.currentTimeMillis());
                    readpartyRecord.setDay(DateFormat.yearMonthDay(System.currentTimeMillis()));
                    SignReadingActivity.actionStart(context, readpartyRecord, partyStudent);

                    dialogDismissActivityFinish();
                } else if (actionStartType == 2) {
                    //书单界面
                    try {
                        HistoryBookListActivity.actionStart(context, DataFactory.getInstance().getStudentId(),
                                partyStudent.getParty().getId(), readBook, partyStudent);
                    } catch (Exception e) {
                        // A failure here is only logged; the dialog still closes and the activity
                        // still finishes below.
                        LogUtil.log(Speech.methodCatchException("initListener"));
                    }
                    dialogDismissActivityFinish();
                } else if (actionStartType == 3) {
                    ZBarScanBookActivity.actionStart(context, partyStudent);
                    // Only the dialog closes, so the host activity stays open underneath the
                    // scanner.
                    dismiss();
                } else if (actionStartType == 4) {

                    // readBook must be set, either by the constructor or by showDialog with a
                    // book, because its id is sent as the book to switch to, along with the action
                    // string "update".
                    TaskNetConnect.postChangeBook(DataFactory.getInstance().getKey(), partyStudent.getParty().getId(),
                            DataFactory.getInstance().getStudentId(), readBook.getId(), "update",
                            new GsonResolver.OnObjectListener() {
                                @Override
                                public void success(Object set) {

                                    ReadpartyRecord readpartyRecord = (ReadpartyRecord) set;
                                    onPostChangeBookSuccess(readpartyRecord);
                                }
                            });
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void dialogDismissActivityFinish() {
        dismiss();
        ((Activity) context).finish();
    }

    private int actionStartType;

    public void showDialog(int actionStartType) {
        this.actionStartType = actionStartType;
        show();
    }

    /**
     * Stores the book for the confirm handler to read. The click comes later, so replacing the
     * book after showDialog still takes effect.
     */
    public void showDialog(int actionStartType, ReadBook readBook) {
        showDialog(actionStartType);
        this.readBook = readBook;
        show();
    }

    /**
     * Switches to the UI thread before starting the activity and closing the dialog, because the
     * network callback may arrive on another thread.
     */
    private void onPostChangeBookSuccess(final ReadpartyRecord readpartyRecord) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SignReadingActivity.actionStart(context, readpartyRecord, partyStudent);
                dialogDismissActivityFinish();
            }
        });
    }
}
