/*
 * Offers two TextView helpers. One builds text that looks indented by two characters. The other
 * reports a TextView's line count once layout has run, through the OnLineCountListener callback.
 */
package privanor.Util.view;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 自定义的 TextView 辅助类
 */
public class MyTextUtil {

    //返回 缩进两格的字符串（前两个字用透明色占位）
    public static SpannableStringBuilder getIndentSpan(String s) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("缩进" +
                s);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.TRANSPARENT);
        // The span covers indices 0 to 2, exactly the two placeholder characters, so for input
        // "abc" only the first two of "缩进abc" are invisible and "abc" keeps its normal color.
        ssb.setSpan(fcs, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    // 通过监听返回 TextView 的行数
    public static void getTextViewLineCount(final TextView chevronTextView,final OnLineCountListener lineCountListener){
        //布局完成后才能取到行数
        chevronTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Read before the listener is removed, so the count comes from the first
                    // layout pass after registration; if that pass gives 0, the callback still
                    // receives 0.
                    int lineCount = chevronTextView.getLineCount();
                    LogUtil.log("行数" + lineCount);
                    //获取到结果就移除
                    chevronTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (chevronTextView.getLineCount() > 0) {
                        chevronTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    //  把结果传递出去
                    lineCountListener.getLineCount(lineCount);
                }
            });
    }

    /**
     * Called once per getTextViewLineCount call, on the layout pass that fires the listener.
     */
    public interface OnLineCountListener{
        void getLineCount(int lineCount);
    }

}
