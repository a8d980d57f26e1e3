/*
 * Holds the views of one text record row: date parts, title and content.
 */
package com.syvaria.tasklibrary.holder;

import android.widget.TextView;

/**
 * 文字记录行
 */
public class TextHolder {
    public TextView tvYear, tvMonthDay, tvTitle, tvContent;
}
