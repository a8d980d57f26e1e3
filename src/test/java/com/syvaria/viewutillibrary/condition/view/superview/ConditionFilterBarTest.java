/*
 * Tests that ConditionFilterBar merges the choices of a sort list and a screen grid into one
 * condition JSON. All three views are placed in the same activity content root. Item clicks are
 * simulated, and the last JSON passed to the listener is captured after each click. Resetting the
 * grid must drop only the grid's key and keep the list's choice.
 */
package com.syvaria.viewutillibrary.condition.view.superview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.syvaria.viewutillibrary.condition.bean.BtnBean;
import com.syvaria.viewutillibrary.condition.bean.ConditionBtnFactory;
import com.syvaria.viewutillibrary.condition.view.gridview.ConditionGridView;
import com.syvaria.viewutillibrary.condition.view.gridview.ConditionResetBtn;
import com.syvaria.viewutillibrary.condition.view.gridview.GridLayout;
import com.syvaria.viewutillibrary.condition.view.listview.ConditionListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConditionFilterBarTest {
    /**
     * Holds the last JSON the bar reported; each callback overwrites it.
     */
    private String condition;

    /**
     * Depth-first, pre-order search. It returns the root itself if it matches, else the first
     * matching descendant, or null when nothing matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Simulates a tap with a throwaway child view, passing the position as the id too.
     */
    private static void tap(AdapterView<?> view, int position) {
        view.performItemClick(new View(view.getContext()), position, position);
    }

    @Test
    public void choicesOfListAndGridMergeIntoOneCondition() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        ConditionFilterBar bar = new ConditionFilterBar(activity, null);
        bar.setOnConditionListener(new ConditionFilterBar.OnConditionListener() {
            @Override
            public void condition(String conditionJson) {
                condition = conditionJson;
            }
        });
        ConditionBtnFactory factory = new ConditionBtnFactory();
        ConditionListView sortList = new ConditionListView(activity, null);
        // The list shows the first condition bean of the work-day sort button.
        sortList.show(factory.getWorkDaySortBtnBean().conditionBeanList.get(0));
        BtnBean screen = factory.getWorkMainScreenBtnBean();
        ConditionGridView screenGrid = new ConditionGridView(activity, null);
        screenGrid.show(screen);
        root.addView(bar);
        root.addView(sortList);
        root.addView(screenGrid);
        activity.setContentView(root);

        tap(sortList, 1);
        // Tapping list position 1 reports only the sort key.
        assertEquals("{\"sort\":2}", condition);

        // The grid is a nested view inside ConditionGridView, so the tap goes to the GridLayout
        // that find locates.
        tap(find(screenGrid, GridLayout.class), 1);
        JSONObject merged = new JSONObject(condition);
        assertEquals(2, merged.getInt("sort"));
        assertEquals(1, merged.getInt("state"));
        // Exactly two keys: the grid choice is added next to the list choice, not in place of it.
        assertEquals(2, merged.length());

        find(screenGrid, ConditionResetBtn.class).performClick();
        // After reset, only the sort chosen in the list remains.
        assertEquals("{\"sort\":2}", condition);
    }
}
