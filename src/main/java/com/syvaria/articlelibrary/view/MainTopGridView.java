/*
 * Home-page grid that lists column names and opens SchoolActivity with the Columns that was
 * tapped. It inherits the full-height, four-column measuring from ExpandGridView.
 */
package com.syvaria.articlelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.syvaria.articlelibrary.SchoolActivity;
import com.syvaria.articlelibrary.bean.Columns;

import java.util.ArrayList;

/**
 * 主页顶部栏目宫格，点击进入栏目页
 */
public class MainTopGridView extends ExpandGridView {

    public MainTopGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDataAndShow(final ArrayList<Columns> columns) {
        // A null list leaves any earlier adapter and click listener in place.
        if (columns == null) {
            return;
        }
        // names is built in the same order as columns, so a grid position indexes both lists.
        ArrayList<String> names = new ArrayList<>();
        for (Columns c : columns) {
            names.add(c.getName());
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The final columns parameter is captured, so clicks use the list passed to the
                // latest call.
                SchoolActivity.actionStart(getContext(), columns.get(position));
            }
        });
    }
}
