/*
 * Completion strip at the bottom of a report card. completeState and unCompleteState always set
 * the text and the background colour together, so the label and the colour match. Until one of
 * them is called, the view shows whatever its XML attributes give it.
 */
package a4xv.reportlibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 报告卡片底部的完成状态
 */
public class BottomView extends TextView {

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void completeState() {
        setText("已完成");
        setBackgroundColor(Color.parseColor("#4CAF50"));
    }

    public void unCompleteState() {
        setText("未完成");
        setBackgroundColor(Color.parseColor("#9E9E9E"));
    }
}
