/*
 * Adds no behaviour to LevelPhotoView; the constructor only forwards its arguments.
 */
package privanor.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 积分排行列表里的带等级头像
 */
public class LevelPhotoScoreRankListView extends LevelPhotoView {

    public LevelPhotoScoreRankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
