package com.syvaria.viewutillibrary.refresh.listener;

import java.util.ArrayList;

/**
 * 获取分页数据监听器
 */
public interface OnPageListener<E> {

    /**
     * 获取分页数据
     */
    public void onResponse(ArrayList<E> data, int responseDataSize);


}
