/*
 * A text view for a condition grid's title, with fixed padding and a fixed color set in code.
 */
package com.syvaria.viewutillibrary.condition.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvaria.viewutillibrary.R;

/**
 * Reason：网格上方的条件标题
 */
public class GridTitle extends TextView {

    public GridTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The padding values are raw pixels, wider at the sides than at the top and bottom.
        setPadding(24, 16, 24, 8);
        setTextColor(getResources().getColor(R.color.simple_item_pop_grid_text));
    }

    public void show(String title) {
        setText(title);
    }
}
