/*
 * Issue page bar, built in init rather than in the constructor. It adds a button with the subject
 * label's name and no click listener, then the standard article sort button. Each call to init
 * appends more buttons.
 */
package com.syvaria.articlelibrary.Filter;

import android.content.Context;
import android.util.AttributeSet;

import com.syvaria.articlelibrary.bean.Issue;
import com.syvaria.articlelibrary.bean.Label;

/**
 * 专题页的栏：显示所属专题标签，以及排序
 */
public class IssueFilterBar extends SuperFilterBar {

    public IssueFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Issue issue, Label subject) {
        addBtn(subject.getName(), null);
        addArticleSortBtn();
    }
}
