/*
 * Full-screen image pager on a black background. show sets the image list and a new adapter, the
 * page listener keeps a current/total counter up to date, and a tap on any page hides the view and
 * posts a close event carrying the host activity and the images. Pages are image views created
 * when the pager asks for them and removed when it destroys them.
 */
package privanor.customview.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import privanor.Event.img.WeChatImgCheckEvent;

/**
 * 仿微信的看图：黑底全屏，左右滑动切换，底部显示 "2/5"；点图片关闭，并发出 type 0 的 WeChatImgCheckEvent
 */
public class WeChatImgUtil extends FrameLayout {
    public static final int TYPE_CLOSE = 0;
    private ViewPager imgPager;
    private TextView indicator;
    /**
     * Never null, so the adapter count and the counter both work before show and after a null
     * input.
     */
    private String[] imgs = new String[0];

    public WeChatImgUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        imgPager = new ViewPager(context);
        // A ViewPager needs an id to save and restore its state.
        imgPager.setId(View.generateViewId());
        addView(imgPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        imgPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void show(String[] imgs) {
        // null becomes an empty array, which gives a pager with no pages and a blank counter.
        this.imgs = imgs == null ? new String[0] : imgs;
        // Setting a new adapter on each call puts the pager back on its first page, which matches
        // showIndicator(0).
        imgPager.setAdapter(new ImgAdapter());
        showIndicator(0);
        setVisibility(VISIBLE);
    }

    private void showIndicator(int position) {
        // Position is zero-based, so the second of 5 images shows "2/5".
        indicator.setText(imgs.length == 0 ? "" : (position + 1) + "/" + imgs.length);
    }

    private void close() {
        setVisibility(GONE);
        // Only an Activity can be put in the event; with any other context the view hides without
        // posting.
        if (getContext() instanceof Activity) {
            EventBus.getDefault().post(new WeChatImgCheckEvent((Activity) getContext(), imgs, TYPE_CLOSE));
        }
    }

    class ImgAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView img = new SimpleDraweeView(getContext());
            img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            // Each string is parsed as a Uri before loading.
            img.setImageURI(Uri.parse(imgs[position]));
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            // Added to the container here because the pager does not add the views that
            // instantiateItem returns; destroyItem removes them.
            container.addView(img, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
