/*
 * Two-dot page indicator under the achievement pager. Both drawables are loaded once in the
 * constructor, the two dots are looked up in the inflated layout, and show(position) swaps which
 * dot gets the active image. Only the attribute-set constructor exists.
 */
package org.syvaria.studentapp.View.study;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;

/**
 * 成就界面下方指示器
 */
public class AchieveBottomIndicatorView extends AutoLinearLayout {

    private ImageView ivPoint1;
    private ImageView ivPoint2;
    /**
     * The same two drawable instances are shared by both dots, which swap them on each show call.
     */
    private Drawable activeRes;
    private Drawable unActiveRes;


    public AchieveBottomIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initRes();
        initView();
    }

    private void initRes() {
        activeRes = getResources().getDrawable(R.drawable.achieve_active_point);
        unActiveRes = getResources().getDrawable(R.drawable.achieve_normal_point);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.achieve_bottom_indicator, this);

        ivPoint1 = (ImageView) findViewById(R.id.achieve_bottom_point1);
        ivPoint2 = (ImageView) findViewById(R.id.achieve_bottom_point2);
    }

    /**
     * 根据位置显示指示视图
     * @param position viewpager当前的位置
     */
    public void show(int position) {
        // Only positions 0 and 1 are handled. Any other value leaves both dots unchanged, and
        // before the first call the dots show whatever the layout sets.
        if (position == 0) {
            ivPoint1.setImageDrawable(activeRes);
            ivPoint2.setImageDrawable(unActiveRes);
        } else if (position == 1) {
            ivPoint1.setImageDrawable(unActiveRes);
            ivPoint2.setImageDrawable(activeRes);
        }
    }
}
