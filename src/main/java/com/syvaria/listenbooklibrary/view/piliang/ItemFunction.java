/*
 * A single batch-action button whose icon and label are chosen from the BatchFunction given to its
 * constructor. A click checks storage permission through the hosting Activity and, if the check
 * passes, posts a BatchEvent carrying the function and this view's context for subscribers to act
 * on.
 */
package com.syvaria.listenbooklibrary.view.piliang;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvaria.listenbooklibrary.CollectManagerActivity;
import com.syvaria.listenbooklibrary.R;
import com.syvaria.listenbooklibrary.event.user.BatchEvent;

import org.greenrobot.eventbus.EventBus;

import privanor.Util.permisson.PermissonUtils;
import privanor.Util.view.LogUtil;

/**
 * 批量操作的选项
 */

public class ItemFunction extends LinearLayout{
    /**
     * The field is assigned before initView, because the switch in initView reads it. A null value
     * would make that switch throw a NullPointerException.
     */
    public ItemFunction(Context context, AttributeSet attrs, CollectManagerActivity.BatchFunction batchFunction) {
        super(context,attrs);
        this.batchFunction = batchFunction;
        initView();
        initListener();
    }
    private TextView textView;
    private ImageView imageView;
    private CollectManagerActivity.BatchFunction batchFunction;

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_function, this);
        imageView = (ImageView)findViewById(R.id.item_function_img);
        textView = (TextView)findViewById(R.id.item_function_text);
        // The four delete functions all get the same icon and the label 删除. A value that is not
        // listed leaves whatever the inflated layout shows.
        switch (batchFunction) {
            case DELETE_UNCOLLECT:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.piliangshanchu));
                textView.setText("删除");
                break;
            case DELETE_RECENT:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.piliangshanchu));
                textView.setText("删除");
                break;
            case DELETE_LIST:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.piliangshanchu));
                textView.setText("删除");
                break;
            case DELETE_DOWNLOAD:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.piliangshanchu));
                textView.setText("删除");
                break;
            case DOWNLOAD:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.piliangxiazai));
                textView.setText("下载");
                break;
            case COLLECT:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.shoucang_option));
                textView.setText("收藏");
                break;
            case ADDLIST:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.piliangjiaru));
                textView.setText("加入播放列表");
                break;
        }
    }

    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The context must be an Activity. If it is not, the ClassCastException is
                    // caught and logged, and no event is posted. A failed permission check also
                    // posts nothing.
                    if (PermissonUtils.judgeStoragePermissions((Activity) getContext())) {
                        EventBus.getDefault().post(new BatchEvent(batchFunction, getContext()));
                    }
                } catch (Exception e) {
                    LogUtil.log("ItemFunction点击异常", e);
                }
            }
        });
    }
}
