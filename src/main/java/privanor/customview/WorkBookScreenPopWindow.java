/*
 * Popup filter that refills the caller's displayed list in place from the completed and
 * uncompleted lists, then updates the label and notifies the adapter. It owns none of its data:
 * the three lists, the adapter and the label all come from the caller. The adapter has to read
 * studentWorkDays for the change to show. Each item's index in SCREEN_NAMES is the filter type
 * that screen receives.
 */
package privanor.customview;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import msgapp.zuicoollibrary.R;

import privanor.Bean.StudentWorkDay;
import privanor.Util.view.SuperPopWindow;

/**
 * 作业本筛选（全部 / 已完成 / 未完成）：替换显示列表的内容，刷新 adapter，标签显示所选项
 */
public class WorkBookScreenPopWindow extends SuperPopWindow {
    private static final String[] SCREEN_NAMES = {"全部", "已完成", "未完成"};

    /**
     * The caller's list read by the adapter; each pick clears and refills it, and the reference
     * itself is never replaced.
     */
    private ArrayList<StudentWorkDay> studentWorkDays;
    private ArrayList<StudentWorkDay> completeWorks;
    private ArrayList<StudentWorkDay> unCompleteWorks;
    private BaseAdapter adapter;
    private TextView screenText;
    private LinearLayout container;

    public WorkBookScreenPopWindow(Context context, ArrayList<StudentWorkDay> studentWorkDays,
                                   ArrayList<StudentWorkDay> completeWorks, ArrayList<StudentWorkDay> unCompleteWorks,
                                   BaseAdapter adapter, TextView screenText) {
        super(context);
        this.studentWorkDays = studentWorkDays;
        this.completeWorks = completeWorks;
        this.unCompleteWorks = unCompleteWorks;
        this.adapter = adapter;
        this.screenText = screenText;
        // initView has to run first, because initListener walks the container children that
        // initView creates.
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(context.getResources().getColor(R.color.core_white));
        for (String name : SCREEN_NAMES) {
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
            // Child index matches SCREEN_NAMES: 0 all, 1 completed, 2 uncompleted.
            final int screenType = i;
            container.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screen(screenType);
                    screenText.setText(SCREEN_NAMES[screenType]);
                    adapter.notifyDataSetChanged();
                    dismiss();
                }
            });
        }
    }

    /**
     * 全部为未完成与已完成合在一起、按发布时间从新到旧
     */
    private void screen(int screenType) {
        // Built in a separate list so both sources are fully read before studentWorkDays is
        // cleared.
        ArrayList<StudentWorkDay> result = new ArrayList<>();
        // Type 1 skips the uncompleted works and type 2 skips the completed ones; type 0 takes
        // both, uncompleted first.
        if (screenType != 1) {
            result.addAll(unCompleteWorks);
        }
        if (screenType != 2) {
            result.addAll(completeWorks);
        }
        // Only "all" is re-sorted; a single-source filter keeps its source list's order.
        if (screenType == 0) {
            WorkBookSortPopWindow.sort(result, 0);
        }
        studentWorkDays.clear();
        studentWorkDays.addAll(result);
    }
}
