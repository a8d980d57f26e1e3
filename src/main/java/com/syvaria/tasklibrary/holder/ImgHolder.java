/*
 * Holds the views of one image record row: its date parts, its title and its strip of images.
 */
package com.syvaria.tasklibrary.holder;

import android.widget.TextView;

import com.syvaria.tasklibrary.view.ImgAlContainer;

/**
 * 图片记录行
 */
public class ImgHolder {
    public TextView tvYear, tvMonthDay, tvTitle;
    public ImgAlContainer llContainer;
}
