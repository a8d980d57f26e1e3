/*
 * Pages through a fixed set of ten poetry card views. initData builds the cards, and initListener
 * attaches a PagerAdapter over that list to the ViewPager. It also keeps a current/total counter
 * in step with the selected page. initData must run before the adapter is attached, because
 * getCount and the total label read the list size at that point.
 */
package org.syvaria.studentapp.Activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.PoetryAnimationInCard;
import org.syvaria.studentapp.View.PoetryBreakCard;
import org.syvaria.studentapp.View.PoetryExplainCard;
import org.syvaria.studentapp.View.PoetryReadCard;
import org.syvaria.studentapp.View.PoetryRecommendCard;

import privanor.Interface.BaseActivity;

/**
 * 我的诗歌卡片
 * PoetryActivity
 */

public class PoetryActivity extends BaseActivity{

    @Bind(R.id.activity_top_title)
    TextView activityTopTitle;
    @Bind(R.id.bg_blur)
    SimpleDraweeView bgBlur;
    @Bind(R.id.current_day)
    TextView currentDay;
    @Bind(R.id.sum_day)
    TextView sumDay;
    @Bind(R.id.contentPager)
    ViewPager contentPager;

    //data
    private ArrayList<View> views = new ArrayList<>();

    //pager adapter
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view instead of creating one, so a page keeps its state when
            // scrolled back in; destroyItem only detaches it from the container.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry);
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    @Override
    protected void initData() {
        // Card types come in pairs, with arguments 0 and 1 for each type, giving ten pages in this
        // order.
        views.add(new PoetryAnimationInCard(this, 0));
        views.add(new PoetryAnimationInCard(this, 1));
        views.add(new PoetryExplainCard(this, 0));
        views.add(new PoetryExplainCard(this, 1));
        views.add(new PoetryReadCard(this, 0));
        views.add(new PoetryReadCard(this, 1));
        views.add(new PoetryBreakCard(this, 0));
        views.add(new PoetryBreakCard(this, 1));
        views.add(new PoetryRecommendCard(this, 0));
        views.add(new PoetryRecommendCard(this, 1));
    }

    @Override
    protected void initListener() {
        //设置adapter
        contentPager.setAdapter(pagerAdapter);
        // Before any swipe getCurrentItem is 0, so the counter starts at 1 and the total shows 10.
        currentDay.setText(String.valueOf(contentPager.getCurrentItem() + 1));
        sumDay.setText(String.valueOf(views.size()));
        //注册监听时间 改变数据
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Position is zero-based, so the fifth page, index 4, shows 5; the total is rewritten
            // each time but stays at the list size.
            @Override
            public void onPageSelected(int position) {
                //显示当前天数
                currentDay.setText(String.valueOf(position + 1));
                //显示总天数
                sumDay.setText(String.valueOf(views.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
