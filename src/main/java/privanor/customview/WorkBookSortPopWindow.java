/*
 * Offers five sort orders in a popup and applies the chosen one directly to the caller's list,
 * then notifies the adapter that shows it. The comparison lives in the static sort, so the filter
 * popup in this package can reuse order 0. Each item's index in SORT_NAMES is the sortType passed
 * to sort, so the array order and the switch cases must stay in step.
 */
package privanor.customview;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import msgapp.zuicoollibrary.R;

import privanor.Bean.StudentWorkDay;
import privanor.Util.view.SuperPopWindow;

/**
 * 作业本排序：在原列表上排序后刷新 adapter
 */
public class WorkBookSortPopWindow extends SuperPopWindow {
    /**
     * Package-private; the entry at index n is sort type n.
     */
    static final String[] SORT_NAMES = {"按时间先后", "正确率从高到低", "正确率从低到高", "费时从高到低", "费时从低到高"};

    private ArrayList<StudentWorkDay> studentWorkDays;
    private BaseAdapter adapter;
    private LinearLayout container;

    public WorkBookSortPopWindow(Context context, ArrayList<StudentWorkDay> studentWorkDays, BaseAdapter adapter) {
        super(context);
        this.studentWorkDays = studentWorkDays;
        this.adapter = adapter;
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(context.getResources().getColor(R.color.core_white));
        for (String name : SORT_NAMES) {
            TextView item = new TextView(context);
            item.setText(name);
            item.setPadding(30, 20, 30, 20);
            container.addView(item);
        }
        contentView = container;
        setContentView(contentView);
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < container.getChildCount(); i++) {
            final int sortType = i;
            container.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sorts the same list object the adapter reads, so a notify is all that is
                    // needed.
                    sort(studentWorkDays, sortType);
                    adapter.notifyDataSetChanged();
                    dismiss();
                }
            });
        }
    }

    /**
     * 0 发布时间从新到旧，1/2 正确率从高到低/从低到高，3/4 费时从高到低/从低到高；空值按 0
     */
    static void sort(ArrayList<StudentWorkDay> days, final int sortType) {
        // Collections.sort is stable, so items with equal keys keep their earlier relative order,
        // such as the filter's uncompleted-before-completed order among equal publish times.
        Collections.sort(days, new Comparator<StudentWorkDay>() {
            @Override
            public int compare(StudentWorkDay lhs, StudentWorkDay rhs) {
                switch (sortType) {
                    case 1:
                        // Arguments are reversed for descending order, so 90 sorts before 75; case
                        // 2 uses the normal order.
                        return Integer.compare(accuracy(rhs), accuracy(lhs));
                    case 2:
                        return Integer.compare(accuracy(lhs), accuracy(rhs));
                    case 3:
                        // Reversed so the longest time comes first; case 4 is the same comparison
                        // in normal order.
                        return Integer.compare(spendtime(rhs), spendtime(lhs));
                    case 4:
                        return Integer.compare(spendtime(lhs), spendtime(rhs));
                    default:
                        // Any other value, including 0, sorts newest first; Long.compare avoids
                        // the overflow that subtracting longs could cause.
                        return Long.compare(publishtime(rhs), publishtime(lhs));
                }
            }
        });
    }

    private static int accuracy(StudentWorkDay day) {
        // Unboxing a null Integer would throw, so null becomes 0 and sorts as the lowest value.
        return day.getAccuracy() == null ? 0 : day.getAccuracy();
    }

    private static int spendtime(StudentWorkDay day) {
        return day.getSpendtime() == null ? 0 : day.getSpendtime();
    }

    private static long publishtime(StudentWorkDay day) {
        // A missing work or publish time counts as 0, so those entries go last when sorting newest
        // first.
        return day.getWork() == null || day.getWork().getPublishtime() == null ? 0 : day.getWork().getPublishtime();
    }
}
