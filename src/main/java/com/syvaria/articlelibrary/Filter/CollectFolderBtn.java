/*
 * Plain TextView whose text is set to the bookcase label in the constructor, replacing any text
 * given in XML.
 */
package com.syvaria.articlelibrary.Filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 老师的书柜（收藏夹）按钮
 */
public class CollectFolderBtn extends TextView {
    public CollectFolderBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("书柜");
    }
}
