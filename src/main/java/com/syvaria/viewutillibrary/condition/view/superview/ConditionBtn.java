/*
 * Drives one filter-bar button that opens a dropdown of conditions in a PopupWindow. show copies
 * the name and icons from a BtnBean and builds the dropdown: a ConditionListView for type 1, a
 * ConditionGridView otherwise. It then paints the normal look and creates the popup. A click posts
 * the button itself on the default EventBus, then toggles between the active state (theme-colored
 * container, active icon, popup shown) and the normal state. Any dismissal of the popup also
 * restores the normal state, and the button unregisters only on its own activity's
 * ActivityDestroyEvent.
 */
package com.syvaria.viewutillibrary.condition.view.superview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.viewutillibrary.R;
import com.syvaria.viewutillibrary.condition.bean.BtnBean;
import com.syvaria.viewutillibrary.condition.event.ConditionEvent;
import com.syvaria.viewutillibrary.condition.view.gridview.ConditionGridView;
import com.syvaria.viewutillibrary.condition.view.listview.ConditionListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Event.ActivityDestroyEvent;
import privanor.Util.view.ViewUtil;

public class ConditionBtn extends AutoLinearLayout {
    public BtnBean btnBean;

    /**
     * Tracks whether the popup should be open. toggle branches on it, and showNormalState clears
     * it.
     */
    private boolean active;
    private int activeIcon;
    private int normalIcon;
    private String name;

    protected TextView text;
    protected ImageView img;
    private AutoLinearLayout containerLinear;

    protected int white;
    protected int red;
    protected int textBlack;

    private PopupWindow popupWindow;
    private View downView;
    /**
     * Reference width passed to ViewUtil.getWidthAdaptation to size the popup.
     */
    private static final int FULL_WIDTH = 720;

    public ConditionBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stays registered for the view's life. onDestoryEvent unregisters only when an
        // ActivityDestroyEvent carries this same context.
        EventBus.getDefault().register(this);

        LayoutInflater.from(context).inflate(R.layout.condition_btn, this);
        init();
    }

    private void init() {
        initView();
        initResource();
        initListener();
    }

    private void initView() {
        text = (TextView) findViewById(R.id.simple_drop_item_container_text);
        img = (ImageView) findViewById(R.id.simple_drop_item_container_img);
        containerLinear = (AutoLinearLayout) findViewById(R.id.simple_drop_item_container_linear);

        // Zero width with weight 1 lets ConditionBtns in one horizontal LinearLayout split its
        // width equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        setLayoutParams(layoutParams);
    }

    private void initResource() {
        white = getResources().getColor(R.color.white);
        red = getResources().getColor(R.color.themecolor);
        textBlack = getResources().getColor(R.color.simple_item_pop_grid_text);
    }

    /**
     * Must be called before the first click. Until then popupWindow is null, so showPop does
     * nothing, and both icon ids are 0.
     */
    public void show(BtnBean btnBean) {
        this.btnBean = btnBean;
        name = btnBean.btnName;
        activeIcon = btnBean.activeIcon;
        normalIcon = btnBean.normalIcon;

        // type 1 shows a list, anything else a grid
        if (btnBean.type == 1) {
            initListView();
        } else {
            initGridView();
        }

        setDataToView();
        setPopWindowByType();
    }

    private void initListView() {
        ConditionListView listView = new ConditionListView(getContext(), null);
        // Only the first ConditionBean is shown in list mode, while the grid receives the whole
        // BtnBean.
        listView.show(btnBean.conditionBeanList.get(0));
        downView = listView;
    }

    private void initGridView() {
        ConditionGridView gridView = new ConditionGridView(getContext(), null);
        gridView.show(btnBean);
        downView = gridView;
    }

    private void setDataToView() {
        text.setText(name);
        img.setImageDrawable(getResources().getDrawable(normalIcon));
    }

    private void setPopWindowByType() {
        ViewUtil viewUtil = new ViewUtil(getContext());
        int width = viewUtil.getWidthAdaptation(FULL_WIDTH);
        popupWindow = new PopupWindow(downView, width, LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Together with focusable, a non-null background lets outside touches and back dismiss the
        // popup, which then runs the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Keeps the button in step with a popup that closes by itself. When
                // showNormalState caused the dismissal, this repeat only reapplies the same normal
                // state.
                showNormalState();
            }
        });
    }

    private void initListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With EventBus's default synchronous delivery, posting before toggling lets
                // ConditionFilterBar.onBtnSelected close any other open button before this one
                // opens.
                EventBus.getDefault().post(ConditionBtn.this);
                toggle();
            }
        });
    }

    private void toggle() {
        if (active) {
            showNormalState();
        } else {
            showActiveState(ConditionBtn.this);
        }
    }

    private void showActiveState(View showAtBottomView) {
        active = true;
        showContainerSelect();
        showPop(showAtBottomView);
    }

    /**
     * Public so the filter bar can close this button. Flag, colors and popup are reset together.
     */
    public void showNormalState() {
        active = false;
        showContainerNormal();
        missPop();
    }

    private void showContainerSelect() {
        containerLinear.setBackgroundColor(red);
        text.setTextColor(white);
        img.setImageResource(activeIcon);
    }

    private void showContainerNormal() {
        containerLinear.setBackgroundColor(white);
        text.setTextColor(textBlack);
        img.setImageResource(normalIcon);
    }

    private void showPop(View showAtBottomView) {
        if (popupWindow != null) {
            // Centers the popup under the button. With a 180-wide button and a 720-wide popup,
            // xoff is (180 - 720) / 2 = -270, shifting it left by half the overhang.
            int xoff = (showAtBottomView.getWidth() - popupWindow.getWidth()) / 2;
            popupWindow.showAsDropDown(showAtBottomView, xoff, 0);
        }
    }

    private void missPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Subscribe
    public void onConditionEvent(ConditionEvent conditionEvent) {
        // Contexts are compared by reference, so only events from this button's own activity
        // count. Type 2 closes an open button, and other types are ignored here.
        if (conditionEvent.getContext() == getContext()) {
            if (conditionEvent.getType() == 2) {
                if (isActive()) {
                    showNormalState();
                }
            }
        }
    }

    @Subscribe
    public void onDestoryEvent(ActivityDestroyEvent activityDestroyEvent) {
        if (activityDestroyEvent.getContext() == getContext()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Changes only the flag, not the colors or the popup, so the visuals can fall out of step with
     * isActive.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
