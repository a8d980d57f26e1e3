/*
 * Renders one entry of a reading history: a book's cover, title, pages read against total pages, a
 * progress bar, the last update time and a status icon. The three status drawables are loaded once
 * in the constructor, after the layout is inflated into this view, so each show call only picks
 * among them. show can be called again with another record to reuse the same view.
 */
package org.syvaria.studentapp.View.task.sign;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;

import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyBook;
import privanor.Util.data.DateFormat;

public class ItemHistoryBook extends AutoLinearLayout {
    SimpleDraweeView sdvPhoto;
    TextView tvName;
    TextView tvCompNum;
    TextView tvAllNum;
    ProgressBar progressBar;
    TextView tvTime;
    ImageView ivImg;
    private ReadpartyBook readpartyBook;
    private Drawable readingRes;
    private Drawable completeRes;
    private Drawable closeRes;

    public ItemHistoryBook(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initRes();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_history_book, this);
        sdvPhoto = (SimpleDraweeView) findViewById(R.id.sdv_photo);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCompNum = (TextView) findViewById(R.id.tv_complete_num);
        tvAllNum = (TextView) findViewById(R.id.tv_all_num);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivImg = (ImageView) findViewById(R.id.iv_img);
    }

    private void initRes() {
        readingRes = getContext().getResources().getDrawable(R.drawable.history_reading);
        completeRes = getContext().getResources().getDrawable(R.drawable.history_complete);
        closeRes = getContext().getResources().getDrawable(R.drawable.history_closed);
    }

    /**
     * 显示历史书籍
     *
     * @param readpartyBook
     */
    public void show(ReadpartyBook readpartyBook) {
        // A null record leaves every field showing its earlier content.
        if (readpartyBook != null) {
            this.readpartyBook = readpartyBook;
            // The book, its cover and the update time must be non-null: the cover goes through
            // Uri.parse and the time is unboxed with longValue.
            ReadBook readBook = readpartyBook.getReadBook();
            sdvPhoto.setImageURI(Uri.parse(readBook.getCover()));
            tvName.setText(readBook.getTitle());
            // Both counts are shown as plain numbers, for example 12 read of 200; the bar takes
            // getProgress directly rather than deriving it from them.
            tvCompNum.setText(String.valueOf(readpartyBook.getNowPageNum()));
            tvAllNum.setText(String.valueOf(readBook.getPageNum()));
            progressBar.setProgress(readpartyBook.getProgress());
            tvTime.setText(DateFormat.year2Min(readpartyBook.getUpdatetime().longValue()));

            showIvImg(readpartyBook);
        }
    }

    private void showIvImg(ReadpartyBook readpartyBook) {
        // States 0, 1 and 2 map to the closed, reading and complete icons; any other value leaves
        // the previous icon in place.
        switch (readpartyBook.getState()) {
            case 0:
                // 淘汰
                ivImg.setImageDrawable(closeRes);
                break;
            case 1:
                // 正在阅读
                ivImg.setImageDrawable(readingRes);
                break;
            case 2:
                // 完成
                ivImg.setImageDrawable(completeRes);
                break;
            default:
                break;
        }
    }
}
