/*
 * Shows one book's reading history. The read-party book arrives as an intent extra; its cover,
 * title and author fill the header, while ReadHistoryView draws the reading records. onCreate runs
 * initData, initView and setDataToView in that order, since each step uses what the step before it
 * set.
 */
package com.syvaria.tasklibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvaria.tasklibrary.R;
import com.syvaria.tasklibrary.view.ReadHistoryView;

import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyBook;
import privanor.Interface.BaseActivity;

/**
 * 一本书的阅读历史
 */
public class BookReadHistoryActivity extends BaseActivity {
    private TextView tvTopTitle;
    private SimpleDraweeView sdvPhoto;
    private TextView tvName, tvAuthor;
    private ReadHistoryView readHistoryView;
    private ReadpartyBook readpartyBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_read_history);
        initData();
        initView();
        setDataToView();
    }

    public static void actionStart(Context context, ReadpartyBook readpartyBook) {
        Intent intent = new Intent(context, BookReadHistoryActivity.class);
        // This key must match the one initData reads.
        intent.putExtra("readparty_book", readpartyBook);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        readpartyBook = (ReadpartyBook) getIntent().getSerializableExtra("readparty_book");
    }

    @Override
    protected void initView() {
        tvTopTitle = (TextView) findViewById(R.id.top_title_text);
        sdvPhoto = (SimpleDraweeView) findViewById(R.id.sdv_photo);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAuthor = (TextView) findViewById(R.id.tv_author);
        readHistoryView = (ReadHistoryView) findViewById(R.id.activity_read_history_view);
    }

    private void setDataToView() {
        // The title is fixed; everything else comes from the extra.
        tvTopTitle.setText("阅读历史");
        // readBook is read without a null check, so readpartyBook must carry a book; a null page
        // count is passed on as 0.
        ReadBook readBook = readpartyBook.getReadBook();
        // Without a cover, the image view is left as the layout set it.
        if (readBook.getCover() != null) {
            sdvPhoto.setImageURI(Uri.parse(readBook.getCover()));
        }
        tvName.setText(readBook.getTitle());
        tvAuthor.setText(readBook.getAuthor());
        // 状态2为读完
        readHistoryView.setDataToView(readpartyBook.getState() == 2, readBook.getPageNum() == null ? 0 : readBook.getPageNum(), readBook.getBookRecords());
    }
}
