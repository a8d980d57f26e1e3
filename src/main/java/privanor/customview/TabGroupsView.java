/*
 * Builds a row of text tabs bound to a ViewPager. A tab click pages the pager and highlights that
 * tab, and a page change highlights the matching tab without paging again. setDataAndShow rebuilds
 * the tabs, and clicks or highlights do nothing until it has run. activeTab styles tabs by index:
 * index 0 uses the left-edge backgrounds and every other index uses the right-edge ones.
 * setLeftActive and setRightActive only affect later activeTab calls.
 */
package privanor.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import msgapp.zuicoollibrary.R;

/**
 * 与 ViewPager 联动的一组标签：点标签翻到对应页，翻页时点亮对应标签
 */
public class TabGroupsView extends LinearLayout {
    /**
     * Padding defaults are in dp and the text size is in sp; both are converted when each tab is
     * built.
     */
    private static final int DEFAULT_PADDING_H = 15;
    private static final int DEFAULT_PADDING_V = 6;
    private static final int DEFAULT_TEXT_SIZE = 15;

    private ViewPager viewPager;
    private ArrayList<TextView> tabs = new ArrayList<>();
    private int leftActiveRes = R.drawable.core_tab_left_active;
    private int rightActiveRes = R.drawable.core_tab_right_active;

    public TabGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDataAndShow(ViewPager viewPager, String leftTitle, String rightTitle) {
        setDataAndShow(viewPager, DEFAULT_PADDING_H, DEFAULT_PADDING_V, DEFAULT_PADDING_H, DEFAULT_PADDING_V,
                DEFAULT_TEXT_SIZE, new String[]{leftTitle, rightTitle});
    }

    /**
     * 标签的内边距（左、上、右、下，dp）与字号（sp）
     */
    public void setDataAndShow(ViewPager viewPager, int paddingLeft, int paddingTop, int paddingRight,
                               int paddingBottom, int textSize, String[] titles) {
        this.viewPager = viewPager;
        // Clearing the views and the list together keeps each tab's index equal to its pager
        // position when this is called again.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.length; i++) {
            // Final copy of i for the listener, so each tab pages to its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setPadding(dp(paddingLeft), dp(paddingTop), dp(paddingRight), dp(paddingBottom));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPosition(position);
                }
            });
            addView(tab);
            tabs.add(tab);
        }
        // Keeps the highlight in step with swipes as well as with tab clicks.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                activeTab(position);
            }
        });
        // Highlights the page the pager is already on, so a pager on page 1 lights tab 1 at setup.
        activeTab(viewPager.getCurrentItem());
    }

    /**
     * 只点亮标签，不翻页
     */
    public void activeTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            if (i == position) {
                // Only the first tab gets the left shape, so with three titles tabs 1 and 2 both
                // use the right-side drawables.
                tab.setBackgroundResource(i == 0 ? leftActiveRes : rightActiveRes);
                tab.setTextColor(getResources().getColor(R.color.core_white));
            } else {
                tab.setBackgroundResource(i == 0 ? R.drawable.core_tab_left_normal : R.drawable.core_tab_right_normal);
                tab.setTextColor(getResources().getColor(R.color.core_main));
            }
        }
    }

    /**
     * 翻到该页并点亮标签
     */
    public void showPosition(int position) {
        // viewPager is null only before setDataAndShow, and then there are no tabs either, so
        // nothing changes.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        activeTab(position);
    }

    public void setLeftActive(int leftActiveRes) {
        this.leftActiveRes = leftActiveRes;
    }

    public void setRightActive(int rightActiveRes) {
        this.rightActiveRes = rightActiveRes;
    }

    /**
     * Converts dp to pixels using the display density: 15 dp becomes 45 px at density 3.0, and the
     * cast drops any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
