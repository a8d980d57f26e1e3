/*
 * Hosts a horizontal pager built from a list of page views. The first call to init creates a
 * single MyYuWenZhuShouLeft page from the user, key and student, and attaches the adapter. Later
 * calls store the new values but do not rebuild the page. The adapter uses each page view as its
 * own key.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.syvaria.studentapp.R;

import privanor.Bean.Student;
import privanor.Bean.User;

/**
 * 我的语文助手的滑动ViewPager
 */

public class MyYuWenZhuShou extends LinearLayout {
    private String key;
    private ArrayList<View> views;
    private View leftView;
    private User user;
    private Student student;
    private ViewPager viewPager;

    /**
     * instantiateItem adds the stored view to the container and returns the same object, which is
     * why the identity check in isViewFromObject matches.
     */
    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The view stays in the list, so returning to that page
            // re-adds the same instance.
            container.removeView(views.get(position));
        }
    };

    public MyYuWenZhuShou(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is created before initView, so setDataToView can rely on it being empty at
        // first.
        views = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.my_yu_wen_zhu_shou,this);
        initView();
    }

    /**
     * 传入数据并在首次调用时创建页面
     */
    public void init(User user,String key,Student student)
    {
        this.user = user;
        this.key = key;
        this.student = student;
        setDataToView();
    }

    private void initView()
    {
        viewPager = (ViewPager)findViewById(R.id.my_yu_wen_zhu_shou_view_pager);
    }

    private void setDataToView()
    {
        // The size check guards creation, so a second init leaves the existing page built from the
        // first call's user, key and student.
        if(views != null && views.size() == 0)
        {
            leftView = new MyYuWenZhuShouLeft(getContext(),user,key,student);
            views.add(leftView);
            viewPager.setAdapter(adapter);
        }
    }
}
