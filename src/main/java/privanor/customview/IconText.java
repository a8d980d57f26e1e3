/*
 * A TextView whose three constructors each apply an icon typeface loaded from the app assets.
 * After the first successful load the Typeface is cached in a static field and shared by later
 * instances. If loading throws, the failure is logged and the view keeps its default typeface.
 */
package privanor.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import privanor.Util.view.LogUtil;

/**
 * 图标字体的 TextView：文字为 FontAwesome 的字符（见 R.string.fa_*）
 */
public class IconText extends TextView {
    private static final String FONT_PATH = "fonts/fontawesome-webfont.ttf";
    private static Typeface iconFont;

    public IconText(Context context) {
        super(context);
        initFont();
    }

    public IconText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont();
    }

    public IconText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont();
    }

    private void initFont() {
        try {
            if (iconFont == null) {
                iconFont = Typeface.createFromAsset(getContext().getAssets(), FONT_PATH);
            }
            setTypeface(iconFont);
        } catch (Exception e) {
            LogUtil.log("图标字体加载失败");
        }
    }
}
