/*
 * Header block for the work overview and answering screen: it inflates a fixed layout into itself,
 * looks up seven text views, and fills them from a StudentWorkDay plus a separately supplied
 * correction count. Both constructors inflate before binding, so every field is set before any
 * setter can run. The completed-student count has its own setter, so it can change without
 * resupplying the work data.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.syvaria.studentapp.R;

import privanor.Bean.StudentWorkDay;
import privanor.Util.data.DateFormat;

/**
 * 作业总览和去答题，的实现界面头部，作业信息。
 */
public class WorkOverviewAndGoAnswerHeadView extends LinearLayout {
    /**
     * These fields are bound once in initView from ids in the inflated layout. One that is absent
     * from the layout stays null, and the matching setter call would then throw.
     */
    TextView worktime;
    TextView jiaobiao;
    TextView classname;
    TextView exeenumber;
    TextView knowledgePoint;
    TextView completeStudentNumber;
    TextView gengZhengText;
    public WorkOverviewAndGoAnswerHeadView(Context context) {
        super(context);
        // Inflating with this view as the root attaches the layout's children directly here, which
        // is why initView can find them through this view's own findViewById.
        LayoutInflater.from(context).inflate(R.layout.work_no_complete_overview_headview,this);
        initView();
    }

    public WorkOverviewAndGoAnswerHeadView(Context context ,AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.work_no_complete_overview_headview,this);
        initView();
    }

    private void initView(){
        worktime = (TextView) findViewById(R.id.work_no_complete_overview_headview_worktime);
        jiaobiao = (TextView) findViewById(R.id.work_no_complete_overview_headview_jiaobiao);
        classname = (TextView) findViewById(R.id.work_no_complete_overview_headview_classname);
        exeenumber = (TextView) findViewById(R.id.work_no_complete_overview_headview_exe_number);
        knowledgePoint = (TextView) findViewById(R.id.work_no_complete_overview_headview_knowledge_point);
        completeStudentNumber = (TextView) findViewById(R.id.work_no_complete_overview_headview_complete_number);
        gengZhengText = (TextView) findViewById(R.id.work_answer_overview_gengzheng_text_view);
    }

    /**
     * The chained getters are dereferenced without checks, so the work, its class group and the
     * day must all be non-null. The knowledge-point label gets a fixed text whatever the input,
     * and the completed count is not touched here.
     */
    public void setWorkDataToView(StudentWorkDay studentWorkDay , int gengZhengNum){
        worktime.setText(DateFormat.monDayEhourmin(studentWorkDay.getWork().getCreatetime()));
        jiaobiao.setText(studentWorkDay.getDay().getContent());
        classname.setText(studentWorkDay.getWork().getClassgrounp().getClassname());
        // String.valueOf matters here, because setText(int) would treat the number as a string
        // resource id rather than as text.
        exeenumber.setText(String.valueOf(studentWorkDay.getDay().getExercisenum()));
        knowledgePoint.setText("知识点：裤兜聊聊吧");
        gengZhengText.setText(String.valueOf(gengZhengNum));
    }

    public void setCompleteNumberToView(int completenumber){
        // Concatenating with an empty string turns the int into text. Passing the int itself would
        // be looked up as a resource id.
        completeStudentNumber.setText(""+completenumber);
    }
}
