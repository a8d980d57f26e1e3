/*
 * Scales design-pixel sizes to the real screen by the ratio of its pixel width or height to the
 * design size, using integer math.
 */
package privanor.Util.view;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 按 720x1280 的设计稿尺寸换算成当前屏幕的像素
 */
public class ViewUtil {
    private static final int DESIGN_WIDTH = 720;
    private static final int DESIGN_HEIGHT = 1280;
    private DisplayMetrics metrics;

    public ViewUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int getWidthAdaptation(int designWidth) {
        // Multiplying before dividing keeps small values from rounding to 0: 100 on a screen 1080
        // pixels wide gives 100*1080/720 = 150. Results round down.
        return designWidth * metrics.widthPixels / DESIGN_WIDTH;
    }

    public int getHeightAdaptation(int designHeight) {
        return designHeight * metrics.heightPixels / DESIGN_HEIGHT;
    }
}
