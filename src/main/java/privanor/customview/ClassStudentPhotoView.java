/*
 * A Fresco drawee set up once in the constructor as a circle with a placeholder; show then points
 * it at a student's photo URL.
 */
package privanor.customview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import msgapp.zuicoollibrary.R;

import privanor.Bean.Student;

/**
 * 学生的圆形头像
 */
public class ClassStudentPhotoView extends SimpleDraweeView {

    public ClassStudentPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
        getHierarchy().setPlaceholderImage(R.drawable.core_photo_default);
    }

    /**
     * 没有头像时显示默认图
     */
    public void show(Student student) {
        // A null student or a null user yields an empty string instead of a null dereference.
        String url = student != null && student.getUser() != null ? student.getUser().getPhotoUrl() : "";
        setImageURI(Uri.parse(url));
    }
}
