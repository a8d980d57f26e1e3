/*
 * Builds a three-tab class statistics panel: a row of equal-width buttons above a ViewPager, with
 * one page each for class students, work and tasks. initDataAndShow must run before any refresh
 * call or click. It stores the user type, builds the three page objects and registers each button
 * and page in matching order. Then it attaches the adapter and the listeners. Buttons and pager
 * stay in step both ways: a button click moves the pager, and a page change marks the matching
 * button as selected. Item clicks from each page are forwarded to the listener set on this view.
 */
package com.syvaria.statisticslibrary.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.statisticslibrary.R;
import com.syvaria.statisticslibrary.util.StatisticsUserData;
import com.syvaria.statisticslibrary.util.StatisticsUserType;

import java.util.ArrayList;

import privanor.Bean.ClassStudent;
import privanor.Bean.Classgrounp;
import privanor.Bean.Work;
import privanor.Bean.WorkStudent;
import privanor.Bean.party.Party;
import privanor.Bean.party.PartyStudent;

/**
 * 班级统计：学生情况、作业情况、任务统计三页，上方按钮切换。
 * 内部使用 {@link StatisticsClassStudent}、{@link ClassWorkView}、{@link StatisticsClassMisson}。
 */
public class StatisticsViewPager extends AutoLinearLayout {

    private LinearLayout btnLinear;
    private ViewPager contentPager;

    /**
     * These are parallel lists: the button and the page at the same index belong together, and
     * that index is also the pager position.
     */
    private ArrayList<StatisticsBtn> btns = new ArrayList<>();
    private ArrayList<View> pages = new ArrayList<>();

    private StatisticsClassStudent statisticsClassStudent;
    private ClassWorkView classWorkView;
    private StatisticsClassMisson statisticsClassMisson;

    private OnClassStudentItemClickListener onClassStudentItemClickListener;
    private OnClassWorkStudentItemClickListener onClassWorkStudentItemClickListener;
    private OnClassPartyStudentItemClickListener onClassPartyStudentItemClickListener;

    public StatisticsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.statistics_view_pager, this);
        btnLinear = (LinearLayout) findViewById(R.id.statistics_view_pager_btns);
        contentPager = (ViewPager) findViewById(R.id.statistics_view_pager_content);
    }

    public void setOnClassStudentItemClickListener(OnClassStudentItemClickListener onClassStudentItemClickListener) {
        this.onClassStudentItemClickListener = onClassStudentItemClickListener;
    }

    public void setOnClassWorkStudentItemClickListener(OnClassWorkStudentItemClickListener onClassWorkStudentItemClickListener) {
        this.onClassWorkStudentItemClickListener = onClassWorkStudentItemClickListener;
    }

    public void setOnClassPartyStudentItemClickListener(OnClassPartyStudentItemClickListener onClassPartyStudentItemClickListener) {
        this.onClassPartyStudentItemClickListener = onClassPartyStudentItemClickListener;
    }

    /**
     * 作业、任务各自只有一个列表有数据，另一个是null（学生传学生列表，老师传老师列表）。
     * 用户类型交给 StatisticsUserData，作业页据此选择列表。
     */
    public void initDataAndShow(Classgrounp classgrounp,
                                ArrayList<WorkStudent> workStudents, ArrayList<Work> works,
                                ArrayList<PartyStudent> partyStudents, ArrayList<Party> parties,
                                StatisticsUserType userType) {
        // This is set before the work page is built, because that page picks its list from the
        // stored user type.
        StatisticsUserData.setUserType(userType);

        statisticsClassStudent = new StatisticsClassStudent(getContext(), classgrounp);
        addPage(statisticsClassStudent.getStatisticsBtn(), statisticsClassStudent.getClassStudentView());

        classWorkView = new ClassWorkView(getContext());
        classWorkView.initDataAndShow(workStudents, works);
        // The work page supplies no button of its own, so one is made here with a null attribute
        // set.
        StatisticsBtn workBtn = new StatisticsBtn(getContext(), null);
        workBtn.setText("作业情况");
        addPage(workBtn, classWorkView);

        statisticsClassMisson = new StatisticsClassMisson(getContext(), partyStudents, parties);
        addPage(statisticsClassMisson.getStatisticsBtn(), statisticsClassMisson.getClassMissonView());

        // The adapter is attached only after all three pages are added, so getCount returns 3 from
        // the start.
        contentPager.setAdapter(pagerAdapter);
        // The page-change listener is added afterwards and fires only on changes, so the first
        // button is marked selected by hand.
        selectBtn(0);
        // Runs last because it dereferences the three page objects created above.
        initListener();
    }

    private void addPage(StatisticsBtn btn, View page) {
        // The index is taken before adding, so the first page gets 0; it is captured as final for
        // the click handler.
        final int position = btns.size();
        btns.add(btn);
        pages.add(page);
        // A width of zero with weight 1 gives every button an equal share of the row.
        btnLinear.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                contentPager.setCurrentItem(position);
            }
        });
    }

    /**
     * Selects the button at position and clears all others; a position outside the list clears
     * every button.
     */
    private void selectBtn(int position) {
        for (int i = 0; i < btns.size(); i++) {
            btns.get(i).setSelected(i == position);
        }
    }

    private void initListener() {
        // SimpleOnPageChangeListener lets this override only onPageSelected, so a swipe keeps the
        // button row in step.
        contentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectBtn(position);
            }
        });
        // The outer listeners are looked up at click time, so they may be set before or after
        // initDataAndShow.
        statisticsClassStudent.setOnItemClickListener(new StatisticsClassStudent.OnItemClickListener() {
            @Override
            public void onItemClick(ClassStudent classStudent) {
                onClassStudentItemClickListener.onItemClick(classStudent);
            }
        });
        classWorkView.setOnItemWorkStudentClickListener(new ClassWorkView.OnItemWorkStudentClickListener() {
            @Override
            public void onItemClick(WorkStudent workStudent) {
                onClassWorkStudentItemClickListener.onItemClick(workStudent);
            }
        });
        statisticsClassMisson.setOnItemPartyStudentClickListener(new StatisticsClassMisson.OnItemPartyStudentClickListener() {
            @Override
            public void onItemClick(PartyStudent partyStudent) {
                onClassPartyStudentItemClickListener.onItemClick(partyStudent);
            }
        });
    }

    /**
     * ClassWorkView copies the rows into the list its adapter holds after clearing it; the caller
     * may pass that same list, so a copy is handed on.
     */
    public void refreshStudentWorks(ArrayList<WorkStudent> workStudents) {
        classWorkView.refreshStudentWorks(new ArrayList<>(workStudents));
    }

    public void refreshStudentParties(ArrayList<PartyStudent> partyStudents) {
        // The list is passed through as given, unlike refreshStudentWorks, which hands on a copy.
        statisticsClassMisson.refreshStudentParties(partyStudents);
    }

    /**
     * Serves the prebuilt views from pages instead of creating them, so a page removed by
     * destroyItem is the same view that is re-added later.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key, as returned by instantiateItem, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pages for the next instantiateItem.
            container.removeView((View) object);
        }
    };

    public interface OnClassStudentItemClickListener {
        void onItemClick(ClassStudent classStudent);
    }

    public interface OnClassWorkStudentItemClickListener {
        void onItemClick(WorkStudent workStudent);
    }

    public interface OnClassPartyStudentItemClickListener {
        void onItemClick(PartyStudent partyStudent);
    }
}
