/*
 * Search box: a single-line EditText filling the row, with a search button after it. A click trims
 * the input and opens SearchActivity with it; blank input is ignored. showKeyword and
 * setCursorVisible let a host page prefill the box and control its cursor.
 */
package com.syvaria.articlelibrary.Filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvaria.articlelibrary.SearchActivity;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 顶部搜索框：输入关键字后点击搜索打开检索结果页
 */
public class SimpleTopSearch extends AutoLinearLayout {

    private EditText editText;

    public SimpleTopSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("搜索作文");
        // Width 0 with weight 1 lets the edit field take all the width the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView searchBtn = new TextView(context);
        searchBtn.setText("搜索");
        searchBtn.setPadding(20, 20, 20, 20);
        addView(searchBtn);
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = editText.getText().toString().trim();
                // Input of only spaces trims to an empty string, so the click does nothing.
                if (keyword.length() > 0) {
                    SearchActivity.actionStart(getContext(), keyword);
                }
            }
        });
    }

    public void setCursorVisible(boolean visible) {
        editText.setCursorVisible(visible);
    }

    public void showKeyword(String keyword) {
        editText.setText(keyword);
    }
}
