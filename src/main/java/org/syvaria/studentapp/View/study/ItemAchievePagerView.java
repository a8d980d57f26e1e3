/*
 * One page of the achievement pager. The constructor inflates the item layout into this vertical
 * layout and keeps its two child views. show then passes the same AchieveBean to the
 * country/school switch and to the count container.
 */
package org.syvaria.studentapp.View.study;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.study.bean.AchieveBean;

/**
 * One page of the achievement pager (today or all time): the score with its country and school
 * rank, then the counts.
 */
public class ItemAchievePagerView extends AutoLinearLayout {
    private CountrySchoolSwitchView switchView;
    private AchieveNumContainerView numContainerView;

    /**
     * The only constructor takes attributes, the form used when the view is inflated from a
     * layout.
     */
    public ItemAchievePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_achieve_pager_view, this);
        switchView = (CountrySchoolSwitchView) findViewById(R.id.achieve_country_school_switch);
        numContainerView = (AchieveNumContainerView) findViewById(R.id.achieve_num_container);
    }

    /**
     * Both children are filled from the one bean, so they show the same data set.
     */
    public void show(AchieveBean achieveBean) {
        switchView.showByAchieveBean(achieveBean);
        numContainerView.show(achieveBean);
    }
}
