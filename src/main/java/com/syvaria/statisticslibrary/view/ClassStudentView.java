/*
 * A list of class students with an empty-state hint, filled through initDataAndShow and re-sorted
 * whenever a StatisSortEvent for its own context arrives. Both constructors register on the
 * default EventBus, inflate the layout and attach the row click handler, in that order. The first
 * call to initDataAndShow builds the adapter and footer, and later calls only redraw. The
 * subscription ends when an ActivityDestroyEvent for the same context arrives.
 */
package com.syvaria.statisticslibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.autolayout.AutoFrameLayout;
import com.syvaria.statisticslibrary.R;
import com.syvaria.statisticslibrary.adapter.ClassStudentAdapter;
import com.syvaria.statisticslibrary.bean.StatisticsSortBean;
import com.syvaria.statisticslibrary.event.StatisSortEvent;
import com.syvaria.statisticslibrary.util.SortUtil;
import com.syvaria.viewutillibrary.refresh.listener.OnViewHelpListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.ClassStudent;
import privanor.Event.ActivityDestroyEvent;
import privanor.Util.view.LayoutParamUtil;

/**
 * class student view.
 */

public class ClassStudentView extends AutoFrameLayout {

    private TextView hintText;

    private ListView pageListView;

    private ClassStudentAdapter adapter;

    private ArrayList<ClassStudent> classStudents = new ArrayList<>();

    private OnViewHelpListener helpListener;

    /**
     * Receives the tapped ClassStudent and must be set before any row is tapped.
     */
    private OnStudentItemClickListner onStudentItemClickListner;


    /**
     * The single-argument form is used when the view is built in code; both constructors do the
     * same setup.
     */
    public ClassStudentView(Context context) {
        super(context);
        regist();
        initView();
        initListener();
    }

    public ClassStudentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        regist();
        initView();
        initListener();
    }

    public void setOnStudentItemClickListner(OnStudentItemClickListner onStudentItemClickListner) {
        this.onStudentItemClickListner = onStudentItemClickListner;
    }

    @Subscribe
    public void onDestroy(ActivityDestroyEvent activityDestroyEvent) {
        if (activityDestroyEvent != null && activityDestroyEvent.getContext() == getContext()) {
            unregist();
        }
    }

    private void regist() {
        EventBus.getDefault().register(this);
    }

    private void unregist() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStatisSortEvent(StatisSortEvent statisSortEvent) {
        // Sorts the held list in place and then sets the adapter's display mode: a correct-rate
        // sort selects mode 2 and a commit sort selects mode 1. Other sort keys keep the previous
        // mode. The adapter must already exist, so data has to have been shown first.
        if (statisSortEvent != null && statisSortEvent.getContext() == getContext()) {
            SortUtil.classStudentSort(statisSortEvent.getSortBean(), classStudents);
            if (statisSortEvent.getSortBean() == StatisticsSortBean.STUDENT_WORK_CORRECT) {
                adapter.setType(2);
            } else if (statisSortEvent.getSortBean() == StatisticsSortBean.STUDENT_WORK_COMMIT) {
                adapter.setType(1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.class_student_view, this);
        hintText = (TextView) findViewById(R.id.class_student_view_hinttext);
        pageListView = (ListView) findViewById(R.id.page_list_view);
    }

    /**
     * A null list is ignored. Type is the page type from the loader; when it is 2, the hint and
     * list visibility are left as the previous call set them.
     */
    public void initDataAndShow(ArrayList<ClassStudent> classStudents, int type) {
        if (classStudents != null) {
            this.classStudents = classStudents;
            if (type != 2) {
                toggleShow();
            }
            // A missing adapter marks the first load. On that load the footer is added once,
            // before setAdapter, and the adapter starts in mode 2.
            if (pageListView.getAdapter() == null) {
                //开始加载，新添加
                adapter = new ClassStudentAdapter(getContext(), classStudents, 2);
                pageListView.addFooterView(LayoutParamUtil.bottomListView(getContext(), getResources().getColor(R.color.white)), null, false);
                pageListView.setFooterDividersEnabled(false);
                pageListView.setAdapter(adapter);
            } else {
                // Later loads only notify the existing adapter to redraw.
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void toggleShow() {
        if (classStudents == null || classStudents.size() == 0) {
            hintText.setVisibility(VISIBLE);
            pageListView.setVisibility(GONE);
        } else {
            hintText.setVisibility(GONE);
            pageListView.setVisibility(VISIBLE);
        }
    }

    private void initListener() {
        // Attached in the constructor before any data exists; the row is read through the
        // footer-wrapping adapter, so the position matches the data row.
        pageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassStudent classStudent = (ClassStudent) parent.getAdapter().getItem(position);
                onStudentItemClickListner.onItemClick(classStudent);
            }
        });
    }

    public void setHelpListener(OnViewHelpListener onViewHelpListener) {
        this.helpListener = onViewHelpListener;
    }

    public interface OnStudentItemClickListner {
        void onItemClick(ClassStudent classStudent);
    }

}
