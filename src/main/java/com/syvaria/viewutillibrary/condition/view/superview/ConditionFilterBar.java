/*
 * Turns condition choices from its own activity into a JSON query for a listener. Each accepted
 * ConditionEvent merges selected item values into a map that persists between events. The map then
 * loses its Integer -1 entries and is serialized with Gson for OnConditionListener, while a
 * LoadingDialog stays up until a ConditionResponseEvent arrives for the current activity. The bar
 * also closes every other registered ConditionBtn when one is clicked, and unregisters on its
 * activity's ActivityDestroyEvent.
 */
package com.syvaria.viewutillibrary.condition.view.superview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.viewutillibrary.condition.bean.BtnBean;
import com.syvaria.viewutillibrary.condition.bean.ConditionBean;
import com.syvaria.viewutillibrary.condition.bean.ItemConditionBean;
import com.syvaria.viewutillibrary.condition.event.ConditionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Event.ActivityDestroyEvent;
import privanor.Interface.BaseActivity;
import privanor.Util.http.ConditionResponseEvent;
import privanor.Util.http.Page;
import privanor.customview.LoadingDialog;

public class ConditionFilterBar extends AutoLinearLayout {
    /**
     * Only buttons passed to addBtn follow the one-open-at-a-time rule. addBtn does not add them
     * as child views.
     */
    private ArrayList<ConditionBtn> btns = new ArrayList<ConditionBtn>();

    public ConditionFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getContext());
    }


    public interface OnConditionListener {
        void condition(String conditionJson);
    }

    private OnConditionListener onConditionListener;
    /**
     * Maps condition key to selected value. Entries build up across events, and a key keeps its
     * last value until a new selection overwrites it or it is dropped as -1.
     */
    private Map<String, Object> map = new HashMap<String, Object>();

    public void setOnConditionListener(OnConditionListener onConditionListener) {
        this.onConditionListener = onConditionListener;
    }

    public void addBtn(ConditionBtn btn) {
        btns.add(btn);
    }

    @Subscribe
    public void onConditionEvent(ConditionEvent conditionEvent) {
        // Events are ignored unless they come from this bar's context by reference and the bar is
        // both VISIBLE and allowed by visibleHint. Type 0 merges one bean, type 1 merges all beans
        // of a button, and type 2 stops early. Any other type skips merging but still filters and
        // notifies.
        if (conditionEvent.getContext() == getContext() && getVisibility() == VISIBLE  && visibleHint) {
            if (conditionEvent.getType() == 0) {
                // Sets the shared static Page.type to 0 before the new query is handed out.
                Page.type =  0;
                ConditionBean conditionBean = conditionEvent.getConditionBean();
                mapCondition(conditionBean);
                loadingDialog.show();
            } else if (conditionEvent.getType() == 1) {
                Page.type =  0;
                BtnBean btnBean = conditionEvent.getBtnBean();
                for (ConditionBean conditionBean : btnBean.conditionBeanList) {
                    mapCondition(conditionBean);
                }
                loadingDialog.show();
            } else if (conditionEvent.getType() == 2) {
                return;
            }

            // drop conditions whose value is -1
            Iterator<String> conditionIterator = map.keySet().iterator();
            while (conditionIterator.hasNext()) {
                String key = conditionIterator.next();
                Object value = map.get(key);
                if (value instanceof Integer) {
                    int valueInt = (int) value;
                    if (valueInt == -1) {
                        conditionIterator.remove();
                    }
                }
            }

            if (onConditionListener != null) {
                onConditionListener.condition(getCondition());
            }
        }
    }

    private void mapCondition(ConditionBean conditionBean) {
        for (ItemConditionBean itemBean : conditionBean.itemBeanList) {
            // Every selected item writes the same key, so with several selected the last one wins.
            // With none selected, the key keeps its earlier value.
            if (itemBean.select) {
                map.put(conditionBean.key, itemBean.value);
            }
        }
    }

    @Subscribe
    public void onBtnSelected(ConditionBtn model) {
        for (ConditionBtn btn : btns) {
            if (btn != model && btn.isActive()) {
                btn.showNormalState();
            }
        }
    }

    @Subscribe
    public void onDestroy(ActivityDestroyEvent activityDestroyEvent) {
        if (activityDestroyEvent.getContext() == getContext()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public String getCondition() {
        String json = new Gson().toJson(map);
        return json;
    }

    private LoadingDialog loadingDialog;

    @Subscribe
    public void onConditionResponseEvent(ConditionResponseEvent conditionResponseEvent) {
        // Checks the static BaseActivity.nowActivity rather than the event, so the dialog closes
        // only while this bar's context is the current activity.
        if (BaseActivity.nowActivity == getContext()) {
            loadingDialog.miss();
        }
    }

    /**
     * When false, condition events are ignored even while the bar is visible.
     */
    public boolean visibleHint = true;
}
