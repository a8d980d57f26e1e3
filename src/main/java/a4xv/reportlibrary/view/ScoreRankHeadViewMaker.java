/*
 * Podium row for the top three of the national ranking. It has three equal-width columns, each a
 * medal image above a three-line text. The constructor adds the silver column first, then gold,
 * then bronze, so gold sits in the middle. Each setXData method only chooses which column's
 * TextView show fills.
 */
package a4xv.reportlibrary.view;

import a4xv.reportlibrary.R;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import privanor.Bean.Student;

/**
 * 全国排行的前三名：金、银、铜牌各一栏，显示姓名、学校和积分
 */
public class ScoreRankHeadViewMaker extends LinearLayout {
    private TextView gold, silver, bronze;

    public ScoreRankHeadViewMaker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // The order of these calls sets the order from left to right: silver, gold, bronze.
        silver = addColumn(R.drawable.score_rank_silver);
        gold = addColumn(R.drawable.score_rank_gold);
        bronze = addColumn(R.drawable.score_rank_bronze);
    }

    private TextView addColumn(int medal) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView img = new ImageView(getContext());
        img.setImageResource(medal);
        // The 64 by 64 size is in raw pixels, not dp.
        column.addView(img, new LayoutParams(64, 64));
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        column.addView(text);
        // Width 0 with weight 1 gives each of the three columns an equal share of the row.
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return text;
    }

    public void setGoldData(Student student) {
        show(gold, student);
    }

    public void setSilverData(Student student) {
        show(silver, student);
    }

    public void setBronzeData(Student student) {
        show(bronze, student);
    }

    private void show(TextView text, Student student) {
        // The text has three lines: name, school, and score followed by 分. A null name or school
        // falls back to placeholder text; the score is printed as it is.
        text.setText((student.getRealname() != null ? student.getRealname() : "用户名") + "\n"
                + (student.getSchoolname() != null ? student.getSchoolname() : "学校") + "\n"
                + student.getScore() + "分");
    }
}
