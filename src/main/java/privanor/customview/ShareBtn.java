/*
 * Icon button that shows the share glyph unless layout attributes already gave it text; the page
 * that uses it handles the click.
 */
package privanor.customview;

import android.content.Context;
import android.util.AttributeSet;

import msgapp.zuicoollibrary.R;

/**
 * 分享按钮（图标），点击事件由页面设置
 */
public class ShareBtn extends IconText {

    public ShareBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText(R.string.fa_share_alt);
        }
    }
}
