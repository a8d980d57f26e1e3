package com.syvaria.viewutillibrary.refresh.listener;

/**
 * 刷新控件监听器
 */
public interface OnViewHelpListener {
    /**
     * 分页，只处理监听事件
     */
    public void onPage(int loadType);
}
