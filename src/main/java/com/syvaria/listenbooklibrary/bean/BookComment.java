/*
 * Book comment holding a score and text, with no accessors.
 */
package com.syvaria.listenbooklibrary.bean;

/**
 * 书的评论
 */
public class BookComment {
    private int score;
    private String comment;
}
