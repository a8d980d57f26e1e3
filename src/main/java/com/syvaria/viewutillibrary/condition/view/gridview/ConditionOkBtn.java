/*
 * Confirm button that inflates its own layout into itself. On click it posts an OK ConditionEvent
 * to the default EventBus, carrying this view's context and the BtnBean last given to show.
 */
package com.syvaria.viewutillibrary.condition.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.viewutillibrary.R;
import com.syvaria.viewutillibrary.condition.bean.BtnBean;
import com.syvaria.viewutillibrary.condition.event.ConditionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Reason：确定按钮及布局
 */
public class ConditionOkBtn extends AutoLinearLayout{

    private BtnBean btnBean;

    public ConditionOkBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.condition_ok_btn,this);

    }

    /**
     * Only stores the bean. The click listener reads this field at click time, so a later show
     * changes what the next OK event carries.
     */
    public void show(BtnBean btnBean){
        this.btnBean = btnBean;

    }

    private void initListener(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /*将确定事件发送出去*/
                EventBus.getDefault().post(new ConditionEvent(getContext(),btnBean,ConditionEvent.OK));
            }
        });
    }
}
