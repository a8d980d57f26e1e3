/*
 * Book search criteria; of its two fields, only channel can be set.
 */
package com.syvaria.listenbooklibrary.bean;

/**
 * 查找书的条件
 */
public class Condition {
    private String keyword;
    private String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
