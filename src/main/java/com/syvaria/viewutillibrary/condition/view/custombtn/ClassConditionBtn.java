/*
 * Filter button whose first condition group is filled with class names. showBtn builds a BtnBean
 * from ConditionBtnFactory and shows it. showClassGroup then rewrites the item list of that same
 * bean, so it works on the bean that showBtn set.
 */
package com.syvaria.viewutillibrary.condition.view.custombtn;

import android.content.Context;
import android.util.AttributeSet;

import com.syvaria.viewutillibrary.condition.bean.ConditionBtnFactory;
import com.syvaria.viewutillibrary.condition.bean.ItemConditionBean;
import com.syvaria.viewutillibrary.condition.view.superview.ConditionBtn;

import java.util.ArrayList;

import privanor.Bean.Classgrounp;

/**
 * Reason：专门定义的模拟班级筛选按钮
 */
public class ClassConditionBtn extends ConditionBtn {


    public ClassConditionBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showBtn() {
        btnBean = new ConditionBtnFactory().getClassBtnBean_ConditionBean();
        show(btnBean);
    }

    public void showClassGroup(ArrayList<Classgrounp> classList){
        try {
            synchronized (this){
                // Edits the first condition's item list in place, so the bean already shown sees
                // the new classes. The list is cleared first and restarts with the factory's
                // all-classes item at index 0.
                ArrayList<ItemConditionBean> itemBeanList = btnBean.conditionBeanList.get(0).itemBeanList;
                itemBeanList.clear();
                itemBeanList.add(new ConditionBtnFactory().getItemBeanAllClass());
                for(Classgrounp classgrounp : classList){
                    ItemConditionBean itemBean = new ItemConditionBean();
                    // The class name is both the label and the filter value, so the value is a
                    // String, and ConditionResetBtn deselects it on reset.
                    itemBean.itemName = classgrounp.getClassname();
                    itemBean.value = classgrounp.getClassname();
                    itemBeanList.add(itemBean);
                }
            }
        }catch (Exception e){

        }

    }
}
