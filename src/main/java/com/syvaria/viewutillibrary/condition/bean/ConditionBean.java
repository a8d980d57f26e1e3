/*
 * Holds one group of selectable options under a key. Two groups compare equal by labelName alone,
 * ignoring key and options.
 */
package com.syvaria.viewutillibrary.condition.bean;

import java.util.ArrayList;

public class ConditionBean {
    public String key;
    public String labelName;
    public ArrayList<ItemConditionBean> itemBeanList=new ArrayList<ItemConditionBean>();

    @Override
    public boolean equals(Object obj) {
        return obj!=null&&this!=null&&obj instanceof  ConditionBean &&((ConditionBean)obj).labelName.equals(labelName);
    }
}
