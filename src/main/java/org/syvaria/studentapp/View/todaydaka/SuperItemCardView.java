/*
 * Base for the today check-in cards: subclasses inflate a layout, bind whichever shared text views
 * they use, set recordModel, then call show. A tap calls showDialog, which posts a
 * TodayDakaDialogEvent on the default EventBus.
 */
package org.syvaria.studentapp.View.todaydaka;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.util.event.TodayDakaDialogEvent;

import privanor.Bean.todaydaka.PartyRecordModel;
import privanor.Util.data.DateFormat;

public class SuperItemCardView extends AutoLinearLayout {
    /**
     * Card types passed to showDialog; they become event codes 1 and 2.
     */
    public static final int UN_COMP = 1;
    public static final int COMP = 2;

    protected TextView tvPartySubject;
    protected TextView tvTeacherName;
    protected TextView tvPartyType;
    protected PartyRecordModel recordModel;
    protected String day;

    public SuperItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void show(PartyRecordModel recordModel) {
        // Each view is optional and skipped when a subclass leaves it null.
        if (recordModel != null) {
            if (tvPartySubject != null) {
                tvPartySubject.setText(recordModel.getPartySubject());
            }
            if (tvTeacherName != null) {
                tvTeacherName.setText(recordModel.getPartySchooluserUserRealname());
            }
            if (tvPartyType != null) {
                showTvPartyType();
            }
            day = recordModel.getDay();
        }
    }

    private void showTvPartyType() {
        // Reads the field, not show's parameter, so recordModel must already hold the record; a
        // null type name throws here.
        String s = recordModel.getPartyTypeName();
        char[] chars = s.toCharArray();
        StringBuilder sb = new StringBuilder();
        // Stacks the characters vertically: "AB" becomes "A\nB\n", and removing the last newline
        // leaves "A\nB".
        for (int i = 0; i < chars.length; i++) {
            sb.append(chars[i] + "\n");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        tvPartyType.setText(sb);
    }

    protected void showDialog(int type) {
        String today = DateFormat.yearMonthDay(System.currentTimeMillis());
        long todayLong = DateFormat.string2Long(today);
        long selectLong = DateFormat.string2Long(day);

        // Both dates go through string2Long, so only a card whose day is today posts an event.
        if (selectLong == todayLong) {
            if (type == UN_COMP) {
                // 未完成的弹窗
                EventBus.getDefault().post(new TodayDakaDialogEvent(getContext(), 1, recordModel));
            } else if (type == COMP) {
                // 完成的弹窗
                EventBus.getDefault().post(new TodayDakaDialogEvent(getContext(), 2, recordModel));
            }
        }
    }
}
