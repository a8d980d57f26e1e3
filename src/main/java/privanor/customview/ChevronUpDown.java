/*
 * Lays out a header row (title and chevron icon) above a content TextView. A click anywhere on the
 * view flips expanded, and showState redraws both the icon and the content. setType picks between
 * hiding the content when collapsed and clipping it to STEM_LINES lines, and it hides the title
 * for the clipped type. Whenever new content arrives, initData and initStem reset the view to
 * collapsed.
 */
package privanor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import msgapp.zuicoollibrary.R;

/**
 * 可展开/收起的文字块，点击切换，右侧图标随之上下翻转。
 * 类型 0（默认）：标题一行，内容收起时隐藏；类型 1（题干）：无标题，内容收起时只显示前几行。
 */
public class ChevronUpDown extends LinearLayout {
    /**
     * Only 1 is treated specially; any other type value behaves like the default type 0.
     */
    private static final int TYPE_STEM = 1;
    private static final int STEM_LINES = 3;

    private TextView titleText;
    private TextView contentText;
    private IconText chevron;
    private int type;
    private boolean expanded;

    public ChevronUpDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout head = new LinearLayout(context);
        head.setOrientation(HORIZONTAL);
        titleText = new TextView(context);
        head.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        chevron = new IconText(context);
        head.addView(chevron, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentText = new TextView(context);
        addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                showState();
            }
        });
        // Applies the collapsed state at construction, so with the default type the content starts
        // hidden.
        showState();
    }

    public void setType(int type) {
        this.type = type;
        titleText.setVisibility(type == TYPE_STEM ? GONE : VISIBLE);
        showState();
    }

    public void initData(String title, String content) {
        titleText.setText(title);
        initStem(content);
    }

    public void initStem(String content) {
        contentText.setText(content);
        // New text always starts collapsed, whatever the previous state was.
        expanded = false;
        showState();
    }

    private void showState() {
        chevron.setText(expanded ? R.string.fa_chevron_up : R.string.fa_chevron_down);
        if (type == TYPE_STEM) {
            contentText.setVisibility(VISIBLE);
            // Integer.MAX_VALUE lifts the line limit when expanded; collapsed, the text is cut to
            // 3 lines.
            contentText.setMaxLines(expanded ? Integer.MAX_VALUE : STEM_LINES);
        } else {
            contentText.setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
