/*
 * A ViewPager fills the layout, with a row of indicator dots pinned at the bottom. setImagesUrl
 * copies the URLs, rebuilds one dot per image and installs BannerAdapter; with two or more images
 * it starts on page 1 and schedules autoPlay. toRealPosition maps pager pages back to image
 * indexes, both for the dots and for click callbacks. onPageScrollStateChanged jumps off the two
 * copy pages once scrolling settles. autoPlay is cancelled on detach and posted again on attach.
 */
package privanor.customview;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import msgapp.zuicoollibrary.R;

/**
 * 循环轮播图：页 0 与页 n+1 是首尾的副本（页 1 为第一张），滑到副本时跳回真实页；
 * 多于一张时每 3 秒自动翻页，底部圆点指示当前图片
 */
public class FlyBanner extends RelativeLayout {
    /**
     * Auto-advance interval in milliseconds.
     */
    private static final int DELAY = 3000;
    /**
     * Dot size in pixels; it is also used for dot spacing and for the bottom margin of the dot
     * row.
     */
    private static final int POINT_SIZE = 12;

    private ViewPager pager;
    private LinearLayout points;
    private ArrayList<String> images = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * Re-posts itself, so once started it advances every DELAY ms until removeCallbacks; a step
     * onto a copy page is then corrected by the idle handler.
     */
    private Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            postDelayed(this, DELAY);
        }
    };

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointsParams.addRule(ALIGN_PARENT_BOTTOM);
        pointsParams.addRule(CENTER_HORIZONTAL);
        pointsParams.bottomMargin = POINT_SIZE;
        addView(points, pointsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumps without animation once scrolling stops, e.g. with 3 images: landing on
                // page 0 (copy of the last) moves to page 3, and landing on page 4 (copy of the
                // first) moves to page 1.
                if (state == ViewPager.SCROLL_STATE_IDLE && images.size() > 1) {
                    int current = pager.getCurrentItem();
                    if (current == 0) {
                        pager.setCurrentItem(images.size(), false);
                    } else if (current == images.size() + 1) {
                        pager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setImagesUrl(ArrayList<String> imagesUrl) {
        // Cancels the running rotation first, so a second cycle is not stacked on the first.
        removeCallbacks(autoPlay);
        // Copies the list, so later changes to the caller's list cannot desync the adapter.
        images = new ArrayList<>(imagesUrl);
        points.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(POINT_SIZE, POINT_SIZE);
            params.leftMargin = POINT_SIZE / 2;
            params.rightMargin = POINT_SIZE / 2;
            points.addView(point, params);
        }
        pager.setAdapter(new BannerAdapter());
        if (images.size() > 1) {
            // Page 1 is the first real image; page 0 is the leading copy.
            pager.setCurrentItem(1, false);
            postDelayed(autoPlay, DELAY);
        }
        // Marks dot 0 active for every list size; with zero images there are no dots, and this
        // does nothing.
        showPoint(0);
    }

    /**
     * 指示点的位置：0 居左，1 居中，2 居右
     */
    public void setPoinstPosition(int position) {
        // Works because points was added with RelativeLayout LayoutParams in the constructor.
        LayoutParams params = (LayoutParams) points.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(CENTER_HORIZONTAL);
        params.removeRule(ALIGN_PARENT_RIGHT);
        // Any value other than 0 or 2 centres the dots.
        params.addRule(position == 0 ? ALIGN_PARENT_LEFT : position == 2 ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        points.setLayoutParams(params);
    }

    public void addPagerChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Maps pager pages to image indexes. With 3 images, page 0 gives -1 % 3 = -1, corrected to 2
     * (the last image); pages 1 to 3 give 0 to 2; page 4 gives 0. One image, or none, always maps
     * to 0.
     */
    private int toRealPosition(int position) {
        if (images.size() <= 1) {
            return 0;
        }
        int real = (position - 1) % images.size();
        return real < 0 ? real + images.size() : real;
    }

    private void showPoint(int realPosition) {
        for (int i = 0; i < points.getChildCount(); i++) {
            points.getChildAt(i).setBackgroundResource(i == realPosition ? R.drawable.core_point_active : R.drawable.core_point_normal);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes first, so attaching again does not leave two pending autoPlay posts.
        removeCallbacks(autoPlay);
        if (images.size() > 1) {
            postDelayed(autoPlay, DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The two extra copy pages exist only when looping; one image gets one page and zero
            // images get none.
            return images.size() > 1 ? images.size() + 2 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A copy page loads the same URL as the image it duplicates and reports that image's
            // index when clicked.
            final int realPosition = toRealPosition(position);
            SimpleDraweeView img = new SimpleDraweeView(getContext());
            img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            img.setImageURI(Uri.parse(images.get(realPosition)));
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(img, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Receives the image index from 0 to images.size() - 1, not the pager page.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
