/*
 * Shows one subject's report as a single ViewPager page, with a bar of two equal buttons below it.
 * onCreate builds the layout and assigns the inherited pager field. initView(obj) turns a course
 * or book report object into text and installs it as the only page. Share posts a ShareEvent on
 * EventBus; the homework button posts a HomeEvent carrying this activity, then finishes it.
 */
package a4xv.reportlibrary;

import a4xv.reportlibrary.bean.HomeEvent;
import a4xv.reportlibrary.bean.ShareEvent;
import a4xv.reportlibrary.bean.StudentBookReportHandler;
import a4xv.reportlibrary.bean.StudentCourseReportHandler;
import a4xv.reportlibrary.view.ReportActivity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 一个科目的报告：课本报告 (layer 2) 或课程报告 (layer 3)，可分享，可回首页做作业
 */
public class SubjectReportActivity extends ReportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        // A ViewPager created in code has no id; generateViewId gives it a unique one.
        pager.setId(View.generateViewId());
        // Height 0 with weight 1 lets the pager take all the height the button bar leaves.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        TextView share = button("分享", bar);
        TextView home = button("去做作业", bar);
        root.addView(bar);
        setContentView(root);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShareEvent());
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new HomeEvent(SubjectReportActivity.this));
                // The event is posted before finish, so subscribers get the context of a
                // still-running activity.
                finish();
            }
        });
    }

    /**
     * Width 0 and weight 1 for each button make the two buttons split the bar evenly.
     */
    private TextView button(String text, LinearLayout bar) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    protected void initView(Object obj) {
        String text;
        // Only course reports show a right rate, truncated by the int cast, so 87.6 shows as 87%.
        // Any other object goes to the book branch.
        if (obj instanceof StudentCourseReportHandler) {
            StudentCourseReportHandler course = (StudentCourseReportHandler) obj;
            text = "完成学习模块 " + course.getAllModelNum() + " 个\n完成作文 " + course.getAllEssayNum()
                    + " 篇\n作业正确率 " + (int) course.getRightRate() + "%";
        } else {
            StudentBookReportHandler book = (StudentBookReportHandler) obj;
            text = "完成学习模块 " + book.getAllModelNum() + " 个\n完成作文 " + book.getAllEssayNum() + " 篇";
        }
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(18);
        page.setText(text);
        // Clearing views first leaves the new page as the only one; setting the adapter again
        // makes the pager show it.
        views.clear();
        views.add(page);
        pager.setAdapter(pagerAdapter);
    }
}
