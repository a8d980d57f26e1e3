package com.syvaria.articlelibrary.event;

/**
 * 收藏页点击了筛选项
 */
public class CollectShaixuanEvent {
}
