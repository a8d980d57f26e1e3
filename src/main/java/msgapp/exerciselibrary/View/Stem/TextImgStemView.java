/*
 * Shows a text-plus-image stem by passing the whole stem to a single child view that lays out and
 * fills both parts.
 */
package msgapp.exerciselibrary.View.Stem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.example.msi.exerciselibrary.R;

import msgapp.exerciselibrary.Interface.IStemView;
import msgapp.exerciselibrary.View.Other.StemTextImgChevron;

/**
 * 题干文本+图片的控件
 */

public class TextImgStemView extends IStemView {
    private StemTextImgChevron stemTextImgChevron;

    public TextImgStemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.stem_text_img_layout, this);
        initView();
    }

    public void initView() {
        stemTextImgChevron = (StemTextImgChevron) findViewById(R.id.stem_text_chevron);
    }

    @Override
    protected void showStem() {
        // All text and image handling happens in the child; this view only forwards the stem.
        stemTextImgChevron.showStem(stem);
    }

}
