/*
 * One-line header for the current user's ranking. Both show methods start with the name and end
 * with the score. The country view puts the level between them, and the school view puts the rank
 * within the school there.
 */
package a4xv.reportlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import privanor.Bean.Student;

/**
 * 排行榜顶部：我的名次、等级和积分
 */
public class ScoreRankHeadViewUser extends TextView {

    public ScoreRankHeadViewUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void showCountryRank(Student student) {
        setText(name(student) + "  lv." + student.getLevel() + "  " + student.getScore() + "分");
    }

    public void showSchoolRank(Student student) {
        setText(name(student) + "  全校第" + student.getSchoolrank() + "名  " + student.getScore() + "分");
    }

    /**
     * A null real name falls back to the same placeholder that the podium view uses.
     */
    private static String name(Student student) {
        return student.getRealname() != null ? student.getRealname() : "用户名";
    }
}
