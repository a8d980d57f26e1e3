/*
 * Home-page grid of second-level labels, each shown as name and resource count and opening
 * LabelActivity with that label when tapped. Labels two or more levels below a root never appear.
 */
package com.syvaria.articlelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.syvaria.articlelibrary.LabelActivity;
import com.syvaria.articlelibrary.bean.Label;

import java.util.ArrayList;

/**
 * 主页分类宫格：显示顶层以下的第一级标签（各分类下的标签），点击进入标签页
 */
public class TypeGridView extends ExpandGridView {

    public TypeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDataAndShow(ArrayList<Label> labels) {
        if (labels == null) {
            return;
        }
        // First pass: idents of the labels whose pident is null or empty.
        ArrayList<String> roots = new ArrayList<>();
        for (Label label : labels) {
            if (label.getPident() == null || label.getPident().length() == 0) {
                roots.add(label.getIdent());
            }
        }
        final ArrayList<Label> shown = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (Label label : labels) {
            // Second pass keeps only direct children of those roots. With R a root, A under R and
            // B under A, only A is shown, as "A 5" when its resnum is 5.
            if (roots.contains(label.getPident())) {
                shown.add(label);
                names.add(label.getName() + " " + label.getResnum());
            }
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // shown and names are filled together, so a grid position maps straight back to
                // its Label.
                LabelActivity.actionStart(getContext(), shown.get(position));
            }
        });
    }
}
