/*
 * Shows up to three script covers from a ScriptCategory in a FlyBanner and keeps a caption in step
 * with the current page. The constructor inflates script_img_player, finds the banner and caption,
 * and registers a page listener. init later fills the shared scripts and images lists, so the
 * caption does not change until init has run with a category. Tapping a banner item opens the
 * introduction screen for the script at that position, but only when DataFactory holds both a user
 * and a student.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import msgapp.stagelibrary.IntroducActivity;
import msgapp.stagelibrary.Util.DubData;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.Script;
import privanor.Bean.ScriptCategory;
import privanor.Util.view.LogUtil;
import privanor.customview.FlyBanner;

/**
 * 用于显示剧本的轮播组件
 */
public class ScriptImgPlayer extends FrameLayout{
    private ScriptCategory category;
    /**
     * Cover URLs handed to the banner. The list is created once in the constructor and refilled by
     * each init call, and its size is the wrap length used in onPageSelected.
     */
    private ArrayList<String> images;
    /**
     * Replaced by a fresh list on every init and null until then, which onPageSelected checks.
     */
    private ArrayList<Script> scripts;
    private FlyBanner flyBanner;
    private TextView bannerName;
    /**
     * Shared singleton supplying the user, student and key that are checked and passed on when a
     * banner item is clicked.
     */
    DataFactory dataFactory=DataFactory.getInstance();

    public ScriptImgPlayer(Context context, AttributeSet attrs){
        super(context,attrs);
        images=new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.script_img_player,this);
        initView();
        initListener();
    }

    private void initView(){
        flyBanner= (FlyBanner) findViewById(R.id.peiyin_banner);
        bannerName= (TextView) findViewById(R.id.banner_name);
    }

    private void initListener(){
        flyBanner.addPagerChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Before init runs, scripts is null and page changes leave the caption alone.
                if(scripts!=null){
                    // Page 1 maps to the first script and page 0 wraps to the last shown. With 3
                    // images, page 0 gives -1 % 3 = -1, plus 3 = 2, and page 4 gives 3 % 3 = 0.
                    int realPosition = (position - 1) % images.size();
                    if (realPosition < 0) {
                        realPosition += images.size();}
                    bannerName.setText(scripts.get(realPosition).getTitle());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void init(ScriptCategory category){
        // A null category returns without touching the banner; this if governs the whole try
        // block.
        if(category!=null)
        try {
            this.category=category;
            scripts=new ArrayList<>();

            // If getScripts returns null, addAll throws a NullPointerException, which the catch
            // below logs.
            scripts.addAll(category.getScripts());

            images.clear();
            // Stops after three covers, so a category with five scripts shows only its first three
            // pages while scripts keeps all five.
            int num=0;
            for(Script script:scripts){
                images.add(script.getCover());
                num++;
                if(num>=3)
                    break;
            }

            flyBanner.setImagesUrl(images);
            flyBanner.setPoinstPosition(2);
            flyBanner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Both user and student must be present; otherwise only a short toast appears
                    // and nothing opens.
                    if(dataFactory.getUser()!=null&&dataFactory.getStudent()!=null){
                        // DubData receives the user, student and key before the introduction
                        // activity is started.
                        DubData.initData(dataFactory.getUser(),dataFactory.getStudent(),dataFactory.getKey());
                        IntroducActivity.actionStart(getContext(),scripts.get(position));

                    }else{
                        Toast.makeText(getContext(),"数据还没有准备好 请稍等哦",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e){
            LogUtil.log("剧本轮播组件初始化失败");
        }
    }
}
