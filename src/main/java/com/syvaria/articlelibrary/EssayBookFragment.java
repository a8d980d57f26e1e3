/*
 * Shows one student's daily essays in a pageable list, with a filter bar holding three condition
 * buttons. onCreate reads the arguments set by getInstance. onCreateView builds the views, takes
 * the stored key, requests class groups for the class button and wires the listeners. onStart,
 * pull-to-refresh, load-more and every filter change all call refreshListView. Each response is
 * posted to the UI thread and added to allData (the unfiltered source), to studentWorkDays (what
 * the adapter shows) and to three lists split by submit state. onClassSortEvent rebuilds
 * studentWorkDays from allData by class name, and onSort reorders studentWorkDays in place.
 */
package com.syvaria.articlelibrary;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvaria.articlelibrary.Filter.ItemEssayBookList;
import com.syvaria.articlelibrary.event.ClassSortEvent;
import com.syvaria.articlelibrary.event.SortEvent;
import com.syvaria.articlelibrary.util.DataNetHelper;
import com.syvaria.articlelibrary.util.SortCollection;
import com.syvaria.articlelibrary.util.UserData;
import com.syvaria.viewutillibrary.condition.bean.ConditionBtnFactory;
import com.syvaria.viewutillibrary.condition.fragment.ConditionFragment;
import com.syvaria.viewutillibrary.condition.view.custombtn.ClassConditionBtn;
import com.syvaria.viewutillibrary.condition.view.superview.ConditionBtn;
import com.syvaria.viewutillibrary.condition.view.superview.ConditionFilterBar;
import com.syvaria.viewutillibrary.refresh.view.PageListView;
import com.syvaria.viewutillibrary.refresh.view.PageSuperListView;

import java.util.ArrayList;

import privanor.Bean.Classgrounp;
import privanor.Bean.Student;
import privanor.Bean.StudentWorkDay;
import privanor.Bean.Work;
import privanor.Util.http.Page;
import privanor.Util.view.LogUtil;

/**
 * 习作本碎片
 */
public class EssayBookFragment extends ConditionFragment {

    private View contentView;               //碎片View
    private PageListView pageListView;      //页面可刷新列表
    private ConditionFilterBar bookFilterBar;   //筛选栏
    private ClassConditionBtn classConditionBtn; //筛选按钮
    private ConditionBtn screenBtn; //筛选按钮
    private ConditionBtn sortBtn;  //筛选按钮
    /**
     * When true, setDataToView hides the whole filter bar, buttons included, and nothing here
     * makes it visible again.
     */
    private boolean hidebar;    //是否隐藏bar
    //数据
    private Student student;
    /**
     * Set only when both the student and the key from UserData are non-null; while it stays null,
     * refreshListView shows an error toast instead of requesting.
     */
    private String key;      //授权码
    private int studentId;
    /**
     * A non-null class hides the class picker button and is sent with every essay request.
     */
    private Classgrounp classgrounp;    //班级
    private TextView nodataText;
    /**
     * Backing list of workEssayAdapter and the list the click handler indexes by position. It is
     * public and also returned by getStudentWorkDays, so any outside change must be followed by
     * notifyDataSetChanged on the adapter.
     */
    public ArrayList<StudentWorkDay> studentWorkDays = new ArrayList<>();
    /**
     * Keeps every loaded item whatever class filter is active, so onClassSortEvent can rebuild
     * studentWorkDays from it, including the "all" case.
     */
    private ArrayList<StudentWorkDay> allData = new ArrayList<>();    //所有的数据源

    /**
     * Filled from each response by submit state (2 corrected, 1 uncorrected, 0 uncompleted); an
     * item with any other state lands in none of the three.
     */
    public ArrayList<StudentWorkDay> correctEssays = new ArrayList<>();
    public ArrayList<StudentWorkDay> unCorrectEssays = new ArrayList<>();
    public ArrayList<StudentWorkDay> unCompleteEssays = new ArrayList<>();


    /**
     * Values go through the argument Bundle so they are restored when the system re-creates the
     * fragment; the boolean is stored under the key "hide", which onCreate reads back.
     */
    public static EssayBookFragment getInstance(Student student, Classgrounp classgrounp, boolean hidebar){
        EssayBookFragment fragment = new EssayBookFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("student", student);
        bundle.putSerializable("classgrounp", classgrounp);
        bundle.putBoolean("hide", hidebar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            student = (Student) getArguments().get("student");
            classgrounp = (Classgrounp) getArguments().get("classgrounp");
            // The unboxing cast needs the "hide" entry to be present; getInstance always puts it
            // together with the other two.
            hidebar = (boolean) getArguments().get("hide");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获取视图
        contentView = inflater.inflate(R.layout.fragment_essay_book_articlelibrary,container,false);
        // initView must run first because setDataToView and initListener use the views it looks
        // up, and initData must run before setDataToView, which sends studentId and key. The list
        // itself is loaded later, from onStart.
        initView();
        initData();
        setDataToView();
        initListener();
        return contentView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView and again each time the fragment returns to the started state,
        // so the list is reloaded on every return.
        refreshListView();
    }

    @Override
    protected void initView() {
        pageListView = (PageListView) contentView.findViewById(R.id.page_list_view);
        bookFilterBar = (ConditionFilterBar) contentView.findViewById(R.id.fragment_essay_book_filter_bar);
        nodataText = (TextView) contentView.findViewById(R.id.fragment_essay_book_articlelib_no_data_text);
        nodataText.setVisibility(View.GONE);
        // All three buttons are ClassConditionBtn instances; the class button is shown empty and
        // filled later by setDataToView, while the other two get their options from
        // ConditionBtnFactory. The addView order below fixes their order in the bar.
        classConditionBtn  = new ClassConditionBtn(getContext(),null);
        screenBtn = new ClassConditionBtn(getContext(), null);
        sortBtn = new ClassConditionBtn(getContext(), null);
        classConditionBtn.showBtn();
        screenBtn.show(new ConditionBtnFactory().getEssayDayScreenBtnBean());
        sortBtn.show(new ConditionBtnFactory().getEssayDaySortBtnBean());
        bookFilterBar.addView(classConditionBtn);
        bookFilterBar.addView(screenBtn);
        bookFilterBar.addView(sortBtn);
        // Copies the inherited visibility hint, because setUserVisibleHint can run before the bar
        // exists and then only stores the hint in that field.
        bookFilterBar.visibleHint = conditionVisibleHint;
    }

    @Override
    protected void initData() {
        // This local shadows the field, and the field is assigned only when both the student and
        // the key are non-null.
        String key = UserData.getKey();
        if (student != null && key != null) {
            studentId = student.getId();
            this.key = key;
        }
    }

    /**
     * 刷新
     */
    private void refreshListView(){
        // The dialog is shown for every request, load-more included, and is dismissed either in
        // the response callback or in the else branch below.
        loadingDialog.show();
        if (student != null && key != null){
            // The filter bar's current condition is read when the request is made, so a refresh
            // triggered by a filter change already carries the new condition.
            DataNetHelper.getStudentWorkDayEssays(new DataNetHelper.OnStudentWorkDayEssaysListener() {
                @Override
                public void onResponse(final ArrayList<StudentWorkDay> data,final int pageType) {
                    // The response can arrive after the fragment has detached; getContext is then
                    // null and the response is dropped. Otherwise the host context is cast to
                    // Activity to reach runOnUiThread.
                    if (getContext() == null){
                        return;
                    }
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.miss();
                            if (data != null){
                                //设置总数据
                                if (allData != null && allData.size() > 0 && Page.isDataClear(pageType)){
                                    allData.clear();         //数据清空
                                }
                                if (allData != null){
                                    allData.addAll(data);
                                }
                                //设置适配器数据
                                if (studentWorkDays != null && studentWorkDays.size() > 0 && Page.isDataClear(pageType)){
                                    studentWorkDays.clear();         //数据清空
                                }
                                if (studentWorkDays != null) {
                                    studentWorkDays.addAll(data);
                                    // The first response attaches the adapter; every later one
                                    // only notifies it.
                                    if (pageListView.getAdapter() == null){
                                        pageListView.setAdapter(workEssayAdapter);
                                    }else {
                                        workEssayAdapter.notifyDataSetChanged();
                                    }
                                }
                                // The buckets are cleared under the same condition as the lists
                                // above, so across appended pages they keep accumulating.
                                if (Page.isDataClear(pageType)){
                                    unCompleteEssays.clear();
                                    unCorrectEssays.clear();
                                    correctEssays.clear();
                                }
                                for (StudentWorkDay studentWorkDay : data){
                                    if (studentWorkDay.getSubmitstate() == (byte)0){//未完成作文
                                        unCompleteEssays.add(studentWorkDay);
                                    }else if (studentWorkDay.getSubmitstate() == (byte)1){//未批改
                                        unCorrectEssays.add(studentWorkDay);
                                    }else if (studentWorkDay.getSubmitstate() == (byte)2){//已批阅
                                        correctEssays.add(studentWorkDay);
                                    }
                                }

                                // The empty-state switch runs only for pageType 1. For any other
                                // page type an empty response leaves the current visibility
                                // unchanged, so the list stays visible.
                                if (pageType == 1){
                                    if (data.size() == 0){
                                        pageListView.setVisibility(View.GONE);
                                        nodataText.setVisibility(View.VISIBLE);
                                    }else {
                                        pageListView.setVisibility(View.VISIBLE);
                                        nodataText.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
                }
            },studentId,classgrounp,bookFilterBar.getCondition());
        }else {
            // Reached when initData could not set the student or key; the dialog shown above is
            // dismissed here because no request is made.
            loadingDialog.miss();
            Toast.makeText(getContext(),"获取数据错误",Toast.LENGTH_SHORT).show();
            LogUtil.log("获取数据错误");
        }
    }

    public BaseAdapter workEssayAdapter = new BaseAdapter() {
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount();
        }

        @Override
        public int getCount() {
            return studentWorkDays.size();
        }

        @Override
        public Object getItem(int position) {
            return studentWorkDays.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the row position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ItemEssayBookList is itself the row view and is also stored as its own tag, so a
            // recycled convertView can be cast back to it.
            ItemEssayBookList holder = null;
            if (convertView == null){
                holder = new ItemEssayBookList(getContext(),null);
                convertView = holder;
                convertView.setTag(holder);
            }else {
                holder = (ItemEssayBookList) convertView.getTag();
            }

            StudentWorkDay data = studentWorkDays.get(position);    //获取数据
            // A null entry skips initDataAndShow, so a recycled row keeps showing whatever it
            // showed before.
            if (data != null){
                holder.initDataAndShow(data);                   //更改数据
            }
            return convertView;
        }
    };

    private void setDataToView(){
        // Class groups are requested with studentId and key, which hold their defaults (0 and
        // null) when initData did not set them. As with the essay request, the response is dropped
        // if the fragment has detached and is otherwise applied on the UI thread.
        DataNetHelper.getClassGroups(new DataNetHelper.OnClassGroupsListener() {
            @Override
            public void onResponse(final ArrayList<Classgrounp> data) {
                if (getContext() == null){
                    return;
                }
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        classConditionBtn.showClassGroup(data);
                    }
                });
            }
        },studentId,key);
        // The class picker is offered only when no class was fixed through getInstance.
        if (classgrounp == null){
            classConditionBtn.setVisibility(View.VISIBLE);
        }else {
            classConditionBtn.setVisibility(View.GONE);
        }
        if (hidebar){
            bookFilterBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        //列表项点击事件
        pageListView.setOnItemClickListener(new PageSuperListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the committed screen for state 1 and the corrected screen for state 2;
                // uncompleted essays (state 0), and any other state, open nothing.
                StudentWorkDay essayData = studentWorkDays.get(position);
                if (essayData.getSubmitstate() == (byte)1){
                    //未批改的作文
                    WorkEssayCommittedActivity.actionStart(getContext(), essayData, student,key);
                }else if (essayData.getSubmitstate() == (byte)2){
                    //已批阅的作文
                    WorkEssayCorrectedActivity.actionStart(getContext(),essayData,student,key);
                }
            }
        });

        //下拉刷新
        pageListView.setOnPageRefreshListener(new PageSuperListView.OnPageRefreshListener() {
            @Override
            public void onPageRefresh() {
                // Pull-to-refresh, load-more and filter changes all make the same call. Whether
                // old items are replaced or new ones appended is decided by the pageType that
                // comes back in the response.
                refreshListView();
            }
        });

        //加载更多
        pageListView.setOnPageLoadListener(new PageSuperListView.OnPageLoadListener() {
            @Override
            public void onPageLoadMore() {
                refreshListView();
            }
        });

        //筛选事件处理
        bookFilterBar.setOnConditionListener(new ConditionFilterBar.OnConditionListener() {
            @Override
            public void condition(String condition) {
                refreshListView();
            }
        });
    }

    /**
     * 班级排序
     */
    public void onClassSortEvent(ClassSortEvent event){
        // The "all" event restores every loaded item in load order, which drops any order applied
        // earlier by onSort.
        if (event.isAll()){
            studentWorkDays.clear();
            studentWorkDays.addAll(allData);
            workEssayAdapter.notifyDataSetChanged();
        }else {
            ArrayList<StudentWorkDay> tempData = new ArrayList<StudentWorkDay>();
            Classgrounp eventGroup = event.getClassgrounp();
            // With no class on the event, the list stays as it is.
            if (eventGroup != null){
                for (StudentWorkDay day : allData){
                    Work work = day.getWork();
                    if (work != null){
                        Classgrounp group = work.getClassgrounp();
                        // Matching compares class names, not objects. Days without a work or a
                        // class are left out. Example: if allData holds 5 days and 2 of them have
                        // a class name equal to the event's, the list shows those 2.
                        if (group != null && group.getClassname().equals(eventGroup.getClassname())){
                            tempData.add(day);
                        }
                    }
                }
                studentWorkDays.clear();
                studentWorkDays.addAll(tempData);
                workEssayAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置排序
     * @param event
     */
    public void onSort(SortEvent event) {
        // Only studentWorkDays is reordered and allData keeps load order, so a later class event
        // rebuilds the list unsorted. SortEvent values other than these three are ignored.
        switch (event){
            case STUDENT_ESSAY_RECENT://最近
                SortCollection.time_desc_student_article(studentWorkDays);
                workEssayAdapter.notifyDataSetChanged();
                break;

            case SCORE_DESC: //高分在先
                SortCollection.score_desc(studentWorkDays);
                workEssayAdapter.notifyDataSetChanged();
                break;

            case SCORE_ASC: //低分在先
                SortCollection.score_asc(studentWorkDays);
                workEssayAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    public ListView getPageListView() {
        // Returns the inner ListView of the page list; pageListView is only set once onCreateView
        // has run.
        return pageListView.getListView();
    }

    public ArrayList<StudentWorkDay> getStudentWorkDays() {
        return studentWorkDays;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stores the hint in the inherited field even before the views exist, and passes it on to
        // the bar once the bar has been created.
        conditionVisibleHint = isVisibleToUser;
        if (bookFilterBar != null){
            bookFilterBar.visibleHint = isVisibleToUser;
        }
    }
}
