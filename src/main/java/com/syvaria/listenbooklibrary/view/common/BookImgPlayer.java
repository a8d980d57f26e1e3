/*
 * Drives an image carousel from a list of banners, with one image URL per banner in the same
 * order. Tapping a slide looks up the banner at that index and opens the book screen only when its
 * type is "book".
 */
package com.syvaria.listenbooklibrary.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.syvaria.listenbooklibrary.BookActivity;
import com.syvaria.listenbooklibrary.R;
import com.syvaria.listenbooklibrary.bean.Banner;

import java.util.ArrayList;

import privanor.customview.FlyBanner;

public class BookImgPlayer extends FrameLayout {

    private FlyBanner flyBanner;

    /**
     * Kept so that a tapped position indexes the banner whose image was shown in that slot.
     */
    private ArrayList<Banner> banners = new ArrayList<>();
    private ArrayList<String> imgs = new ArrayList<>();


    public BookImgPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.book_img_player, this);
        initView();
        initListener();
    }

    private void initView(){
        flyBanner = (FlyBanner)findViewById(R.id.book_banner);
    }

    public void init(ArrayList<Banner> banners){
        if (banners != null){
            this.banners = banners;

            // Clearing before the refill keeps a second init from appending: 3 banners after 2
            // give 3 URLs, not 5.
            if (imgs != null && imgs.size() > 0){
                imgs.clear();
            }

            for (int i = 0; i < banners.size(); i++){
                imgs.add(banners.get(i).getImgurl());
            }

            showFlyBanner(imgs);
        }
    }

    private void showFlyBanner(ArrayList<String> imgs){
        flyBanner.setImagesUrl(imgs);
        // Resets the dot indicator to the first slide after each new image set.
        flyBanner.setPoinstPosition(0);
    }

    private void initListener(){
        flyBanner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Banners of any other type do nothing on tap.
                if (banners.get(position).getType().equals("book")){
                    BookActivity.actionStart(getContext(), banners.get(position).getBook());
                }
            }
        });
    }
}
