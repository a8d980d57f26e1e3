package msgapp.exerciselibrary.View.Other;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Right/wrong mark. Built with a glyph (e.g. the circle of an image-click spot) it keeps that glyph
 * and only changes colour; otherwise it shows a tick or a cross.
 */
public class EmoteIcon extends TextView {
    private static final int RIGHT = Color.parseColor("#2EAF4A");
    private static final int WRONG = Color.parseColor("#E53935");
    private boolean ownGlyph;

    public EmoteIcon(Context context, int stringRes) {
        super(context);
        setText(stringRes);
        ownGlyph = true;
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }

    public EmoteIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void none() {
        if (!ownGlyph) setText("");
        setTextColor(Color.GRAY);
    }

    public void right() {
        if (!ownGlyph) setText("✓");
        setTextColor(RIGHT);
    }

    public void wrong() {
        if (!ownGlyph) setText("✗");
        setTextColor(WRONG);
    }
}
