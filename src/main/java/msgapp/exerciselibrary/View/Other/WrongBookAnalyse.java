/*
 * Builds a vertical pair of text views: a toggle label on top and an analysis text below that
 * starts hidden. The view sets no click listener of its own, so callers hook a click on
 * getAnalyseBtn and call stretch or shrink, using isIfShowAnalyse to pick which one.
 */
package msgapp.exerciselibrary.View.Other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "查看解析" row of the wrong-answer book: the button toggles the analysis text below it.
 */
public class WrongBookAnalyse extends LinearLayout {
    private TextView analyseBtn;
    private TextView analyseText;
    /**
     * True between stretch and shrink; starts false to match the hidden text.
     */
    private boolean ifShowAnalyse;

    public WrongBookAnalyse(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        analyseBtn = new TextView(context);
        analyseBtn.setText("查看解析");
        analyseBtn.setPadding(0, 16, 0, 16);
        analyseText = new TextView(context);
        analyseText.setVisibility(GONE);
        addView(analyseBtn);
        addView(analyseText);
    }

    public View getAnalyseBtn() {
        return analyseBtn;
    }

    public boolean isIfShowAnalyse() {
        return ifShowAnalyse;
    }

    public void stretch(String analysis) {
        ifShowAnalyse = true;
        analyseBtn.setText("收起解析");
        // Null or whitespace-only analysis shows a placeholder instead of an empty block.
        analyseText.setText(analysis == null || analysis.trim().isEmpty() ? "暂无解析" : analysis);
        analyseText.setVisibility(VISIBLE);
    }

    public void shrink() {
        ifShowAnalyse = false;
        analyseBtn.setText("查看解析");
        analyseText.setVisibility(GONE);
    }
}
