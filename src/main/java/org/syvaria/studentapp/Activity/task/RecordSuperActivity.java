/*
 * Base activity that holds the photo strip shared by the record screens. A subclass sets the tile
 * size with initImgDimen and assigns llContainer and ivAdd. It then adds photos either from remote
 * URLs through showImgContainer or from cropped files through onCropPhoto. Two parallel lists
 * track the state: photos holds the tile views and imgs their URL or path strings, and the add and
 * delete paths update both along with the container. toggleShow hides the add button once two or
 * more images are held.
 */
package org.syvaria.studentapp.Activity.task;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import org.syvaria.studentapp.R;

import privanor.Interface.BaseActivity;
import privanor.Util.view.LogUtil;
import privanor.customview.common.SimpleDrawPhoto;

public class RecordSuperActivity extends BaseActivity {//共同控件
    /**
     * Tile size and margins stay zero until initImgDimen runs, so it must come before any tile is
     * built.
     */
    private int width;//宽
    private int height;//长
    private int margin_v;//纵向间距
    private int margin_h;//横向间距

    protected AutoLinearLayout llContainer;
    protected ImageView ivAdd;
    protected ArrayList<SimpleDrawPhoto> photos=new ArrayList<>();
    protected ArrayList<String> imgs=new ArrayList<>();

    /**
     * Record progress from before editing; the subclass sets it and compares it after publishing.
     */
    protected int recordProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
    }

    protected void initImgDimen(int width,int height,int margin_h,int margin_v){
        this.width=width;
        this.height=height;
        this.margin_h=margin_h;
        this.margin_v=margin_v;
    }

    /**
     * Removes the tiles already in the container, adds one per URL, then updates the add button.
     */
    protected void showImgContainer(String[] imgs){
        if(llContainer.getChildCount()>0)
            llContainer.removeAllViews();
         showImgs(imgs);
         toggleShow();
    }

    private void showImgs(String[] tempImgs) {
        for(String url:tempImgs){
            SimpleDrawPhoto simpleDrawPhoto=new SimpleDrawPhoto(this, null);
            simpleDrawPhoto.setDataAndShow(url, R.drawable.party_intro_default, width, height, margin_h, margin_v, margin_h, margin_v, 0, 2);
            // Clicking a remote tile passes its URL to deletePhoto from the base activity.
            simpleDrawPhoto.setOnPhotoClickListener(new SimpleDrawPhoto.OnPhotoClickListener() {
                @Override
                public void onClick(String url) {
                    deletePhoto(url);
                }
            });
            llContainer.addView(simpleDrawPhoto);
            RecordSuperActivity.this.photos.add(simpleDrawPhoto);
            RecordSuperActivity.this.imgs.add(url);
        }
    }


    private void toggleShow(){
        // At two or more images the add button is gone, which normally stops new photos at two;
        // deleting one brings the button back.
        if(imgs.size()>=2){
            ivAdd.setVisibility(View.GONE);
        }else{
            ivAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cropped file becomes a file Uri. Its path goes into imgs while the tile keeps the Uri,
     * so later lookups for file tiles compare Uris.
     */
    @Override
    protected void onCropPhoto(File photoFile) {
        if(photoFile!=null){
            Uri uri=Uri.fromFile(photoFile);
            String path=uri.getPath();
            addImg(uri);
            imgs.add(path);
            toggleShow();
        }
    }

    @Override
    protected void onDeletePhoto(File deleteFile) {
        if(deleteFile!=null){
            Uri uri=Uri.fromFile(deleteFile);
            String path=uri.getPath();
            imgs.remove(path);
            toggleShow();
            deleteImg(uri);
        }
    }

    @Override
    protected void onDeletePhoto(String url) {
        if(url!=null){
            imgs.remove(url);
            toggleShow();
            deleteImg(url);
        }
    }

    /**
     * 添加照片
     */
    private void addImg(Uri uri){
        SimpleDrawPhoto simpleDrawPhoto=new SimpleDrawPhoto(this, null);
        simpleDrawPhoto.setDataAndShow(uri, R.drawable.party_intro_default, width, height, margin_h, margin_v, margin_h, margin_v, 0, 2);
        simpleDrawPhoto.setOnUriClickListener(new SimpleDrawPhoto.OnUriClickListener() {
            @Override
            public void onClick(Uri uri) {
                try {
                    // The tile's Uri is turned back into a File for deletePhoto; if that fails,
                    // the error is only logged and the photo stays.
                    File file=new File(new URI(uri.toString()));
                    deletePhoto(file);
                } catch (Exception e) {
                    LogUtil.log("Uri转换异常！");
                }
            }
        });
        llContainer.addView(simpleDrawPhoto);
        photos.add(simpleDrawPhoto);
    };

    private void deleteImg(Uri uri){
        SimpleDrawPhoto simpleDrawPhoto=getPhotoByUri(uri);
        if(simpleDrawPhoto!=null){
            llContainer.removeView(simpleDrawPhoto);
            photos.remove(simpleDrawPhoto);
        }
    }

    private void deleteImg(String url){
        SimpleDrawPhoto simpleDrawPhoto=getPhotoByUrl(url);
        if(simpleDrawPhoto!=null){
            llContainer.removeView(simpleDrawPhoto);
            photos.remove(simpleDrawPhoto);
        }
    }

    /**
     * Returns the first tile whose URL equals the given one, or null; tiles with a null URL are
     * skipped.
     */
    private SimpleDrawPhoto getPhotoByUrl(String url){
        for(SimpleDrawPhoto photo:photos){
            String myurl=photo.getUrl();
            if(myurl!=null&&myurl.equals(url))
                return photo;
        }
        return null;
    }

    private SimpleDrawPhoto getPhotoByUri(Uri uri){
        for(SimpleDrawPhoto photo:photos){
            Uri myUri=photo.getUri();
            if(myUri!=null&&myUri.equals(uri))
                return photo;
        }
        return null;
    }


}
