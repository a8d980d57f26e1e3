/*
 * EventBus message pairing a CollectManagerActivity batch function with the Context of the page
 * that sent it.
 */
package com.syvaria.listenbooklibrary.event.user;

import android.content.Context;

import com.syvaria.listenbooklibrary.CollectManagerActivity;

/**
 * 点击了批量操作，context为发出的页面
 */
public class BatchEvent {
    private CollectManagerActivity.BatchFunction batchFunction;
    /**
     * The context is kept as given, so anything holding the event also keeps that page reachable.
     */
    private Context context;

    public BatchEvent(CollectManagerActivity.BatchFunction batchFunction, Context context) {
        this.batchFunction = batchFunction;
        this.context = context;
    }

    public CollectManagerActivity.BatchFunction getBatchFunction() {
        return batchFunction;
    }

    public Context getContext() {
        return context;
    }
}
