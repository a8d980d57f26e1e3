/*
 * Wraps a two-page ViewPager whose selected page is shown by swapping the backgrounds of two title
 * TextViews that the caller supplies. initLeftAndRightPager must be called before paging or
 * calling either background method, because it supplies the title views, the fragment list and the
 * adapter. On each page selection, a registered OnPagerChangeListener takes over completely;
 * otherwise the view swaps the title backgrounds itself. Page 0 is the left side and page 1 the
 * right, so the fragments and titles must be passed in matching order.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.syvaria.studentapp.R;

/**
 * 封装了titleView 和 pagerView的切换显示逻辑
 * 在代码中调用init的时候需要注意下标问题，上下对应
 */

public class LeftRightHideTopTabPager extends FrameLayout {
    /**
     * These are page indices, and they match the order in which the fragments are added.
     */
    private static final int LEFT=0;
    private static final int RIGHT=1;

    private TextView leftTextView;
    private TextView rightTextView;
    private ArrayList<android.support.v4.app.Fragment> fragments;
    private OnPagerChangeListener onPagerChangeListener;


    ViewPager contentPager;

    public LeftRightHideTopTabPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children directly, so initView can
        // find the pager.
        LayoutInflater.from(context).inflate(R.layout.left_right_hide_top_tab_pager,this);
        initView();
        initListener();
    }

    /**
     * 设置左右两个Fragment及对应的标题，默认选中左侧
     */
    public void initLeftAndRightPager(android.support.v4.app.Fragment leftFragment, android.support.v4.app.Fragment rightFragment, TextView leftTextView,
                                      TextView rightTextView, android.support.v4.app.FragmentManager manager)
    {
        this.leftTextView = leftTextView;
        this.rightTextView = rightTextView;
        // Each call builds a new list and adapter, which replaces any previous pair.
        fragments = new ArrayList<>();
        fragments.add(leftFragment);
        fragments.add(rightFragment);
        contentPager.setAdapter(new LeftAndRightPagerAdapter(manager));
        // The pager starts on page 0, so the left title is marked selected to match.
        leftSelectedBackground();
    }

    private void initView() {
        contentPager = (ViewPager) findViewById(R.id.tab_pager);
        setBackgroundColor(getResources().getColor(R.color.white));
        contentPager.setBackgroundColor(getResources().getColor(R.color.back_gray));
    }

    private void initListener() {
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Once a listener is set, titles are no longer updated automatically. The listener
                // must call leftSelectedBackground or rightSelectedBackground itself.
                if(onPagerChangeListener == null){
                    defaultPagerChange(position);
                }else {
                    onPagerChangeListener.onPagerChange(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 未设置监听时根据位置切换标题背景
     */
    private void defaultPagerChange(int position) {
        // Positions other than 0 and 1 are ignored.
        if (position == LEFT) {
            leftSelectedBackground();
        } else if (position == RIGHT) {
            rightSelectedBackground();
        }
    }

    public void pagerShowLeft() {
        // Moving to a different page fires onPageSelected, so the titles are updated through the
        // listener path.
        contentPager.setCurrentItem(LEFT);
    }

    public void pagerShowRight() {
        contentPager.setCurrentItem(RIGHT);
    }

    public void leftSelectedBackground() {
        // The title views are null until initLeftAndRightPager runs.
        leftTextView.setBackground(getResources().getDrawable(R.drawable.work_answer_top_title_left_white));
        rightTextView.setBackground(getResources().getDrawable(R.drawable.work_answer_top_title_right_gray));
    }

    public void rightSelectedBackground() {
        leftTextView.setBackground(getResources().getDrawable(R.drawable.work_answer_top_title_left_gray));
        rightTextView.setBackground(getResources().getDrawable(R.drawable.work_answer_top_title_right_white));
    }

    public int getCurrentItem()
    {
        return contentPager.getCurrentItem();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener onPagerChangeListener) {
        this.onPagerChangeListener = onPagerChangeListener;
    }

    public OnPagerChangeListener getOnPagerChangeListener() {
        return onPagerChangeListener;
    }

    /**
     * Reads the outer fragments list, so getCount is 2 after initialization.
     */
    class LeftAndRightPagerAdapter extends FragmentPagerAdapter {

        public LeftAndRightPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public interface OnPagerChangeListener{
        void onPagerChange(int pos);
    }
}
