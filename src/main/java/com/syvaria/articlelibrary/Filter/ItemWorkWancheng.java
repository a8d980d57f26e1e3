/*
 * Item view that shows a name and keeps a completion-state code beside it. The code is not
 * displayed; getState returns it to whoever reads the chosen item.
 */
package com.syvaria.articlelibrary.Filter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

/**
 * 作业本筛选中的完成情况：0-2为提交状态，3为全部
 */
public class ItemWorkWancheng extends AutoLinearLayout {
    private int state;

    public ItemWorkWancheng(Context context, String name, int state) {
        super(context);
        this.state = state;
        TextView textView = new TextView(context);
        textView.setText(name);
        addView(textView);
    }

    public int getState() {
        return state;
    }
}
