/*
 * Card for a party record not yet checked in: besides the shared subject, teacher and type fields
 * it shows a hint that depends on whether the record's day is today. A tap asks the base class for
 * the not-completed dialog.
 */
package org.syvaria.studentapp.View.todaydaka;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.syvaria.studentapp.R;

import privanor.Bean.todaydaka.PartyRecordModel;
import privanor.Util.data.DateFormat;

public class UnCompTodayItemCardView extends SuperItemCardView {
    private TextView tvHint;

    public UnCompTodayItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.today_daka_item_uncomp_card_view, this);

        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvPartySubject = (TextView) findViewById(R.id.tv_party_subject);
        tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        tvPartyType = (TextView) findViewById(R.id.tv_party_type);

    }

    @Override
    public void show(PartyRecordModel recordModel) {
        if (recordModel != null) {
            // Assigned first because the base show reads this field to format the type label.
            this.recordModel = recordModel;
            super.show(recordModel);

            String today = DateFormat.yearMonthDay(System.currentTimeMillis());
            // The day must be non-null and in the format DateFormat.yearMonthDay produces;
            // otherwise it never matches and the other hint is shown.
            if (recordModel.getDay().equals(today)) {
                tvHint.setText("待打卡");
            } else {
                tvHint.setText("未打卡");
            }
        }
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a card for today posts an event; the base class ignores taps on other days.
                showDialog(UN_COMP);
            }
        });
    }
}
