/*
 * Audiobook category record whose only field is its name.
 */
package com.syvaria.listenbooklibrary.bean;

/**
 * 听书分类
 */
public class Channel {
    private String name;

    public String getName() {
        return name;
    }
}
