/*
 * Holds one option: display name, selected flag, a value of any type and an optional icon id.
 */
package com.syvaria.viewutillibrary.condition.bean;

public class ItemConditionBean {

    public String itemName;
    public boolean select;
    public Object value;
    public Integer leftIcon;

}
