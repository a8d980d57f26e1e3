/*
 * Reset button that, on click, restores every condition item of the current BtnBean to its default
 * selection and then posts a RESET ConditionEvent. Each visible GridLayout for the same context
 * that receives it re-shows its matching condition, so the reset selections are drawn.
 */
package com.syvaria.viewutillibrary.condition.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.viewutillibrary.R;
import com.syvaria.viewutillibrary.condition.bean.BtnBean;
import com.syvaria.viewutillibrary.condition.bean.ConditionBean;
import com.syvaria.viewutillibrary.condition.bean.ItemConditionBean;
import com.syvaria.viewutillibrary.condition.event.ConditionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Reason：重置按钮及布局
 */
public class ConditionResetBtn extends AutoLinearLayout{

    private BtnBean btnBean;

    public ConditionResetBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.condition_reset_btn,this);

    }

    public void show(BtnBean btnBean){
        this.btnBean = btnBean;

    }

    private void initListener(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /*注册了重置事件发送出去*/
                ConditionEvent event = new ConditionEvent(getContext(),btnBean,ConditionEvent.RESET);
                // Items whose value is the Integer -1 become selected, and every other item,
                // including non-Integer values such as class names, becomes deselected. Example:
                // values -1, 3 and "A" end up selected, not selected and not selected.
                for(ConditionBean conditionBean : btnBean.conditionBeanList){
                    for(ItemConditionBean itemBean : conditionBean.itemBeanList){
                        if(itemBean.value instanceof Integer){
                            int value = (int) itemBean.value;
                            if(value == -1){
                                itemBean.select = true;
                            }else{
                                itemBean.select = false;
                            }
                        }else{
                            itemBean.select = false;
                        }
                    }
                }
                // The event was built before the loop but holds the same bean, so posting only
                // after the loop lets subscribers see the reset selections.
                EventBus.getDefault().post(event);
            }
        });
    }
}
