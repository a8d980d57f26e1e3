/*
 * A TabGroupsView sits on top and a ViewPager takes the remaining height. Either
 * initLeftAndRightPager overload installs a two-page adapter, then passes the pager and both
 * titles to tabGroupsView.setDataAndShow. The View overload adds and removes the caller's own two
 * views as pages are needed. The Fragment overload hands paging to a FragmentPagerAdapter using
 * the given manager.
 */
package privanor.customview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 顶部左右两个标签 + 下方两页（View 或 Fragment）
 */
public class LeftAndRightTabPager extends LinearLayout {
    private TabGroupsView tabGroupsView;
    private ViewPager contentPager;

    public LeftAndRightTabPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabGroupsView = new TabGroupsView(context, null);
        addView(tabGroupsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentPager = new ViewPager(context);
        // FragmentPagerAdapter tags its fragments with the pager id, so a generated id keeps
        // pagers apart when several of these views share one screen.
        contentPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager all the height left below the tab row.
        addView(contentPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void initLeftAndRightPager(String leftTitle, final View leftView, String rightTitle, final View rightView) {
        contentPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = position == 0 ? leftView : rightView;
                // Each View is added directly, so it must not already have another parent;
                // destroyItem detaches it before it can be added again.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter, so the tab view receives a pager that already has its two
        // pages.
        tabGroupsView.setDataAndShow(contentPager, leftTitle, rightTitle);
    }

    public void initLeftAndRightPager(String leftTitle, final Fragment leftFragment, String rightTitle,
                                      final Fragment rightFragment, FragmentManager manager) {
        contentPager.setAdapter(new FragmentPagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? leftFragment : rightFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Same order as the View overload: the adapter first, then the titles and pager are handed
        // to the tab view.
        tabGroupsView.setDataAndShow(contentPager, leftTitle, rightTitle);
    }
}
