/*
 * Event carrying one page number, fixed at construction.
 */
package com.syvaria.articlelibrary.event;

/**
 * 点击分页的事件
 */
public class PageEvent {
    private int page;

    public PageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
