/*
 * A TimePickerView of the given type whose years are limited to startYear..endYear, preset to the
 * current date and cancelable.
 */
package privanor.customview.time;

import android.content.Context;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

/**
 * 限定年份范围、初始为今天的时间选择器
 */
public class MyTimePickerView extends TimePickerView {

    public MyTimePickerView(Context context, Type type, int startYear, int endYear) {
        super(context, type);
        setRange(startYear, endYear);
        setTime(new Date());
        setCancelable(true);
    }
}
