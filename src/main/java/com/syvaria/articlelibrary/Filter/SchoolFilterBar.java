/*
 * Column page filter bar. setDataToView adds a multi-choice grade button whose choices are the
 * children of the given grade category, then the article sort button. It builds nothing until that
 * method is called.
 */
package com.syvaria.articlelibrary.Filter;

import android.content.Context;
import android.util.AttributeSet;

import com.syvaria.articlelibrary.bean.Label;

import java.util.ArrayList;

/**
 * 栏目页的筛选栏：按年级筛选，以及排序
 */
public class SchoolFilterBar extends SuperFilterBar {

    public SchoolFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param gradeIdent 年级分类标签，如"7_grade"，其子标签为各年级
     */
    public void setDataToView(String gradeIdent) {
        Label grade = LabelData.getLabel(gradeIdent);
        // An unknown ident, or LabelData not yet loaded, gives a grade button with an empty choice
        // list rather than an exception.
        addLabelBtn("年级", null, grade == null ? new ArrayList<Label>() : LabelData.getChilds(grade));
        addArticleSortBtn();
    }
}
