/*
 * A centered 15sp text tab whose background and text color come from resources, so calling
 * setSelected alone restyles it.
 */
package com.syvaria.statisticslibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.syvaria.statisticslibrary.R;

/**
 * 统计页签按钮，选中（setSelected）时换底色和字色
 */
public class StatisticsBtn extends TextView {

    public StatisticsBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setBackgroundResource(R.drawable.statistics_btn_bg);
        // This is a color state list rather than one color, so the text color follows the selected
        // state.
        setTextColor(getResources().getColorStateList(R.color.statistics_btn_text));
    }
}
