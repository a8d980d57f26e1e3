/*
 * Draws one seat cell as centred text on a white rounded box. The 3-pixel border colour carries
 * its state: grey for normal, blue for selected, green for right and red for wrong. Each colour
 * change builds a fresh drawable. The selected and full flags are only bookkeeping for callers;
 * setting a border colour leaves them unchanged, except through doSelect and delSelect.
 */
package msgapp.exerciselibrary.View.Other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import msgapp.exerciselibrary.Bean.Option;

/**
 * One seat (key "0", "1", ...) of a fill-in, sort or matching row: shows the option placed in it; its frame tells selected,
 * right and wrong apart.
 */
public class SeatGridItemFBView extends TextView {
    private static final int NORMAL = Color.parseColor("#9E9E9E");
    private static final int SELECT = Color.parseColor("#1E88E5");
    private static final int RIGHT = Color.parseColor("#2EAF4A");
    private static final int WRONG = Color.parseColor("#E53935");
    private boolean ifSelect;
    private boolean ifFull;

    public SeatGridItemFBView(Context context, String key, Option option) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight(80);
        // Uses AbsListView layout params because the seats are handed out as the cells of GridView
        // adapters.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 80));
        setTextColor(Color.BLACK);
        if (option != null) {
            setText(option.getContent());
            // A seat built with an option starts as full; otherwise it stays empty until setIfFull
            // is called.
            ifFull = true;
        }
        frame(NORMAL);
    }

    private void frame(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(3, color);
        drawable.setCornerRadius(8);
        setBackground(drawable);
    }

    public boolean isIfSelect() {
        return ifSelect;
    }

    public void doSelect() {
        ifSelect = true;
        frame(SELECT);
    }

    public void delSelect() {
        ifSelect = false;
        frame(NORMAL);
    }

    public boolean isIfFull() {
        return ifFull;
    }

    public void setIfFull(boolean ifFull) {
        this.ifFull = ifFull;
    }

    /**
     * Replaces the text only; the border and flags are left as they are.
     */
    public void showAnswer(String answer) {
        setText(answer);
    }

    public void rightFrame() {
        frame(RIGHT);
    }

    public void wrongFrame() {
        frame(WRONG);
    }
}
