/*
 * Comment record holding only a username and content, each exposed through a read accessor.
 */
package com.syvaria.articlelibrary.bean;

/**
 * 文章评论
 */
public class ArticleComment {
    private String username;
    private String content;

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }
}
