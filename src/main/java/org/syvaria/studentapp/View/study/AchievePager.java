/*
 * Two-page achievement pager holding a today page and a cumulative page. Both are
 * ItemAchievePagerView instances, created once and served by a PagerAdapter that adds and removes
 * those same objects. A page change updates both indicators, and the top indicator's arrows step
 * the pager one page. showItemView fills the pages from beans held statically in
 * AchieveController.
 */
package org.syvaria.studentapp.View.study;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.study.bean.AchieveBean;
import org.syvaria.studentapp.View.study.controller.AchieveController;

import privanor.Bean.Speech;
import privanor.Util.view.LogUtil;

/**
 * 成就成绩复合控件
 */
public class AchievePager extends AutoLinearLayout {
    private ViewPager viewPager;
    private AchieveTopIndicatorView topIndicatorView;
    /**
     * Filled with today's page, then the cumulative page, before the adapter is set, so the count
     * is 2 from the start and index 0 is today.
     */
    private ArrayList<View> views = new ArrayList<>();
    private AchieveBottomIndicatorView bottomIndicatorView;
    private ItemAchievePagerView todayView;
    private ItemAchievePagerView allView;
    private AchieveBean todayBean;
    private AchieveBean allBean;

    private PagerAdapter adapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same instance is re-added each time. destroyItem removes it first so it has no
            // parent, since adding a view that still has a parent throws.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both indicators are driven from this one callback, so arrow-driven and swipe-driven
            // page changes update them the same way.
            topIndicatorView.show(position);
            bottomIndicatorView.show(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public AchievePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.achieve_pager, this);

        viewPager = (ViewPager) findViewById(R.id.achieve_pager_view_pager);
        topIndicatorView = (AchieveTopIndicatorView) findViewById(R.id.top_indicator);
        bottomIndicatorView = (AchieveBottomIndicatorView) findViewById(R.id.bottom_indicator);

        todayView = new ItemAchievePagerView(getContext(), null);
        allView = new ItemAchievePagerView(getContext(), null);

        views.add(todayView);
        views.add(allView);

        viewPager.setAdapter(adapter);
    }

    public void showItemView() {
        // Reads the static beans at call time, so call this after AchieveController has set them.
        // A null bean is skipped and that page keeps its previous content.
        todayBean = AchieveController.todayBen;
        allBean = AchieveController.allBean;

        if (todayBean != null) {
            todayView.show(todayBean);
        }

        if (allBean != null) {
            allView.show(allBean);
        }
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(pageChangeListener);
        topIndicatorView.setOnArrowClickListener(new AchieveTopIndicatorView.OnArrowClickListener() {
            @Override
            public void onClick(int direction) {
                // Any exception in the arrow handling is caught and logged with the method name
                // instead of propagating.
                try {
                int current = viewPager.getCurrentItem();
                    int size = viewPager.getAdapter().getCount();
                    // Direction 0 is the left arrow and 2 the right arrow, as sent by
                    // AchieveTopIndicatorView. With 2 pages: at 0, left is ignored and right moves
                    // to 1. At 1, right is ignored and left moves to 0.
                    if (direction == 0 && current > 0) {
                        viewPager.setCurrentItem(current - 1);
                    }else if (direction == 2 && current < size - 1) {
                        viewPager.setCurrentItem(current + 1);
                    }
                } catch (Exception e) {
                    LogUtil.log(Speech.methodCatchException("setOnArrowClickListener"));
                }
            }
        });
    }
}
