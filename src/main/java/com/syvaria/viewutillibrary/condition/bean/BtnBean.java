/*
 * Describes one condition-bar button: its name, LIST or GRID layout, active and normal icons, and
 * its condition groups. Two buttons are equal when their names match.
 */
package com.syvaria.viewutillibrary.condition.bean;

import java.util.ArrayList;

/**
 * 按钮实体类
 */
public class BtnBean {
    public static final int LIST=1;
    public static final int GRID=2;
    public String btnName;
    public int type;
    public int activeIcon;
    public int normalIcon;
    public ArrayList<ConditionBean> conditionBeanList=new ArrayList<ConditionBean>();

    @Override
    public boolean equals(Object obj) {
        return this!=null&&obj!=null&&obj instanceof BtnBean&&((BtnBean) obj).btnName.equals(btnName);
    }
}
