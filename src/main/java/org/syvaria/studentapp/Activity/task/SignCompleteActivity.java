/*
 * Shows the bookmark of a book in a reading party and lets the student read it again or switch
 * books. actionStart packs a ReadpartyRecord and a PartyStudent into the Intent. onCreate binds
 * the views, then initData reads both extras, initView builds the book-list popup and the
 * change-book dialog from them, setDataToView fills the book fields, and initListener wires the
 * clicks, so that order must hold. Tapping read again posts an update and, on success, replaces
 * this screen with SignReadingActivity for the returned record.
 */
package org.syvaria.studentapp.Activity.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.util.SignInfoEditor;
import com.syvaria.tasklibrary.util.TaskNetConnect;
import com.syvaria.tasklibrary.view.ReadHistoryView;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.task.dialog.ChangeBookHintDialog;
import org.syvaria.studentapp.View.task.popupwindow.MyBookListPopWindow;

import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Interface.BaseActivity;
import privanor.Util.data.GsonResolver;
import privanor.customview.switcher.Switcher;

/**
 * 书签完成界面
 */
public class SignCompleteActivity extends BaseActivity implements MyBookListPopWindow.OnDialogShowListener{

    @Bind(R.id.top_title_text_title_text)
    TextView tvTitle;
    @Bind(R.id.sdv_photo)
    SimpleDraweeView sdvPhoto;
    @Bind(R.id.et_book_name)
    EditText etBookName;
    @Bind(R.id.tv_read_num)
    TextView tvReadNum;
    @Bind(R.id.tv_all_num)
    TextView tvAllNum;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.et_author)
    EditText etAuthor;
    @Bind(R.id.et_publisher)
    EditText etPublisher;
    @Bind(R.id.et_publish_time)
    EditText etPublishTime;
    @Bind(R.id.et_isbn)
    EditText etIsbn;
    @Bind(R.id.activity_read_history_view)
    ReadHistoryView readHistoryView;
    @Bind(R.id.iv_complete)
    ImageView ivComplete;
    @Bind(R.id.ll_read_again)
    AutoLinearLayout llReadAgain;
    @Bind(R.id.sign_info_switcher)
    Switcher switcher;
    @Bind(R.id.ll_show_container)
    AutoLinearLayout llShowContainer;
    @Bind(R.id.top_title_text_top_right_text)
    TextView tvTopRight;
    @Bind(R.id.ll_read_new_book)
    AutoLinearLayout llReadNewBook;
    @Bind(R.id.ll_info_container)
    AutoLinearLayout llInfoContainer;
    /**
     * The record and the student come only from the launching Intent. readBook is the record's
     * book, cached so the views and the dialog share one instance.
     */
    private ReadpartyRecord readpartyRecord;
    private MyBookListPopWindow myBookListPopWindow;
    private ChangeBookHintDialog changeBookHintDialog;
    private PartyStudent partyStudent;
    private ReadBook readBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_complete);
        // Binding must follow setContentView, since every bound view is required and is looked up
        // in the just-inflated layout.
        ButterKnife.bind(this);
        // initData runs first because initView and setDataToView dereference readpartyRecord,
        // readBook and partyStudent. initListener runs last because its handlers use the popup and
        // dialog built in initView.
        initData();
        initView();
        setDataToView();
        initListener();
    }

    /**
     * These extra keys must match the ones read in initData; both objects travel as Serializable
     * extras.
     */
    public static void actionStart(Context context, ReadpartyRecord readpartyRecord,PartyStudent partyStudent){
        Intent intent = new Intent(context, SignCompleteActivity.class);
        intent.putExtra("readpartyrecord", readpartyRecord);
        intent.putExtra("party_student",partyStudent);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        readpartyRecord = (ReadpartyRecord) getIntent().getSerializableExtra("readpartyrecord");
        // readBook is taken from the record rather than sent separately, so it is always the
        // record's book as launched.
        readBook = readpartyRecord.getReadBook();
        partyStudent = (PartyStudent) getIntent().getSerializableExtra("party_student");
    }

    @Override
    protected void initView() {
        switcher.init(R.drawable.switch_open,R.drawable.switch_close,1);
        // The popup and the dialog receive the record, book and student when they are created, so
        // they work with the data as it was when this screen opened.
        myBookListPopWindow = new MyBookListPopWindow(this,readpartyRecord,partyStudent);
        myBookListPopWindow.setOnDialogShowListener(this);
        changeBookHintDialog =  new ChangeBookHintDialog(this,readBook,partyStudent);
    }

    private void setDataToView(){
        tvTitle.setText("书签");
        tvTopRight.setText("我的书单");
        if (readpartyRecord != null){
            sdvPhoto.setVisibility(View.VISIBLE);
            sdvPhoto.setImageURI(Uri.parse(readBook.getCover()));
            etBookName.setText(readBook.getTitle());
            // Read pages and total pages are shown side by side, e.g. 120 and 300, while the bar
            // takes getBookProgress as given.
            tvReadNum.setText(String.valueOf(readpartyRecord.getBookReadpageNum()));
            tvAllNum.setText(String.valueOf(readBook.getPageNum()));
            progressbar.setProgress(readpartyRecord.getBookProgress());
            etAuthor.setText(readBook.getAuthor());
            etPublisher.setText(readBook.getPublishHouse());
            etPublishTime.setText(readBook.getPublishTime());
            etIsbn.setText(readBook.getIsbn());
            showIvComplete();
            showReadHistoryView();
            SignInfoEditor.nonEditable(this,etBookName,etAuthor,etPublisher,etPublishTime,etIsbn);
            showChooseInfo();
        }
    }

    private void showChooseInfo(){
        // Hidden when there is no book or the book reports its chosen info as empty; otherwise the
        // container keeps the visibility set in the layout.
        if (readBook == null || readBook.isChooseInfoEmpty()){
            llInfoContainer.setVisibility(View.GONE);
        }
    }

    private void showIvComplete(){
        // Read state 2 marks the book complete. INVISIBLE rather than GONE keeps the badge's
        // space, so nearby views don't shift.
        if (readpartyRecord.getBookReadState() == 2){
            ivComplete.setVisibility(View.VISIBLE);
        }else {
            ivComplete.setVisibility(View.INVISIBLE);
        }
    }

    private void showReadHistoryView(){
        boolean isComplete;
        if (readpartyRecord.getBookReadState() == 2){
            isComplete = true;
        }else {
            isComplete = false;
        }
        // The history view gets the complete flag, the book's total pages and its reading records,
        // using the same state-2 test as showIvComplete.
        readHistoryView.setDataToView(isComplete,readBook.getPageNum(),readBook.getBookRecords());
    }

    @Override
    protected void initListener() {
        llReadAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postImproveBookMark(readpartyRecord.getReadBook());
            }
        });
        switcher.setOnSwitchChangeListener(new Switcher.OnSwitchChangeListener() {
            @Override
            public void chane(int state) {
                // State 1 shows the extra sign info; any other state hides it with GONE, which
                // frees its space.
                if (state == 1){
                    llShowContainer.setVisibility(View.VISIBLE);
                }else {
                    llShowContainer.setVisibility(View.GONE);
                }
            }
        });
        tvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myBookListPopWindow.showPopupWindow(true,tvTopRight);
            }
        });
        llReadNewBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared dialog with type 1; the popup can ask for other types through
                // onDialogShow.
                changeBookHintDialog.showDialog(1);
            }
        });
    }

    private void postImproveBookMark(ReadBook readBook){
        // The loading dialog stays up until onSuccess dismisses it.
        loadingDialog.show();
        // Sends the party id, the student id and the book id with two zero values and the action
        // "update". The reply is parsed into a ReadpartyRecord and passed to onSuccess.
        TaskNetConnect.postImproveBookMark(DataFactory.getInstance().getKey(), partyStudent.getParty().getId(),
                DataFactory.getInstance().getStudentId(), readBook.getId(),
                0, 0, "update",
                new GsonResolver.OnObjectListener() {
                    @Override
                    public void success(Object o) {
                        onSuccess((ReadpartyRecord) o);
                    }
                });
    }

    private void onSuccess(final ReadpartyRecord readpartyRecord){
        // success may be called off the main thread, so dismissing the dialog and starting the
        // next activity are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.miss();
                SignReadingActivity.actionStart(SignCompleteActivity.this,readpartyRecord,partyStudent);
                // Finishing removes this screen, so going back from the reading screen does not
                // return to the old bookmark.
                finish();
            }
        });
    }

    @Override
    public void onDialogShow(int dialogType) {
        changeBookHintDialog.showDialog(dialogType);
    }
}
