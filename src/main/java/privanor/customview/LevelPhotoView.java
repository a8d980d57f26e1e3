/*
 * A circular student photo that draws a rounded level badge across its bottom edge, on top of the
 * image. show sets the photo through the parent, stores the level text and invalidates. onDraw
 * then paints the badge whenever level text is present.
 */
package privanor.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import msgapp.zuicoollibrary.R;

import privanor.Bean.Student;

/**
 * 圆形头像，底部带等级标签 "Lv.N"
 */
public class LevelPhotoView extends ClassStudentPhotoView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF badge = new RectF();
    private String levelText;

    public LevelPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show(Student student) {
        super.show(student);
        // A null student clears the text, so no badge is drawn.
        levelText = student != null ? "Lv." + student.getLevel() : null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (levelText == null) {
            return;
        }
        // The badge is a quarter of the view's height, the text is 70% of that, and the badge
        // width is the text width plus one badge height; e.g. a 200 px view gives a 50 px badge
        // with 35 px text.
        float height = getHeight() / 4f;
        paint.setTextSize(height * 0.7f);
        float width = paint.measureText(levelText) + height;
        badge.set((getWidth() - width) / 2, getHeight() - height, (getWidth() + width) / 2, getHeight());
        paint.setColor(getResources().getColor(R.color.core_level_yellow));
        canvas.drawRoundRect(badge, height / 2, height / 2, paint);
        paint.setColor(getResources().getColor(R.color.core_white));
        paint.setTextAlign(Paint.Align.CENTER);
        // The text baseline sits a quarter of the badge height above its bottom edge, which
        // centres the glyphs roughly in the badge.
        canvas.drawText(levelText, badge.centerX(), badge.bottom - height * 0.25f, paint);
    }
}
