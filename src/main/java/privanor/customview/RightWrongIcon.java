/*
 * Switches an icon-font glyph and its colour to mark an answer. right() and wrong() may be called
 * in any order and any number of times, each overwriting both text and colour.
 */
package privanor.customview;

import android.content.Context;
import android.util.AttributeSet;

import msgapp.zuicoollibrary.R;

/**
 * 答题对错图标：对为绿色的勾，错为红色的叉
 */
public class RightWrongIcon extends IconText {

    public RightWrongIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void right() {
        setText(R.string.fa_check);
        setTextColor(getResources().getColor(R.color.core_right));
    }

    public void wrong() {
        setText(R.string.fa_times);
        setTextColor(getResources().getColor(R.color.core_wrong));
    }
}
