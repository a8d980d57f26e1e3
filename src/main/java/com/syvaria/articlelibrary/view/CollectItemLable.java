/*
 * A TextView chip that shows one label string, with 10 by 4 pixel padding and article_label_bg as
 * its background.
 */
package com.syvaria.articlelibrary.view;

import android.content.Context;
import android.widget.TextView;

/**
 * 收藏列表项上的一个标签
 */
public class CollectItemLable extends TextView {
    public CollectItemLable(Context context, String label) {
        super(context);
        setText(label);
        setPadding(10, 4, 10, 4);
        setBackgroundResource(com.syvaria.articlelibrary.R.drawable.article_label_bg);
    }
}
