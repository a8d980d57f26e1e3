/*
 * Header of the achievement pager, with left and right arrows around a title. show(position) sets
 * the arrow images and the title for page 0 or page 1. Clicks on the arrows are forwarded to one
 * optional listener as direction 0 or 2. Drawables are loaded once in the constructor.
 */
package org.syvaria.studentapp.View.study;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;

/**
 * 成就界面上方指示器
 */
public class AchieveTopIndicatorView extends AutoLinearLayout {
    private ImageView ivLeft;
    private TextView tvCenter;
    private ImageView ivRight;
    private Drawable leftActiveRes;
    private Drawable leftUnActiveRes;
    private Drawable rightActiveRes;
    private Drawable rightUnActiveRes;
    /**
     * Only one listener is held. Setting a new one replaces the old, and null disables forwarding.
     */
    private OnArrowClickListener onArrowClickListener;

    public void setOnArrowClickListener(OnArrowClickListener onArrowClickListener) {
        this.onArrowClickListener = onArrowClickListener;
    }

    public interface OnArrowClickListener {
        /**
         * Receives 0 for the left arrow and 2 for the right arrow.
         */
        void onClick(int direction);
    }

    public AchieveTopIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initView must run before initListener, because the click handlers are attached to the
        // arrow views it finds.
        initView();
        initResource();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.achieve_top_indicator_view, this);

        ivLeft = (ImageView) findViewById(R.id.iv_arrow_left);
        tvCenter = (TextView) findViewById(R.id.tv_content);
        ivRight = (ImageView) findViewById(R.id.iv_arrow_right);
    }

    private void initResource() {
        leftActiveRes = getResources().getDrawable(R.drawable.arrow_left_active);
        leftUnActiveRes = getResources().getDrawable(R.drawable.arrow_left_inactive);
        rightActiveRes = getResources().getDrawable(R.drawable.arrow_right_active);
        rightUnActiveRes = getResources().getDrawable(R.drawable.arrow_right_inactive);
    }

    /**
     * 根据位置显示指示视图
     * @param position viewpager当前的位置
     */
    public void show(int position) {
        // Page 0 shows the left arrow inactive and the right one active, and page 1 the reverse,
        // matching a two-page pager. Other positions leave the header unchanged.
        if (position == 0) {
            ivLeft.setImageDrawable(leftUnActiveRes);
            ivRight.setImageDrawable(rightActiveRes);
            tvCenter.setText("今日成就");

        } else if (position == 1) {
            ivLeft.setImageDrawable(leftActiveRes);
            ivRight.setImageDrawable(rightUnActiveRes);
            tvCenter.setText("累计成就");
        }
    }

    private void initListener() {
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes arrow clicks no-ops until a listener is set.
                if (onArrowClickListener != null) onArrowClickListener.onClick(0);
            }
        });

        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onArrowClickListener != null) onArrowClickListener.onClick(2);
            }
        });
    }
}
