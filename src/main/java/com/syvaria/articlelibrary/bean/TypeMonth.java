/*
 * Data for one month's cell: a month number and an article count, set only through the
 * constructor.
 */
package com.syvaria.articlelibrary.bean;

/**
 * 文章时间阴晴表的一个月
 */
public class TypeMonth {
    private int month;
    private int articlenum;

    public TypeMonth(int month, int articlenum) {
        this.month = month;
        this.articlenum = articlenum;
    }

    public int getMonth() {
        return month;
    }

    public int getArticlenum() {
        return articlenum;
    }
}
