/*
 * Builds in code one horizontal row of rank, photo, name, level and submit state. The child views
 * are created once in the constructor; init fills them and may be called again to refill the same
 * views. The state text comes from the submit state byte and the work type.
 */
package privanor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import privanor.Bean.Student;
import privanor.Bean.WorkDayStudent;

/**
 * 提交列表顶部"我"的一行：名次、头像、姓名、等级与提交情况（与列表行的显示相同）
 */
public class SeeSubmitUser extends LinearLayout {
    private static final int ESSAY = 1;
    /**
     * Width and height of the photo in pixels, passed straight to LayoutParams with no dp
     * conversion.
     */
    private static final int PHOTO_SIZE = 80;

    private TextView positionText;
    private ClassStudentPhotoView photo;
    private TextView nameText;
    private TextView levelText;
    private TextView stateText;

    public SeeSubmitUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        positionText = new TextView(context);
        photo = new ClassStudentPhotoView(context, null);
        nameText = new TextView(context);
        levelText = new TextView(context);
        stateText = new TextView(context);
        addView(positionText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(photo, new LayoutParams(PHOTO_SIZE, PHOTO_SIZE));
        // Zero width with weight 1 lets the name take the space the fixed-size views leave, which
        // pushes the level and state to the right edge.
        addView(nameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(levelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param type     1 作文，2 配音，3 练习
     * @param position 在排好序的列表中的下标
     */
    public void init(int type, WorkDayStudent workDayStudent, int position) {
        Student student = workDayStudent.getStudent();
        photo.show(student);
        nameText.setText(student.getRealname());
        levelText.setText("Lv." + student.getLevel());
        // position is zero-based and the rank shown is one-based, so index 0 shows "1".
        positionText.setText(String.valueOf(position + 1));
        byte submitstate = workDayStudent.getSubmitstate();
        // INVISIBLE rather than GONE keeps the rank's space, so rows that have not been submitted
        // stay aligned with the others.
        positionText.setVisibility(submitstate == 0 ? INVISIBLE : VISIBLE);
        if (submitstate == 0) {
            stateText.setText("未提交");
        } else if (type == ESSAY) {
            // For essays a state of 2 shows as corrected, and any other non-zero state shows as
            // submitted.
            stateText.setText(submitstate == 2 ? "已批改" : "已提交");
        } else {
            // spendtime is divided by 1000 for the seconds label, so 12000 shows 用时12秒.
            stateText.setText("用时" + workDayStudent.getSpendtime() / 1000 + "秒  正确率" + workDayStudent.getAccuracy() + "%");
        }
    }
}
