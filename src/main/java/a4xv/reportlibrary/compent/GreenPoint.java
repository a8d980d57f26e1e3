/*
 * Round numbered marker: a white, centred label on an oval background. active and inactive switch
 * that background between green and grey. It has no colour until one of the two is called.
 */
package a4xv.reportlibrary.compent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 报告中的一个编号圆点：完成为绿色，未完成为灰色
 */
public class GreenPoint extends TextView {

    public GreenPoint(Context context, String label) {
        super(context);
        setText(label);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void active() {
        setBackground(circle(Color.parseColor("#4CAF50")));
    }

    public void inactive() {
        setBackground(circle(Color.parseColor("#BDBDBD")));
    }

    /**
     * Each call builds a new oval drawable, so the two states never share one mutable
     * GradientDrawable.
     */
    private static GradientDrawable circle(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
