/*
 * Extends IconText so the chevron string renders as an icon glyph; the constructor sets a default
 * glyph and a default click action.
 */
package privanor.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import msgapp.zuicoollibrary.R;

/**
 * 标题栏的返回按钮：默认点击关闭所在的 Activity，可用 setOnClickListener 换掉
 */
public class BackBtn extends IconText {

    public BackBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text set from XML attributes takes precedence over the default chevron.
        if (getText().length() == 0) {
            setText(R.string.fa_chevron_left);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a context that is not an Activity, the default click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }
}
