/*
 * Makes a colored spacer for the end of a list; it uses AbsListView.LayoutParams, the kind that
 * list children need.
 */
package privanor.Util.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

/**
 * 列表等用到的布局参数
 */
public class LayoutParamUtil {
    private static final int BOTTOM_HEIGHT = 60;

    /**
     * 列表底部的留白，颜色为 color
     */
    public static View bottomListView(Context context, int color) {
        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                new ViewUtil(context).getHeightAdaptation(BOTTOM_HEIGHT)));
        view.setBackgroundColor(color);
        return view;
    }
}
