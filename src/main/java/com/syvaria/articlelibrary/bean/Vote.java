/*
 * Holds a single userid field and declares no accessors.
 */
package com.syvaria.articlelibrary.bean;

/**
 * 文章点赞
 */
public class Vote {
    private int userid;
}
