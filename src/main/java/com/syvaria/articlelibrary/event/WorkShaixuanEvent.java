/*
 * Event pairing an ItemWorkWancheng selection with an ItemCollectBook selection. Both are set once
 * in the constructor and only read back through the getters.
 */
package com.syvaria.articlelibrary.event;

import com.syvaria.articlelibrary.Filter.ItemCollectBook;
import com.syvaria.articlelibrary.Filter.ItemWorkWancheng;

/**
 * 作业本筛选：完成情况和教材，未选的为null
 */
public class WorkShaixuanEvent {
    private ItemWorkWancheng wancheng;
    private ItemCollectBook book;

    public WorkShaixuanEvent(ItemWorkWancheng wancheng, ItemCollectBook book) {
        this.wancheng = wancheng;
        this.book = book;
    }

    public ItemWorkWancheng getWancheng() {
        return wancheng;
    }

    public ItemCollectBook getBook() {
        return book;
    }
}
