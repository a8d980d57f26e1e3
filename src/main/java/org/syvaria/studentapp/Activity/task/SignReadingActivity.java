/*
 * Lets a student record reading progress on one read-party book: it fills a form from the record
 * passed in, checks the entered pages, and posts a bookmark update or a close. onCreate binds the
 * views, then runs initData, initView, setDataToView and initListener in that order, each reading
 * fields the step before it set. Without an attached book, an update first uploads the cropped
 * cover, waits for the upload event, creates the book with postRead and only then posts the
 * bookmark. The fields readBook, bookCover, startPage and endPage carry state across these steps,
 * and onSuccess finishes the activity.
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

import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.util.SignInfoEditor;
import com.syvaria.tasklibrary.util.TaskNetConnect;
import com.syvaria.tasklibrary.view.ReadHistoryView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.RandomStringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.Fragment.task.PartySignFragment;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.task.dialog.ChangeBookHintDialog;
import org.syvaria.studentapp.View.task.popupwindow.MyBookListPopWindow;
import org.syvaria.studentapp.util.event.ScannerEvent;

import privanor.Bean.ResourceEvent;
import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadbookRecord;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Event.BehaviorEvent;
import privanor.Util.PathUtil;
import privanor.Util.ResourceUtil;
import privanor.Util.data.DateFormat;
import privanor.Util.data.GsonResolver;
import privanor.Util.view.EditTextUtil;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;
import privanor.customview.switcher.Switcher;
import privanor.customview.time.MyTimePickerView;

public class SignReadingActivity extends RecordSuperActivity implements MyBookListPopWindow.OnDialogShowListener {
    /**
     * Passed to getCropPhoto in the order WIDTH, HEIGHT, OUT_X, OUT_Y; each OUT value is twice its
     * counterpart (362 = 2 × 181, 466 = 2 × 233).
     */
    private static final int OUT_X = 362;
    private static final int OUT_Y = 466;
    private static final int WIDTH = 181;
    private static final int HEIGHT = 233;

    /**
     * Sent unchanged to the server by postImproveBookMark, and used by isRegular to pick which
     * page checks apply.
     */
    private static final String CLOSE = "close";
    private static final String UPDATE = "update";

    /**
     * Comes from actionStart's extra; initData dereferences it at once, so the activity cannot
     * start without it.
     */
    private ReadpartyRecord readpartyRecord;
    /**
     * Null means no book is attached yet: the name and publish time become editable, and update
     * has to create the book first.
     */
    private ReadBook readBook;
    private PartyStudent partyStudent;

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

    @Bind(R.id.et_calendar_all_num)
    EditText etCalendarAllNum;

    @Bind(R.id.et_calendar_start_num)
    EditText etCalendarStartNum;

    @Bind(R.id.et_calendar_end_num)
    EditText etCalendarEndNum;

    @Bind(R.id.activity_read_history_view)
    ReadHistoryView readHistoryView;

    @Bind(R.id.ll_complete)
    AutoLinearLayout llComplete;

    @Bind(R.id.ll_update)
    AutoLinearLayout llUpdate;

    @Bind(R.id.iv_add)
    ImageView ivAdd;

    @Bind(R.id.sign_info_switcher)
    Switcher switcher;

    @Bind(R.id.ll_show_container)
    AutoLinearLayout llShowContainer;

    @Bind(R.id.top_title_text_top_right_text)
    TextView tvMyBookList;

    @Bind(R.id.iv_scanner)
    ImageView ivScanner;

    @Bind(R.id.iv_complete)
    ImageView ivComplete;

    @Bind(R.id.ll_info_container)
    AutoLinearLayout llInfoContainer;

    /**
     * Holds the attached book's cover URL, then the local path after a crop, then the uploaded URL
     * once onUploadEvent resolves it; isRegular treats null as no cover chosen.
     */
    private String bookCover;
    private String bookName;
    private String authorName;
    private String publishHouse;
    private String publishTime;
    private String isbn;
    /**
     * Page values as the form shows and checks them: initInfoData loads them from the book, and
     * setBookInfo overwrites them from the inputs before every check.
     */
    private int bookPageNum;
    private int startPage;
    private int endPage;

    /**
     * uploadImg keeps exactly one entry here, the local cover path, which the failure branch of
     * postRead reads back.
     */
    private ArrayList<String> paths = new ArrayList<>();

    /**
     * A button sets this only after its checks pass, so postImproveBookMark always sends the
     * choice that was last validated.
     */
    private String operation = UPDATE;

    private MyBookListPopWindow myBookListPopWindow;
    private ChangeBookHintDialog changeBookHintDialog;
    private MyTimePickerView startTimePickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_reading);

        // Has to come before the init calls, which all touch the bound views.
        ButterKnife.bind(this);

        initData();

        initView();

        setDataToView();

        initListener();

    }

    /**
     * The extras use the same keys that initData reads back.
     */
    public static void actionStart(Context context, ReadpartyRecord readpartyRecord, PartyStudent partyStudent) {
        Intent intent = new Intent(context, SignReadingActivity.class);
        intent.putExtra("readpartyrecord", readpartyRecord);
        intent.putExtra("read_party_student", partyStudent);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The book may be null when the record has no book attached.
        readpartyRecord = (ReadpartyRecord) getIntent().getSerializableExtra("readpartyrecord");
        readBook = readpartyRecord.getReadBook();
        partyStudent = (PartyStudent) getIntent().getSerializableExtra("read_party_student");

        initInfoData();

        // Saved so onSuccess can tell whether the server's progress value went up by exactly one.
        recordProgress = readpartyRecord.getRecordProgress();
    }

    /**
     *	由已选书籍信息初始化变量
     */
    private void initInfoData() {
        // Stored page numbers are shifted up by one and capped at the page count: with 200 pages,
        // a stored start of 9 gives 10, and a stored 199 or 250 gives 200.
        if (readBook != null) {
            bookCover = readBook.getCover();
            bookName = readBook.getTitle();
            authorName = readBook.getAuthor();
            publishHouse = readBook.getPublishHouse();
            publishTime = readBook.getPublishTime();
            isbn = readBook.getIsbn();
            bookPageNum = readBook.getPageNum();

            if ((readBook.getStartPage() + 1) > bookPageNum) {
                startPage = bookPageNum;
            }else {
                startPage = readBook.getStartPage() + 1;
            }

            if ((readBook.getEndPage() + 1) > bookPageNum) {
                endPage = bookPageNum;
            }else {
                endPage = readBook.getEndPage() + 1;
            }
        }
    }

    @Override
    protected void initView() {
        EditTextUtil.setCursorGone(etBookName);
        EditTextUtil.setCursorGone( etCalendarAllNum);
        EditTextUtil.setCursorGone( etCalendarStartNum);
        EditTextUtil.setCursorGone( etCalendarEndNum);

        // 出版时间选择框初始化
        Calendar calendar = Calendar.getInstance();
        // The picker covers the 100 years up to and including the current year.
        int startYear = calendar.get(Calendar.YEAR) - 100;
        int endYear = calendar.get(Calendar.YEAR);
        startTimePickerView = new MyTimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, startYear, endYear);
        // Publish time is entered only through the picker, not typed.
        EditTextUtil.nonEditable(etPublishTime);

        // 设置开关Switcher
        switcher.init(R.drawable.switch_open, R.drawable.switch_close, 1);

        // 我的书单弹窗初始化
        myBookListPopWindow = new MyBookListPopWindow(this, readpartyRecord, partyStudent);
        // The pop-up reports back through onDialogShow, which opens the change-book dialog.
        myBookListPopWindow.setOnDialogShowListener(this);

        // 换一本书提醒 dialog初始化
        changeBookHintDialog = new ChangeBookHintDialog(this, readBook, partyStudent);
    }

    /**
     *	由变量值设置控件的值
     */
    private void setDataToView() {
        tvTitle.setText("书签");

        if (readBook != null) {
            sdvPhoto.setVisibility(View.VISIBLE);
            sdvPhoto.setImageURI(Uri.parse(bookCover));

            etBookName.setText(bookName);
            // The read count and progress come from the party record, while the total comes from
            // the book.
            tvReadNum.setText(String.valueOf(readpartyRecord.getBookReadpageNum()));
            tvAllNum.setText(String.valueOf(readBook.getPageNum()));
            progressbar.setProgress(readpartyRecord.getBookProgress());

            etAuthor.setText(authorName);
            etPublisher.setText(publishHouse);
            etPublishTime.setText(publishTime);
            etIsbn.setText(isbn);

            etCalendarAllNum.setText(String.valueOf(bookPageNum));

            // With a book attached its details are locked; only the start and end page inputs stay
            // editable.
            SignInfoEditor.nonEditable(this, etBookName, etAuthor, etPublisher, etPublishTime, etIsbn, etCalendarAllNum);

            // The start input is prefilled with endPage, so a new entry starts where the last one
            // ended, after the +1 shift in initInfoData.
            etCalendarStartNum.setText(String.valueOf(endPage));

            showIvComplete();

            // 显示读书历史
            showReadHistoryView(readBook.getBookRecords());
        }

        showChooseInfo();
    }


    /**
     * 判断书籍选择信息是否为空，若为空则隐藏父布局
     */
    private void showChooseInfo() {
        // A missing book counts as empty as well.
        if (readBook == null || readBook.isChooseInfoEmpty()) {
            llInfoContainer.setVisibility(View.GONE);
        }
    }


    /**
     * 设置ivComplete的显示隐藏状态
     */
    private void showIvComplete() {
        if (readpartyRecord == null) {
            ivComplete.setVisibility(View.INVISIBLE);
        } else {
            // Only read state 2 shows the mark; showReadHistoryView uses the same test for its
            // completed flag.
            if (readpartyRecord.getBookReadState() == 2) {
                ivComplete.setVisibility(View.VISIBLE);
            } else  {
                ivComplete.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     *	读书历史的view控件回显
     */
    private void showReadHistoryView(ArrayList<ReadbookRecord> readbookRecords) {
        boolean isComplete;
        if (readpartyRecord.getBookReadState() == 2) {
            isComplete = true;
        } else {
            isComplete = false;
        }

        if (readBook != null)
            readHistoryView.setDataToView(isComplete, readBook.getPageNum(), readbookRecords);
    }


    @Override
    protected void initListener() {


        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The random 8-letter name gives each crop its own file; the cropped result
                // arrives in onCropPhoto.
                getCropPhoto(WIDTH, HEIGHT, OUT_X, OUT_Y, PathUtil.getUserimgsPath() + "book_cover_" + RandomStringUtils.randomAlphabetic(8) + ".jpg");
            }
        });

        llUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is read into the fields first because isRegular checks bookName and the
                // page fields, not the inputs themselves.
                setBookInfo();

                if (isRegular(UPDATE)) {
                    operation = UPDATE;
                    update();
                }
            }
        });

        llComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBookInfo();

                if (isRegular(CLOSE)) {
                    // Same flow as update, but with CLOSE, whose checks allow an empty end page.
                    operation = CLOSE;
                    update();
                }
            }
        });

        etCalendarAllNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.setCursorVisible(etCalendarAllNum);
            }
        });

        etCalendarStartNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.setCursorVisible(etCalendarStartNum);
            }
        });

        etCalendarEndNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.setCursorVisible(etCalendarEndNum);
            }
        });

        etBookName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name can only be typed while no book is attached.
                if (readBook == null)
                    EditTextUtil.setCursorVisible(etBookName);
            }
        });

        etPublishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readBook == null) {
                    startTimePickerView.show();
                }
            }
        });

        // 设置出版时间监听事件
        startTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String day = DateFormat.yearMonthDayByDate(date);
                etPublishTime.setText(day);
                SignInfoEditor.nonEditable(SignReadingActivity.this, etPublishTime);
            }
        });

        // 设置开关按钮的监听事件
        switcher.setOnSwitchChangeListener(new Switcher.OnSwitchChangeListener() {
            @Override
            public void chane(int state) {
                // State 1 shows the extra container; any other state hides it.
                if (state == 1) {
                    llShowContainer.setVisibility(View.VISIBLE);
                } else {
                    llShowContainer.setVisibility(View.GONE);
                }
            }
        });

        tvMyBookList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHadBookInfo tells the pop-up whether the form already holds data.
                myBookListPopWindow.showPopupWindow(isHadBookInfo(), tvMyBookList);
            }
        });

        ivScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a book attached, scanning goes through the change-book hint dialog instead
                // of straight to the scanner.
                if (readBook != null) {
                    changeBookHintDialog.showDialog(3);
                } else {
                    ZBarScanBookActivity.actionStart(SignReadingActivity.this, partyStudent);
                }
            }
        });
    }

    /**
     * 扫描事件，类型为1时关闭页面
     */
    @Subscribe
    public void onScannerEvent(ScannerEvent scannerEvent) {
        // Only SIGN_READING events close this screen; any other scanner event is ignored.
        if (scannerEvent.getType() == ScannerEvent.SIGN_READING) {
            finish();
        }
    }

    /**
     * False only when all five text inputs are empty and no cover is set; any filled input or a
     * cover makes it true.
     */
    private boolean isHadBookInfo() {
        return !(EditTextUtil.isEmpty(etBookName) && EditTextUtil.isEmpty(etPublishTime)
                && EditTextUtil.isEmpty(etPublisher) && EditTextUtil.isEmpty(etAuthor)
                && EditTextUtil.isEmpty(etIsbn) && bookCover == null );
    }

    /*
     *	照片剪切回调方法
     */
    @Override
    protected void onCropPhoto(File photoFile) {
        Uri photoUri = Uri.fromFile(photoFile);

        sdvPhoto.setVisibility(View.VISIBLE);
        sdvPhoto.setImageURI(photoUri);

        // Keeps the local path; update uploads it when no book is attached.
        bookCover = photoUri.getPath();
    }

    /**
     *	进行各种条件判断
     *	@return 返回是否符合要求
     */
    private boolean isRegular(String operation) {
        // Checks run in order, and the first one that fails shows a toast and returns false.
        // Example: total 100, start 20 and end 10 pass the format checks but fail the last test,
        // because end minus start is −10.
        boolean isRegular = false;

        if (bookCover == null) {
            Toastu.show(this, "请选择一张封面");
            return isRegular;
        }

        if (bookName == null || bookName.equals("")) {
            Toastu.show(this, "请添加书名");
            return isRegular;
        }

        if (operation.equals(UPDATE)) {
            // UPDATE needs all three page inputs filled and numeric.
            if (!(isLengthRegular(etCalendarAllNum) && isLengthRegular(etCalendarStartNum) && isLengthRegular(etCalendarEndNum))) {
                Toastu.show(this, "请输入页码");
                return isRegular;
            }

            if (!(EditTextUtil.isNumeric(etCalendarAllNum) && EditTextUtil.isNumeric(etCalendarStartNum) && EditTextUtil.isNumeric(etCalendarEndNum))) {
                Toastu.show(this, "页数必须为数字");
                return isRegular;
            }
        } else if (operation.equals(CLOSE)) {
            // CLOSE needs a numeric total. The end page may be left empty, but a valid end page is
            // only accepted together with a valid start page.
            if (!(isLengthRegular(etCalendarAllNum) && EditTextUtil.isNumeric(etCalendarAllNum))) {
                Toastu.show(this, "请输入总页数");
                return isRegular;
            }

            if (isLengthRegular(etCalendarEndNum) && EditTextUtil.isNumeric(etCalendarEndNum)
                    && !(isLengthRegular(etCalendarStartNum) && EditTextUtil.isNumeric(etCalendarStartNum))) {
                Toastu.show(this, "请输入起始页");
                return isRegular;
            }
        }

        // The range rule is start ≤ end ≤ total, using the values setBookInfo just read.
        if (!((bookPageNum - startPage >= 0) && (bookPageNum - endPage >= 0) && (endPage - startPage >= 0))) {
            Toastu.show(this, "请检查输入的页码");
            return isRegular;
        }

        return true;
    }


    /**
     *	设置书籍信息
     */
    private void setBookInfo() {
        // The name is taken as typed, so an empty name stays empty and fails isRegular, while the
        // optional fields get a placeholder instead.
        bookName = EditTextUtil.getString(etBookName);
        authorName = setDefault(etAuthor);
        publishHouse = setDefault(etPublisher);
        publishTime = setDefault(etPublishTime);
        isbn = setDefault(etIsbn);
        bookPageNum = EditTextUtil.getIntNum(etCalendarAllNum);

        // An empty start falls back to the previous endPage, and an empty end falls back to the
        // new start. With endPage 30, an empty start and an end of 45 give 30 to 45; both empty
        // give 30 to 30.
        if (!EditTextUtil.isEmpty(etCalendarStartNum)) {
            startPage = EditTextUtil.getIntNum(etCalendarStartNum);
        }else {
            startPage = endPage;
        }

        if (!EditTextUtil.isEmpty(etCalendarEndNum)) {
            endPage = EditTextUtil.getIntNum(etCalendarEndNum);
        }else {
            endPage = startPage;
        }
    }

    private String setDefault(EditText editText) {
        // Returns the placeholder both for empty text and when reading the input throws.
        String name = "暂无";
        try {
            name = EditTextUtil.getString(editText).equals("") ? "暂无"
                    : EditTextUtil.getString(editText);
        } catch (Exception e) {
        }

        return name;
    }


    /**
     *	判断控件中的内容大小是否合规(非空)
     *	@param v 需要判断的控件
     *	@return  判断结果
     */
    private boolean isLengthRegular(EditText v) {
        // Trimming makes input of only spaces count as empty.
        return (v.getText().toString().trim().length() > 0);
    }


    /**
     *	更新合法进行的操作
     */
    private void update() {
        // The dialog is closed in onSuccess or in the failure branches of the upload and create
        // steps.
        loadingDialog.show();

        // With no book, the chain is uploadImg, then onUploadEvent, then postRead, then
        // postImproveBookMark; with a book, the bookmark is posted at once.
        if (readBook == null) {
            uploadImg();
        } else {
            postImproveBookMark(readBook);
        }
    }

    private void postImproveBookMark(ReadBook readBook) {
        // Sends the bookmark for readBook's id with the current startPage, endPage and operation;
        // the listener casts the reply to ReadpartyRecord and hands it to onSuccess.
        TaskNetConnect.postImproveBookMark(DataFactory.getInstance().getKey(),
                partyStudent.getParty().getId(), DataFactory.getInstance().getStudentId(), readBook.getId(), startPage, endPage, operation, new GsonResolver.OnObjectListener() {
                    @Override
                    public void success(Object o) {
                        onSuccess((ReadpartyRecord) o);
                    }
                });

    }

    /**
     * 上传图片
     */
    private void uploadImg() {
        // Earlier entries are cleared so a retry uploads only the current cover.
        if (paths.size() > 0) {
            paths.clear();
        }
        paths.add(bookCover);
        // Tag 12 marks this upload; onUploadEvent ignores events of any other type.
        ResourceUtil.startUploadByPaths(paths, null, 12);
    }

    /**
     * 上传图片回调方法
     */
    @Subscribe
    public void onUploadEvent(ResourceEvent resourceEvent) {
        // Completion is reported when the completed count reaches 1, matching the single path in
        // paths.
        if (resourceEvent.getType() == 12
                && resourceEvent.getResDownloadCompleteNumber() == 1) {
            String []urls = GsonResolver.resolverJson2Urls(getUploadedUrls(paths));

            // Replaces the local path with the uploaded URL, which getHandBookJson then puts into
            // the new book.
            bookCover = urls[0];

            postRead();
        } else if (resourceEvent.getType() == 12 && resourceEvent.isFailed()) {
            // This touches the dialog and a toast, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.miss();
                    Toastu.show(SignReadingActivity.this, "封面上传失败");
                }
            });
        }
    }

    /**
     * 添加书籍，成功后更新书签
     */
    private void postRead() {
        // isbn is passed on its own as well as inside the JSON. getHandBookJson runs while the
        // arguments are evaluated, so readBook is replaced before the request goes out.
        TaskNetConnect.postReadBook(DataFactory.getInstance().getKey(), isbn, getHandBookJson(), new GsonResolver.OnObjectListener() {
            @Override
            public void success(Object object) {
                // From here on the book is the server's, with its id.
                readBook = (ReadBook) object;
                postImproveBookMark(readBook);
            }
        }, new GsonResolver.OnFailListener() {
            @Override
            public void fail() {
                LogUtil.log("添加书籍失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The draft has no id on the server: the next update starts again from
                        // the picked cover and creates the book.
                        readBook = null;
                        // Restores the local path, because onUploadEvent overwrote bookCover with
                        // the uploaded URL.
                        bookCover = paths.get(0);
                        loadingDialog.miss();
                        Toastu.show(SignReadingActivity.this, "添加书籍失败");
                    }
                });
            }
        }, "hand");
    }

    private String getHandBookJson() {
        // Replaces the readBook field, so from here on readBook is no longer null; a failed
        // postRead sets it back to null.
        readBook = new ReadBook();

        readBook.setCover(bookCover);
        readBook.setTitle(bookName);
        readBook.setAuthor(authorName);
        readBook.setPublishHouse(publishHouse);
        readBook.setPublishTime(publishTime);
        readBook.setIsbn(isbn);
        readBook.setPageNum(bookPageNum);

        // No start or end page is set on this book; those travel in postImproveBookMark.
        return GsonResolver.resolverObj2Json(readBook);
    }

    /**
     *	更新书签成功后的方法
     */
    private void onSuccess(final ReadpartyRecord readpartyRecord) {
        // Runs on the UI thread because it closes the dialog, shows a toast and finishes the
        // activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.miss();

                // A null record only closes the dialog and leaves the activity open.
                if (readpartyRecord != null) {
                    // 进度值增长了1时记录阅读书签行为
                    if (readpartyRecord.getRecordProgress() - recordProgress == 1) {
                        PartySignFragment.behaviorEvent = BehaviorEvent.READ_MARK;
                    }

                    Toastu.show(SignReadingActivity.this, "书签更新成功");
                    finish();
                }
            }
        });
    }

    @Override
    public void onDialogShow(int actionStartType) {
        // Passes the pop-up's action type unchanged to the change-book dialog.
        changeBookHintDialog.showDialog(actionStartType);
    }
}
