/*
 * Vertical stack of five achievement-count rows created in code: listened books, dubbings, essays,
 * passed levels and read poems. show passes each row a fixed label, its count from the bean and
 * the bean's type.
 */
package org.syvaria.studentapp.View.study;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.View.study.bean.AchieveBean;

/**
 * 成就成绩复合播放容器视图
 */
public class AchieveNumContainerView extends AutoLinearLayout {
    private ItemAchieveNumView listenerView;
    private ItemAchieveNumView dubView;
    private ItemAchieveNumView essayView;
    private ItemAchieveNumView passDayView;
    private ItemAchieveNumView poetryView;


    public AchieveNumContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Orientation is set in code so the rows always stack vertically, whatever XML attributes
        // were given.
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        // The rows are created in code with null attributes, so any styling comes from
        // ItemAchieveNumView itself.
        listenerView = new ItemAchieveNumView(getContext(), null);
        dubView = new ItemAchieveNumView(getContext(), null);
        essayView = new ItemAchieveNumView(getContext(), null);
        passDayView = new ItemAchieveNumView(getContext(), null);
        poetryView = new ItemAchieveNumView(getContext(), null);

        // The addView order fixes the display order from top to bottom, starting with listened
        // books and ending with read poems.
        addView(listenerView);
        addView(dubView);
        addView(essayView);
        addView(passDayView);
        addView(poetryView);
    }

    /**
     * 通过视图信息显示视图
     * @param achieveBean
     */
    public void show(AchieveBean achieveBean) {
        listenerView.show("听书数", achieveBean.getListenBookNum(), achieveBean.getType());
        dubView.show("配音数", achieveBean.getDubNum(), achieveBean.getType());
        essayView.show("作文数", achieveBean.getEssayNum(), achieveBean.getType());
        passDayView.show("闯关数", achieveBean.getPassDayNum(), achieveBean.getType());
        poetryView.show("读诗数", achieveBean.getPoertyNum(), achieveBean.getType());
    }
}
