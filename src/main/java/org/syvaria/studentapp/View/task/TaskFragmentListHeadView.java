/*
 * Header for the task list with two tappable blocks. The daka block opens TodayDakaActivity; the
 * tiaozhan block only shows a toast and opens nothing. The constructor inflates the layout and
 * then attaches the listeners, in that order, because the listeners need the views that inflation
 * creates.
 */
package org.syvaria.studentapp.View.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.Activity.todaydaka.TodayDakaActivity;
import org.syvaria.studentapp.R;

import privanor.Util.view.Toastu;

public class TaskFragmentListHeadView extends AutoLinearLayout {

    public TaskFragmentListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    private AutoLinearLayout llTiaozhan, llDaka;

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.task_fragment_list_head_view, this);

        llTiaozhan = (AutoLinearLayout) findViewById(R.id.ll_tiaozhan);
        llDaka = (AutoLinearLayout) findViewById(R.id.ll_daka);
    }

    private void initListener() {
        llTiaozhan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This block shows toast text only and starts no screen.
                Toastu.show(getContext(), "功能暂未开放 敬请期待");
            }
        });
        llDaka.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TodayDakaActivity.actionStart(getContext());
            }
        });
    }
}
