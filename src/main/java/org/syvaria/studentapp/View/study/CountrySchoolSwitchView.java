/*
 * Switcher between nationwide and school rankings. Two ItemSwitchCountryView pages sit in a
 * ViewPager whose tabs are driven by TabGroupsView. showByAchieveBean picks the daily or
 * cumulative score and ranks according to the bean's type, fills both pages, then activates the
 * first tab.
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

import privanor.customview.TabGroupsView;

/**
 * 全国全校切换视图
 */
public class CountrySchoolSwitchView extends AutoLinearLayout {
    private ViewPager viewPager;
    private ItemSwitchCountryView countryView;
    private ItemSwitchCountryView schoolView;
    /**
     * Holds the country page then the school page. The adapter adds and removes these same
     * instances rather than creating new ones.
     */
    private ArrayList<ItemSwitchCountryView> switchViews = new ArrayList<>();
    private TabGroupsView tabGroupsView;


    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return switchViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(switchViews.get(position));
            return switchViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the page here lets instantiateItem add the same view again later without a
            // parent conflict.
            container.removeView(switchViews.get(position));
        }
    };

    public CountrySchoolSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.achieve_switch_view, this);
        viewPager = (ViewPager) findViewById(R.id.vp_switch);
        tabGroupsView = (TabGroupsView) findViewById(R.id.achieve_tab_group);

        countryView = new ItemSwitchCountryView(getContext(), null);
        schoolView = new ItemSwitchCountryView(getContext(), null);

        switchViews.add(countryView);
        switchViews.add(schoolView);

        viewPager.setAdapter(adapter);

        // Binds the tabs to the pager. The two labels follow the page order, so the first tab is
        // the country page and the second the school page.
        tabGroupsView.setDataAndShow(viewPager, 15, 6, 15, 9, 13,  new String[]{"全国", "全校"});
    }

    public void showByAchieveBean(AchieveBean achieveBean) {
        // Type 1 uses the daily score and ranks, and type 2 the cumulative ones. For example, type
        // 2 shows getAllScore with the country rank on the first page and the school rank on the
        // second. Any other type leaves both pages unchanged.
        int type = achieveBean.getType();
        if (type == 1) {
            countryView.show(type, achieveBean.getDayScore(), achieveBean.getDayScoreCountryRank());
            schoolView.show(type, achieveBean.getDayScore(), achieveBean.getDayScoreSchoolRank());
        } else if (type == 2){
            // The active-tab drawables are changed only for type 2. A later type 1 call does not
            // restore them.
            tabGroupsView.setLeftActive(R.drawable.solid_yellow_corner_large);
            tabGroupsView.setRightActive(R.drawable.solid_yellow_corner_large);
            countryView.show(type, achieveBean.getAllScore(), achieveBean.getAllScoreCountryRank());
            schoolView.show(type, achieveBean.getAllScore(), achieveBean.getAllScoreSchoolRank());
        }
        // Runs for every type, so each call returns the switcher to the country tab.
        tabGroupsView.activeTab(0);
    }
}
