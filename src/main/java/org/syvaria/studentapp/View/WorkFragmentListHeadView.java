/*
 * Header for the homework list that inflates work_fragment_wrong_layout into itself, shows two
 * error counts and wires two tappable rows. The constructor takes an AttributeSet, so the header
 * can be declared in XML. init inflates, finds the views and then attaches listeners, in that
 * order, because the listeners need the rows found first. The clean row opens
 * WorkWrongCleanActivity, and the knowledge row only shows a toast.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.syvaria.studentapp.Activity.WorkWrongCleanActivity;
import org.syvaria.studentapp.R;

/**
 *作业fragment中列表的头布局
 */
public class WorkFragmentListHeadView extends LinearLayout {

    TextView correctWrongNumber;
    TextView allWrongNumber;
    LinearLayout cleanLinear;
    LinearLayout knowledgeLinear;

    public WorkFragmentListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Inflation has to come first, or the lookups below would not find the views.
        LayoutInflater.from(getContext()).inflate(R.layout.work_fragment_wrong_layout,this);
        correctWrongNumber= (TextView) findViewById(R.id.work_fragment_correct_wrong_number);
        allWrongNumber= (TextView) findViewById(R.id.work_fragment_all_wrong_number);
        cleanLinear= (LinearLayout) findViewById(R.id.work_fragment_wrong_layout_clean_linear);
        knowledgeLinear= (LinearLayout) findViewById(R.id.work_fragment_knowledge_linear);
        initListener();
    }

    /**
     *设置已纠正的错误数量和全部错误数量
     */
    public void showCorrectnumAndWrongnum(int correctNum,int wrongNum){
        // Each value is shown as its decimal text, for example 3 becomes "3", replacing the
        // previous count.
        correctWrongNumber.setText(String.valueOf(correctNum));
        allWrongNumber.setText(String.valueOf(wrongNum));
    }

    private void initListener(){
        cleanLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity with the view's own context.
                WorkWrongCleanActivity.startAction(getContext());
            }
        });
        knowledgeLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row does not navigate anywhere; it only shows a short notice.
                Toast.makeText(getContext(),"功能暂未开放 敬请期待",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
