/*
 * Shows a row of remote images and rebuilds all its child views on each showImgs call.
 */
package com.syvaria.tasklibrary.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 记录里的一排图片（小易秀、读后感的图片）
 */
public class ImgAlContainer extends AutoLinearLayout {
    /**
     * SIZE and MARGIN are passed straight to LayoutParams, so each image takes SIZE plus two
     * margins along the row, for example 220 per image.
     */
    private static final int SIZE = 200;
    private static final int MARGIN = 10;

    public ImgAlContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showImgs(String[] urls) {
        // Old images are removed before the null check, so passing null clears the row.
        removeAllViews();
        if (urls == null) return;
        for (String url : urls) {
            SimpleDraweeView photo = new SimpleDraweeView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SIZE, SIZE);
            params.setMargins(MARGIN, MARGIN, MARGIN, MARGIN);
            photo.setImageURI(Uri.parse(url));
            addView(photo, params);
        }
    }
}
