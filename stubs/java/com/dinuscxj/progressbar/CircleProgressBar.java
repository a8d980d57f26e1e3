// Stand-in for com.dinuscxj:circleprogressbar (CircleProgressBar), which is not served on Maven Central.
// Only the members the app calls: a ring whose arc shows progress out of 100, drawn with a
// gradient from the start colour to the end colour, and the percentage in the middle.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private int progress;
    private int max = 100;
    private int startColor = Color.parseColor("#4CAF50");
    private int endColor = Color.parseColor("#4CAF50");
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.DKGRAY);
    }

    public void setProgressStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        endColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float stroke = size / 10;
        ring.setStrokeWidth(stroke);
        box.set(stroke, stroke, size - stroke, size - stroke);
        ring.setShader(null);
        ring.setColor(Color.LTGRAY);
        canvas.drawArc(box, 0, 360, false, ring);
        ring.setShader(new SweepGradient(size / 2, size / 2, startColor, endColor));
        canvas.drawArc(box, -90, 360f * progress / max, false, ring);
        text.setTextSize(size / 4);
        canvas.drawText(progress + "%", size / 2, size / 2 + size / 12, text);
    }
}
