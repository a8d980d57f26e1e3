/*
 * Carousel image record holding an image URL, a type tag and the book it links to; it has only
 * getters.
 */
package com.syvaria.listenbooklibrary.bean;

/**
 * 轮播图，type为"book"时点击打开book
 */
public class Banner {
    private String imgurl;
    private String type;
    private Book book;

    public String getImgurl() {
        return imgurl;
    }

    public String getType() {
        return type;
    }

    public Book getBook() {
        return book;
    }
}
