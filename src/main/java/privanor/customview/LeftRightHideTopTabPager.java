/*
 * A FrameLayout wraps a full-size ViewPager whose two pages are the given Fragments, supplied
 * through a FragmentPagerAdapter. initLeftAndRightPager just forwards to initPager.
 * getContentPager exposes the inner pager to outside controls, and setCurrentItem forwards to it.
 */
package privanor.customview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左右两页 Fragment 的 ViewPager，不带标题栏（标题由页面上的 TabGroupsView 通过 getContentPager 联动）
 */
public class LeftRightHideTopTabPager extends FrameLayout {
    private ViewPager contentPager;

    public LeftRightHideTopTabPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentPager = new ViewPager(context);
        // FragmentPagerAdapter 以 ViewPager 的 id 命名 Fragment，同页多个本控件时各自取新 id
        contentPager.setId(View.generateViewId());
        addView(contentPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initLeftAndRightPager(Fragment leftFragment, Fragment rightFragment, FragmentManager manager) {
        initPager(leftFragment, rightFragment, manager);
    }

    public void initPager(final Fragment leftFragment, final Fragment rightFragment, FragmentManager manager) {
        contentPager.setAdapter(new FragmentPagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 returns the right fragment; getCount limits positions
                // to 0 and 1.
                return position == 0 ? leftFragment : rightFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    public ViewPager getContentPager() {
        return contentPager;
    }

    public void setCurrentItem(int position) {
        // Has an effect only after initPager has set an adapter; before that the pager has no
        // pages to move to.
        contentPager.setCurrentItem(position);
    }
}
