/*
 * A TextView whose constructor fixes centred white text on the yellow level background; init only
 * writes "Lv." followed by the number.
 */
package privanor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import msgapp.zuicoollibrary.R;

/**
 * 黄底白字的等级标签，如 "Lv.3"
 */
public class LevelYellowTextwhite extends TextView {

    public LevelYellowTextwhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.core_white));
        setBackgroundResource(R.drawable.core_level_yellow_bg);
    }

    public void init(int level) {
        setText("Lv." + level);
    }
}
