/*
 * Abstract collapsible text block: a TextView plus a chevron icon that switches between a short
 * line limit and a larger one. Subclasses implement initView, which must assign chevronTextView
 * and chevronIcon before any other method uses them. In initListener they can call
 * chevronIconListener and textListener. initTextData resets the view to collapsed with the down
 * glyph. After layout it hides the icon when the text fits in defaultLine lines and canChevronGone
 * is set. stretch and shrink change maxLines and the glyph and keep mState in step, so each icon
 * tap flips the state.
 */
package privanor.customview;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import msgapp.zuicoollibrary.R;

import privanor.Util.view.LogUtil;
import privanor.Util.view.MyTextUtil;

public abstract class TextChevron extends LinearLayout {
    private static final int CHEVRON_DOWN = 1;
    private static final int CHEVRON_UP = 2;
    /**
     * mState holds this TextChevron's own expanded or collapsed state.
     */
    private int mState = CHEVRON_DOWN;
    /**
     * Collapsed view shows 5 lines by default; expanded is unbounded unless a caller passes
     * maxLine.
     */
    private static final int DEFAULT_LINE = 5;
    private static final int MAX_LINE = Integer.MAX_VALUE;
    protected static final int TEXT_IMG_LINE = 9;
    protected static final int TEXT_IMG_MAX_LINE = 13;
    private int defaultLine = DEFAULT_LINE;
    private int maxLine = MAX_LINE;
    protected TextView chevronTextView;
    protected IconText chevronIcon;
    /**
     * Field initializers run after the LinearLayout constructor, so getResources is available
     * here.
     */
    private String downIcon = getResources().getString(R.string.fa_chevron_down);
    private String upIcon = getResources().getString(R.string.fa_chevron_up);
    /**
     * False by default, so the chevron stays visible even for short text unless a caller enables
     * hiding.
     */
    private boolean canChevronGone;

    public TextChevron(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected void chevronIconListener() {
        chevronIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mState decides the direction: collapsed expands and expanded collapses.
                if (mState == CHEVRON_DOWN) {
                    stretch();
                } else if (mState == CHEVRON_UP) {
                    shrink();
                }
            }
        });
    }

    //解决textView嵌套scrollView 的滑动冲突
    protected void textListener() {
        try {
            chevronTextView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops a scrolling ancestor from taking the gesture, so expanded text can
                    // scroll itself; returning false lets the TextView still handle the event.
                    TextChevron.this.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    public void initTextData(String s) {
        // Every call resets to the collapsed state, even if the view was expanded.
        chevronTextView.setMaxLines(defaultLine);
        chevronTextView.setVisibility(VISIBLE);
        chevronTextView.setText(s);
        chevronIcon.setText(downIcon);
        mState = CHEVRON_DOWN;
        chevronIcon.setVisibility(VISIBLE);
        MyTextUtil.getTextViewLineCount(chevronTextView, new MyTextUtil.OnLineCountListener() {
            @Override
            public void getLineCount(int lineCount) {
                // Example: with defaultLine 5 and text laid out in 3 lines, the icon becomes
                // INVISIBLE and still takes its space; at 6 lines it stays visible.
                if (lineCount <= defaultLine) {
                    if(canChevronGone) {
                        chevronIcon.setVisibility(INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Stores the limit in a field before delegating, so it also applies to later one-argument
     * calls and to shrink.
     */
    public void initTextData(String s, int defaultLine) {
        this.defaultLine = defaultLine;
        initTextData(s);
    }

    public void initTextData(String s, int defaultLine, int maxLine) {
        // maxLine is stored first, then defaultLine through the chain, so both persist for stretch
        // and shrink.
        this.maxLine = maxLine;
        initTextData(s, defaultLine);
    }

    private void stretch() {
        chevronTextView.setMaxLines(maxLine);
        chevronTextView.requestLayout();
        chevronIcon.setText(upIcon);
        mState = CHEVRON_UP;
        // Lets the text scroll when it is taller than maxLine lines; shrink leaves this movement
        // method in place.
        chevronTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void shrink() {
        chevronTextView.setMaxLines(defaultLine);
        chevronTextView.requestLayout();
        chevronIcon.setText(downIcon);
        mState = CHEVRON_DOWN;
    }

    public void setCanChevronGone(boolean canChevronGone) {
        this.canChevronGone = canChevronGone;
    }
}
