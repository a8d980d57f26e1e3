/*
 * Binds the inherited chevron text and icon fields to its own layout, then hooks up the inherited
 * icon click handling. The constructor calls initView before initListener so the icon exists when
 * its listener is attached.
 */
package com.syvaria.listenbooklibrary.view.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.syvaria.listenbooklibrary.R;

import privanor.customview.IconText;
import privanor.customview.TextChevron;

public class BookIntroTextChevron extends TextChevron {
    public BookIntroTextChevron(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.book_intro_text_chevron, this);
        chevronTextView = (TextView)findViewById(R.id.chevron_textview);
        chevronIcon = (IconText)findViewById(R.id.chevron_down);
    }

    @Override
    protected void initListener() {
        chevronIconListener();
    }
}
