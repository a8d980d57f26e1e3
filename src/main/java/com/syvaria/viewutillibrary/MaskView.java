/*
 * Tap-through overlay that shows drawable images one at a time and dismisses its owning dialog
 * after the last. show displays the first image and precomputes the next by removing the list
 * head. Each tap then shows nextImg and advances again.
 */
package com.syvaria.viewutillibrary;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class MaskView extends AutoLinearLayout {
    private ArrayList<Integer> imgs = new ArrayList<>();
    private ImageView ivImg;
    private Integer nowImg;
    private Integer nextImg;
    private Dialog dialog;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mask_view, this);

        ivImg = (ImageView) findViewById(R.id.iv_img);
    }

    public void show(ArrayList<Integer> imgs, Dialog dialog) {
        if (imgs == null || imgs.size() == 0) return;
        // The caller's list is kept and shrunk in place by getNext.
        this.imgs = imgs;
        this.dialog = dialog;
        nowImg = imgs.get(0);
        ivImg.setImageDrawable(getResources().getDrawable(nowImg));
        nextImg = getNext();
    }

    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // show must have run first so dialog is set; a null nextImg means the last image
                // is already showing, so the tap dismisses.
                if (nextImg != null) {
                    ivImg.setImageDrawable(getResources().getDrawable(nextImg));
                    nextImg = getNext();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Removing the head keeps imgs[0] as the upcoming image: for [a, b], show displays a and gets
     * b, a tap shows b and gets null, and the next tap dismisses.
     */
    private Integer getNext() {
        imgs.remove(0);
        if (imgs != null && imgs.size() > 0) {
            nextImg = imgs.get(0);
            return nextImg;
        }
        return null;
    }


}
