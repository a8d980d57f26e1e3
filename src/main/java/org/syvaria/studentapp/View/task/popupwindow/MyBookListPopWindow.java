/*
 * Shows a pop-up with two choices for a student's reading record: adding a new book or opening the
 * history book list. The constructor stores the record, its book and the student, then inflates
 * the layout and wires both click handlers, in that order because the handlers need the bound
 * views. Callers open it through showPopupWindow(boolean, View), which records whether book info
 * exists. The add-book handler reads that flag to choose between asking the listener for a dialog
 * and going straight to SignReadingActivity.
 */
package org.syvaria.studentapp.View.task.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.Activity.task.HistoryBookListActivity;
import org.syvaria.studentapp.Activity.task.SignReadingActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Util.view.SuperPopWindow;

public class MyBookListPopWindow extends SuperPopWindow {
    private AutoLinearLayout llAddNewBook;
    private AutoLinearLayout llHistoryBookList;
    private ReadpartyRecord readpartyRecord;
    /**
     * Both choices act only when this listener is set; without it a click just dismisses the
     * pop-up.
     */
    private OnDialogShowListener onDialogShowListener;
    private ReadBook readBook;
    private PartyStudent partyStudent;
    private boolean isHadBookInfo;

    public void setOnDialogShowListener(OnDialogShowListener onDialogShowListener) {
        this.onDialogShowListener = onDialogShowListener;
    }

    public MyBookListPopWindow(Context context, ReadpartyRecord readpartyRecord, PartyStudent partyStudent) {
        super(context);
        this.readpartyRecord = readpartyRecord;
        // readpartyRecord must not be null here; the book it holds may be null and is checked in
        // isShowDialog.
        this.readBook = readpartyRecord.getReadBook();
        this.partyStudent = partyStudent;
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.sign_pop, null);
        setContentView(contentView);
        llAddNewBook = (AutoLinearLayout) contentView.findViewById(R.id.ll_add_new_book);
        llHistoryBookList = (AutoLinearLayout) contentView.findViewById(R.id.ll_history_book_list);
    }

    @Override
    protected void initListener() {
        llAddNewBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogShowListener != null) {
                    // Example: with no book and isHadBookInfo false, SignReadingActivity replaces
                    // the host; otherwise the listener receives type 1.
                    if (isShowDialog()) {
                        onDialogShowListener.onDialogShow(1);
                    } else {
                        SignReadingActivity.actionStart(context, readpartyRecord, partyStudent);
                        ((Activity) context).finish();
                    }
                }
                dismiss();
            }
        });

        llHistoryBookList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogShowListener != null) {
                    HistoryBookListActivity.actionStart(context, DataFactory.getInstance().getStudentId(),
                            partyStudent.getParty().getId(), readBook, partyStudent);
                    ((Activity) context).finish();
                }
                dismiss();
            }
        });
    }

    private boolean isShowDialog() {
        // True when the record already has a book or the caller reported book info; false only
        // when both are absent.
        return readBook != null || (readBook == null && isHadBookInfo);
    }


    public void showPopupWindow(boolean isHadBookInfo, View parent) {
        // Stored before the pop-up appears so the next add-book click sees it; the value stays as
        // last set.
        this.isHadBookInfo = isHadBookInfo;
        super.showPopupWindow(parent);
    }

    public interface OnDialogShowListener {
        void onDialogShow(int type);
    }
}
