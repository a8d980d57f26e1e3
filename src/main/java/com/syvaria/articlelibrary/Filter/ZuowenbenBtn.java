/*
 * A TextView that sets its own text to 作文本 when inflated from XML and adds no other behaviour.
 */
package com.syvaria.articlelibrary.Filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 作文本按钮，页面自己设置点击事件
 */
public class ZuowenbenBtn extends TextView {
    public ZuowenbenBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("作文本");
    }
}
