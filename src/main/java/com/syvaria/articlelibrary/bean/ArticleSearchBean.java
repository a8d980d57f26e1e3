/*
 * One page of Article results with the current page and total page count. getArticles returns the
 * held list, not a copy.
 */
package com.syvaria.articlelibrary.bean;

import java.util.ArrayList;

/**
 * 文章检索的结果，一页
 */
public class ArticleSearchBean {
    private ArrayList<Article> articles;
    private int page;       //当前页
    private int pagecount;  //总页数

    public ArrayList<Article> getArticles() {
        return articles;
    }

    public int getPage() {
        return page;
    }

    public int getPagecount() {
        return pagecount;
    }
}
