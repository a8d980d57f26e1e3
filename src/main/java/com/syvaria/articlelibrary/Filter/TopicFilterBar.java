package com.syvaria.articlelibrary.Filter;

import android.content.Context;
import android.util.AttributeSet;

import com.syvaria.articlelibrary.bean.Condition;
import com.syvaria.articlelibrary.bean.Label;

/**
 * 标签页的筛选栏：按标签的子标签分类筛选，以及排序
 */
public class TopicFilterBar extends SuperFilterBar {

    public TopicFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initFenleiBtn(Label label) {
        addLabelBtn("分类", label, LabelData.getChilds(label));
        // A subject label's page lists its issues, which the articles' sort does not order.
        if (!Condition.SUBJECT.equals(label.getType())) addArticleSortBtn();
    }
}
