/*
 * Fills one history row from a ReadbookRecord. The constructor inflates the layout into this view,
 * and setDataAndShow then writes the record's start number, end number and a time text into the
 * three text views.
 */
package org.syvaria.studentapp.View.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;

import privanor.Bean.party.ReadbookRecord;
import privanor.Util.data.DateFormat;

public class ItemHistoryView extends AutoLinearLayout {

    public ItemHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating into this view creates the text views, so the constructor must run this before any
     * setDataAndShow call.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_history_view, this);

        tvStartNum = (TextView) findViewById(R.id.tv_start_num);
        tvEndNum = (TextView) findViewById(R.id.tv_end_num);
        tvTime = (TextView) findViewById(R.id.tv_time);
    }

    private TextView tvStartNum, tvEndNum, tvTime;

    public void setDataAndShow(ReadbookRecord readBook) {
        // readBook must not be null. The time text is whatever DateFormat.getTimeFromNow builds
        // from the record's creation time.
        tvStartNum.setText(String.valueOf(readBook.getStart()));
        tvEndNum.setText(String.valueOf(readBook.getEnd()));
        tvTime.setText(DateFormat.getTimeFromNow(readBook.getCreatetime()));
    }
}
