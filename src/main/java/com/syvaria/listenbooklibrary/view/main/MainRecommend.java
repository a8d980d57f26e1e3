/*
 * Builds a vertical stack of recommendation sections, one ItemRecommend per map entry, clearing
 * any earlier sections on each call to initDataAndShow.
 */
package com.syvaria.listenbooklibrary.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syvaria.listenbooklibrary.bean.Book;

import java.util.ArrayList;
import java.util.Map;

/**
 * 主页推荐控件
 * 按分类展示推荐的书籍
 */

public class MainRecommend extends LinearLayout {

    public MainRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void initDataAndShow(Map<String, ArrayList<Book>> mainPagerData) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // Sections appear in the map's iteration order, and a null map throws here.
        for(Map.Entry<String, ArrayList<Book>> entry : mainPagerData.entrySet()) {
            addView(new ItemRecommend(getContext(),entry.getKey(),entry.getValue()));
        }
    }
}
