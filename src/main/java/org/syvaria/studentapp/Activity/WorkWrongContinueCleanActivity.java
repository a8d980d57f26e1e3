/*
 * Shows the outcome of a finished clean-up session. getData reads the WorkSubmitBean list that
 * actionStart put into the intent. initData counts the entries with state 1, then shows that count
 * and twice that count. One button reopens WorkWrongCleanActivity for another round, and the other
 * only closes the screen.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.syvaria.studentapp.R;

import privanor.Bean.WorkSubmitBean;
import privanor.Interface.BaseActivity;

/**
 * 做完错题后弹出的界面
 */

public class WorkWrongContinueCleanActivity extends BaseActivity {

    @Bind(R.id.continue_clean_rightnumber)
    TextView continueCleanRightnumber;
    @Bind(R.id.continue_clean_again)
    Button continueCleanAgain;
    @Bind(R.id.continue_clean_goback)
    Button continueCleanGoback;
    @Bind(R.id.work_show_account_textview)
    TextView workShowAccountTextview;
    @Bind(R.id.linear_account)
    LinearLayout linearAccount;

    /**
     * Filled by getData from the intent extra, and read by initData.
     */
    private ArrayList<WorkSubmitBean> workSubmitBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_wrong_continue_clean);
        ButterKnife.bind(this);
        // getData must run before initData, which iterates the list it stores.
        getData();
        initView();
        initData();
        initListener();
    }

    public static void actionStart(Context context,ArrayList<WorkSubmitBean> arrayList){
        Intent intent = new Intent(context,WorkWrongContinueCleanActivity.class);
        // The same key is read back in getData. An ArrayList of WorkSubmitBean goes in as a
        // Serializable extra.
        intent.putExtra("worksubmitbean",arrayList);
        context.startActivity(intent);
    }
    /**
     * 拿到过关交卸后得到的list数据
     */
    private void getData(){
        workSubmitBeen = (ArrayList<WorkSubmitBean>) getIntent().getSerializableExtra("worksubmitbean");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        int rightNumber = 0;
        for (WorkSubmitBean workSubmitBean : workSubmitBeen){
            // Only state 1 counts. For example, states 1, 0, 1 give rightNumber 2.
            if(workSubmitBean.getState()==1)
            rightNumber++;
        }
        continueCleanRightnumber.setText(rightNumber+"");
        // The second figure is twice the count, so the same example shows 4.
        workShowAccountTextview.setText(String.valueOf(rightNumber*2));
    }

    @Override
    protected void initListener() {
        continueCleanAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkWrongCleanActivity.startAction(WorkWrongContinueCleanActivity.this);
                // This results screen closes, so going back from the reopened clean screen does
                // not return here.
                finish();
            }
        });
        continueCleanGoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
