/*
 * Card for a completed party record: it adds the number of pages read to the shared subject,
 * teacher and type fields, and a tap asks the base class to open the completed dialog.
 */
package org.syvaria.studentapp.View.todaydaka;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.syvaria.studentapp.R;

import privanor.Bean.todaydaka.PartyRecordModel;

public class CompTodayItemCardView extends SuperItemCardView {
    private TextView tvPageNum;

    public CompTodayItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.today_daka_item_comp_card_view, this);

        tvPageNum = (TextView) findViewById(R.id.tv_page_num);
        tvPartySubject = (TextView) findViewById(R.id.tv_party_subject);
        tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        tvPartyType = (TextView) findViewById(R.id.tv_party_type);
    }

    @Override
    public void show(PartyRecordModel recordModel) {
        if (recordModel != null) {
            // Set before super.show, because the base class formats the type label from this field
            // and does not assign it itself.
            this.recordModel = recordModel;
            super.show(recordModel);
            tvPageNum.setText(String.valueOf(recordModel.getBookReadpageNum()));
        }
    }

    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base class posts the dialog event only when this card's day is today, so
                // taps on other days' cards do nothing.
                showDialog(COMP);
            }
        });
    }
}
