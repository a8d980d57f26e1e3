/*
 * A list of class work entries that shows either a student's work items or a teacher's works,
 * according to the user type. The user type is read once from StatisticsUserData when the view is
 * built and cached in a field, which the sort handling and the footer colour then use.
 * initDataAndShow takes both lists with one of them null, then toggles the hint, builds the
 * matching adapter and footer, and wires the clicks. The view stays on the default EventBus until
 * an ActivityDestroyEvent for its context arrives, and re-sorts in place on each StatisSortEvent
 * for that context. The refresh methods replace the contents of the held lists rather than
 * swapping them out.
 */
package com.syvaria.statisticslibrary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.autolayout.AutoFrameLayout;
import com.syvaria.statisticslibrary.R;
import com.syvaria.statisticslibrary.adapter.StudentWorkAdapter;
import com.syvaria.statisticslibrary.adapter.TeacherWorkAdapter;
import com.syvaria.statisticslibrary.event.StatisSortEvent;
import com.syvaria.statisticslibrary.util.SortUtil;
import com.syvaria.statisticslibrary.util.StatisticsUserData;
import com.syvaria.statisticslibrary.util.StatisticsUserType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.Work;
import privanor.Bean.WorkStudent;
import privanor.Event.ActivityDestroyEvent;
import privanor.Util.view.LayoutParamUtil;

/**
 * class work view。
 */

public class ClassWorkView extends AutoFrameLayout {

    private TextView hintText;

    private ListView pageListView;

    private StudentWorkAdapter studentWorkAdapter;

    private TeacherWorkAdapter teacherWorkAdapter;

    private OnItemWorkStudentClickListener onItemWorkStudentClickListener;

    private OnItemWorkTeacherClickListner onItemWorkTeacherClickListner;

    /**
     * Set by initDataAndShow; one of the two lists is expected to be null.
     */
    private ArrayList<WorkStudent> workStudents = new ArrayList<>();

    private ArrayList<Work> works = new ArrayList<>();

    /**
     * Cached at construction; the row click handler reads it again and overwrites it on every tap.
     */
    private StatisticsUserType userType;

    private Context context;

    /**
     * Only the single-argument constructor exists, so XML inflation, which uses the two-argument
     * form, cannot create this view.
     */
    public ClassWorkView(Context context) {
        super(context);
        userType = StatisticsUserData.getUserType();
        register();
        this.context = context;
        initView();
    }

    public void setOnItemWorkTeacherClickListner(OnItemWorkTeacherClickListner onItemWorkTeacherClickListner) {
        this.onItemWorkTeacherClickListner = onItemWorkTeacherClickListner;
    }

    public void setOnItemWorkStudentClickListener(OnItemWorkStudentClickListener onItemWorkStudentClickListener) {
        this.onItemWorkStudentClickListener = onItemWorkStudentClickListener;
    }

    @Subscribe
    public void onDestroy(ActivityDestroyEvent activityDestroyEvent) {
        if (activityDestroyEvent != null && activityDestroyEvent.getContext() == getContext()) {
            unregister();
        }
    }

    private void register() {
        EventBus.getDefault().register(this);
    }

    private void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStatisSortEvent(StatisSortEvent statisSortEvent) {
        // Matches sort requests by context identity and sorts using the cached user type. The
        // adapter for that type must already exist.
        if (statisSortEvent != null && statisSortEvent.getContext() == getContext()) {
            if (userType == StatisticsUserType.STUDENT) {
                SortUtil.workStudentSort(statisSortEvent.getSortBean(), workStudents);
                studentWorkAdapter.notifyDataSetChanged();
            } else if (userType == StatisticsUserType.TEACHER) {
                SortUtil.workTeacherSort(statisSortEvent.getSortBean(), works);
                teacherWorkAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.class_work_view, this);
        hintText = (TextView) findViewById(R.id.class_work_view_hinttext);
        pageListView = (ListView) findViewById(R.id.page_list_view);
        pageListView.setDividerHeight(-1);
    }


    /**
     * @param workStudents 只有一个数组是数据，另一个是null
     * @param works        只有一个数组是数据，另一个是null
     */
    public void initDataAndShow(ArrayList<WorkStudent> workStudents, ArrayList<Work> works) {
        // Visibility is set first. showList then attaches an adapter only when exactly one of the
        // lists is null.
        this.workStudents = workStudents;
        this.works = works;
        toggleShow();
        showList();
        initListener();
    }

    /**
     * Ignores null. Otherwise it keeps the list object held in the field and replaces its contents
     * with clear and addAll, so that field must be non-null. For example, 5 old entries and 3 new
     * ones leave 3 entries with the hint hidden, while an empty input shows the hint.
     */
    public void refreshStudentWorks(ArrayList<WorkStudent> workStudents) {
        if (workStudents != null) {
            this.workStudents.clear();
            this.workStudents.addAll(workStudents);
            studentWorkAdapter.notifyDataSetChanged();
            if (this.workStudents.size() == 0) {
                hintText.setVisibility(VISIBLE);
                pageListView.setVisibility(GONE);
            } else {
                hintText.setVisibility(GONE);
                pageListView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The teacher counterpart of refreshStudentWorks; it needs works and teacherWorkAdapter to
     * exist from initDataAndShow.
     */
    public void refreshTeacherWorks(ArrayList<Work> works) {
        if (works != null) {
            this.works.clear();
            this.works.addAll(works);
            teacherWorkAdapter.notifyDataSetChanged();
            if (this.works.size() == 0) {
                hintText.setVisibility(VISIBLE);
                pageListView.setVisibility(GONE);
            } else {
                hintText.setVisibility(GONE);
                pageListView.setVisibility(VISIBLE);
            }
        }
    }

    private void showList() {
        // When both lists are null, or both are non-null, no adapter is attached.
        if (workStudents != null && works == null) {
            studentWorkAdapter = new StudentWorkAdapter(context, workStudents);
            initBottomView();
            pageListView.setAdapter(studentWorkAdapter);
        } else if (works != null && workStudents == null) {
            teacherWorkAdapter = new TeacherWorkAdapter(context, works);
            initBottomView();
            pageListView.setAdapter(teacherWorkAdapter);
        }
    }

    private void initBottomView() {
        // The footer colour follows the cached user type: white for students, back_gray for
        // teachers, and 0 for any other type.
        int color = 0;
        if (userType == StatisticsUserType.STUDENT) {
            color = getResources().getColor(R.color.white);
        } else if (userType == StatisticsUserType.TEACHER) {
            color = getResources().getColor(R.color.back_gray);
        }
        // Added before setAdapter and marked not selectable, so taps on the footer produce no item
        // click.
        pageListView.addFooterView(
                LayoutParamUtil.bottomListView(getContext(), color),
                null, false);
        pageListView.setFooterDividersEnabled(false);
    }

    private void toggleShow() {
        // The hint is shown only when both lists are null or empty.
        if ((workStudents == null || workStudents.size() <= 0)
                && (works == null || works.size() <= 0)) {
            hintText.setVisibility(VISIBLE);
            pageListView.setVisibility(GONE);
        } else {
            hintText.setVisibility(GONE);
            pageListView.setVisibility(VISIBLE);
        }
    }

    private void initListener() {
        pageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The user type is read again on each tap, so clicks follow the current type even
                // if it has changed since construction.
                userType = StatisticsUserData.getUserType();
                if (userType == StatisticsUserType.STUDENT) {
                    WorkStudent workStudent = (WorkStudent) parent.getAdapter().getItem(position);
                    onItemWorkStudentClickListener.onItemClick(workStudent);
                } else if (userType == StatisticsUserType.TEACHER) {
                    Work work = (Work) parent.getAdapter().getItem(position);
                    onItemWorkTeacherClickListner.onItemClick(work);
                }
            }
        });
    }


    public interface OnItemWorkTeacherClickListner {
        void onItemClick(Work work);
    }

    public interface OnItemWorkStudentClickListener {
        void onItemClick(WorkStudent workStudent);
    }
}
