/*
 * Footer view that inflates work_overview_and_go_answer_footer_view into itself and exposes one
 * setter to show the total number of students.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.syvaria.studentapp.R;

/**
 * 作业概况和去答题按钮的尾布局
 */
public class WorkOverviewAndGoAnswerFooterView extends LinearLayout{
    private TextView allStudentNumber;
    public WorkOverviewAndGoAnswerFooterView(Context context){
        super(context);
        LayoutInflater.from(context).inflate(R.layout.work_overview_and_go_answer_footer_view,this);
        initView();
    }

    private void initView(){
        allStudentNumber= (TextView) findViewById(R.id.work_overview_and_go_answer_footer_all_student_number);
    }

    public void setAllStudentNumber(int studentNumber){
        // Each call replaces the previous text; for example, 30 is shown as "30".
        allStudentNumber.setText(String.valueOf(studentNumber));
    }
}
