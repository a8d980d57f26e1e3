// Stand-in for pickerview's TimePickerView (com.bigkoo.pickerview 2.x, not served by Maven Central):
// a dialog with the platform DatePicker / TimePicker instead of pickerview's wheels. "确定" hands the
// chosen time to OnTimeSelectListener.onTimeSelect(Date), as the library does.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    protected Context context;
    private final Type type;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private AlertDialog dialog;
    private boolean cancelable = true;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
        // Every type but HOURS_MINS gets a full platform DatePicker with year, month and day, so
        // YEAR_MONTH and MONTH_DAY_HOUR_MIN still show fields that pickerview's wheels for those
        // types leave out.
        datePicker = type == Type.HOURS_MINS ? null : new DatePicker(context);
        timePicker = type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN ? new TimePicker(context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
        }
    }

    /**
     * 可选的年份范围（含两端）
     */
    public void setRange(int startYear, int endYear) {
        if (datePicker == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear, Calendar.JANUARY, 1);
        datePicker.setMinDate(calendar.getTimeInMillis());
        calendar.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        datePicker.setMaxDate(calendar.getTimeInMillis());
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        if (datePicker != null) {
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        if (timePicker != null) {
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void show() {
        if (dialog == null) {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            if (datePicker != null) {
                content.addView(datePicker);
            }
            if (timePicker != null) {
                content.addView(timePicker);
            }
            dialog = new AlertDialog.Builder(context)
                    .setView(content)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (timeSelectListener != null) {
                                timeSelectListener.onTimeSelect(getTime());
                            }
                        }
                    })
                    .create();
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (datePicker != null) {
            // For YEAR_MONTH the day shown in the DatePicker is dropped and the first of the month
            // is used, since pickerview offers no day to pick for that type.
            int day = type == Type.YEAR_MONTH ? 1 : datePicker.getDayOfMonth();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), day);
        }
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        }
        return calendar.getTime();
    }
}
