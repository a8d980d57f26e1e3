/*
 * Base filter bar; subclasses add buttons in their constructors or init methods. A label button
 * opens a multi-choice dialog, and confirming it writes the ticks into Condition through
 * LabelChoice and posts OkCondition with the host activity. A sort button opens a single-choice
 * list and posts the matching SortEvent. The bar registers on EventBus when constructed, rewrites
 * every LabelChoice into Condition on ResumeEvent for its own activity, and unregisters on
 * ActivityDestroyEvent for its own context.
 */
package com.syvaria.articlelibrary.Filter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvaria.articlelibrary.bean.Condition;
import com.syvaria.articlelibrary.bean.Label;
import com.syvaria.articlelibrary.event.OkCondition;
import com.syvaria.articlelibrary.event.ResumeEvent;
import com.syvaria.articlelibrary.event.SortEvent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Event.ActivityDestroyEvent;

/**
 * 作文库筛选栏：按钮点击后弹出选择框。标签按钮把选中的标签写入Condition并发送OkCondition，
 * 排序按钮发送SortEvent。页面resume时Condition被清空，这里再把选择写回去。
 */
public class SuperFilterBar extends AutoLinearLayout {

    /**
     * which is the index of the chosen item in the dialog's list.
     */
    public interface OnChoiceListener {
        void onChoice(int which);
    }

    /**
     * 一个标签按钮：base为没有选择子标签时代表本按钮的标签（可为null），choices为可选的标签
     */
    private class LabelChoice {
        Label base;
        ArrayList<Label> choices;
        /**
         * Parallel to choices and of the same length; the dialog changes it directly, so ticks
         * carry over between openings of the dialog.
         */
        boolean[] checked;

        /**
         * Every label this button can add is removed first, so a choice from an earlier confirm
         * does not remain. Then the checked labels are added, or base when none is checked. With
         * choices A and B and only B ticked, Condition ends up with B; with none ticked, it gets
         * base.
         */
        void writeToCondition() {
            for (Label label : choices) {
                Condition.removeLabel(label);
            }
            Condition.removeLabel(base);
            boolean any = false;
            for (int i = 0; i < choices.size(); i++) {
                if (checked[i]) {
                    Condition.addLabel(choices.get(i));
                    any = true;
                }
            }
            if (!any) {
                Condition.addLabel(base);
            }
        }
    }

    private ArrayList<LabelChoice> labelChoices = new ArrayList<>();

    public SuperFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Registering here is paired with unregistering in onDestroy when the host context is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    protected TextView addBtn(String name, OnClickListener listener) {
        TextView btn = new TextView(getContext());
        btn.setText(name);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(10, 20, 10, 20);
        // A null listener leaves the button with no click action, as IssueFilterBar's subject
        // button has.
        btn.setOnClickListener(listener);
        addView(btn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return btn;
    }

    /**
     * 单选：选中后按钮显示选中项
     */
    protected TextView addChoiceBtn(final String name, final String[] items, final OnChoiceListener listener) {
        // A one-element array lets the anonymous listener reach the button that the same addBtn
        // call returns.
        final TextView[] btn = new TextView[1];
        btn[0] = addBtn(name, new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setTitle(name)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen item replaces the button's caption, so it shows the
                                // current choice instead of the name.
                                btn[0].setText(items[which]);
                                listener.onChoice(which);
                            }
                        })
                        .show();
            }
        });
        return btn[0];
    }

    protected void addSortBtn(String[] names, final SortEvent[] events) {
        addChoiceBtn("排序", names, new OnChoiceListener() {
            @Override
            public void onChoice(int which) {
                // names and events are parallel arrays, so which picks the event for the chosen
                // name.
                EventBus.getDefault().post(events[which]);
            }
        });
    }

    //文章常用的排序
    protected void addArticleSortBtn() {
        // Five names paired in order with five SortEvent values.
        addSortBtn(new String[]{"最新", "收藏最多", "收藏最少", "阅读最多", "阅读最少"},
                new SortEvent[]{SortEvent.RECENT, SortEvent.COLLECT_DESC, SortEvent.COLLECT_ASC, SortEvent.READNUM_DESC, SortEvent.READNUM_ASC});
    }

    /**
     * 多选标签：同一按钮内选中的标签为"或"
     */
    protected void addLabelBtn(final String name, Label base, ArrayList<Label> choices) {
        final LabelChoice choice = new LabelChoice();
        choice.base = base;
        choice.choices = choices;
        // Every choice starts unticked.
        choice.checked = new boolean[choices.size()];
        labelChoices.add(choice);
        final String[] names = new String[choices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = choices.get(i).getName();
        }
        addBtn(name, new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setTitle(name)
                        .setMultiChoiceItems(names, choice.checked, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                choice.checked[which] = isChecked;
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                choice.writeToCondition();
                                // getContext is cast to Activity, so the bar must sit in an
                                // Activity's layout.
                                EventBus.getDefault().post(new OkCondition((Activity) getContext()));
                            }
                        })
                        .show();
            }
        });
    }

    @Subscribe
    public void onResumeEvent(ResumeEvent event) {
        // Every registered bar receives the event, and comparing references limits the rewrite to
        // bars in the resumed activity.
        if (event.getActivity() == getContext()) {
            for (LabelChoice choice : labelChoices) {
                choice.writeToCondition();
            }
        }
    }

    @Subscribe
    public void onDestroy(ActivityDestroyEvent event) {
        // The same reference check makes only the bars of the destroyed activity unregister.
        if (event.getContext() == getContext()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
