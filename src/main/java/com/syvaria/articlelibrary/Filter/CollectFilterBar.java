/*
 * Filter bar for the collection page. It adds one multi-choice label button for each root category
 * in LabelData, with that category's children as choices and no base label, and then a sort button
 * with three orders. Labels are read once in the constructor, so if LabelData is not loaded yet,
 * the bar has only the sort button.
 */
package com.syvaria.articlelibrary.Filter;

import android.content.Context;
import android.util.AttributeSet;

import com.syvaria.articlelibrary.bean.Label;
import com.syvaria.articlelibrary.event.SortEvent;

/**
 * 收藏页的筛选栏：每个标签分类一个按钮（分类间为"且"），以及排序
 */
public class CollectFilterBar extends SuperFilterBar {

    public CollectFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Label category : LabelData.getRoots()) {
            addLabelBtn(category.getName(), null, LabelData.getChilds(category));
        }
        addSortBtn(new String[]{"最近收藏", "阅读最多", "收藏最多"},
                new SortEvent[]{SortEvent.RECENT, SortEvent.READNUM_DESC, SortEvent.COLLECT_DESC});
    }
}
