/*
 * Shows one student's exercise work days as a paged list: it fetches them from a remote service
 * and then sorts and filters the loaded rows on the device. The fragment's arguments give a
 * student, an optional class, a user and a flag that hides the filter bar. initData reads these
 * arguments, and setDataToView then picks the one-class or all-classes request. The request's
 * callbacks parse each page into allData, which keeps every loaded row, and into studentWorkDays,
 * which the adapter shows. Sort, class and completion/book events later rebuild or reorder
 * studentWorkDays from allData, and item clicks post navigation events that depend on submit state
 * and entry type.
 */
package com.syvaria.studentinfolibrary.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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

import com.syvaria.articlelibrary.Filter.ItemCollectBook;
import com.syvaria.articlelibrary.Filter.ItemWorkWancheng;
import com.syvaria.articlelibrary.event.ClassSortEvent;
import com.syvaria.articlelibrary.event.SortEvent;
import com.syvaria.articlelibrary.event.WorkShaixuanEvent;
import com.syvaria.articlelibrary.util.SortCollection;
import com.syvaria.studentinfolibrary.R;
import com.syvaria.studentinfolibrary.util.DataNetUtil;
import com.syvaria.studentinfolibrary.util.EntryType;
import com.syvaria.studentinfolibrary.util.StuInfoUserData;
import com.syvaria.viewutillibrary.condition.bean.ConditionBtnFactory;
import com.syvaria.viewutillibrary.condition.fragment.ConditionFragment;
import com.syvaria.viewutillibrary.condition.view.custombtn.ClassConditionBtn;
import com.syvaria.viewutillibrary.condition.view.superview.ConditionBtn;
import com.syvaria.viewutillibrary.condition.view.superview.ConditionFilterBar;
import com.syvaria.viewutillibrary.refresh.view.PageListView;
import com.syvaria.viewutillibrary.refresh.view.PageSuperListView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.Classgrounp;
import privanor.Bean.Student;
import privanor.Bean.StudentWorkDay;
import privanor.Bean.User;
import privanor.Bean.Work;
import privanor.Event.PageSkipEvent;
import privanor.Util.data.DateFormat;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.Page;
import privanor.Util.http.PageCallback;
import privanor.Util.view.LogUtil;

/**
 * 做卷列表界面fragment
 */

public class ExerciseBookFragment extends ConditionFragment {

    /**
     * Root view inflated in onCreateView; initView looks up the filter bar and list inside it, so
     * it must be set first.
     */
    View view;
    ConditionFilterBar filterBar;
    PageListView pageListView;
    /**
     * Class picker; setDataToView hides it when a single class was passed in, because the class is
     * then fixed.
     */
    ClassConditionBtn classBtn;
    ConditionBtn screenBtn;
    ConditionBtn sortBtn;

    /**
     * Null means rows from all of the student's classes are requested; non-null limits the request
     * to this class.
     */
    private Classgrounp classgrounp;
    /**
     * Must be non-null: its id goes into every request path and into the class lookup.
     */
    private Student student;
    private boolean hidefilterbar;
    /**
     * When null, item clicks do nothing.
     */
    private User user;

    /**
     * Adds the class, screen and sort buttons to the filter bar in that order and fills the screen
     * and sort buttons with their work-day option sets. The bar's getCondition() result is later
     * sent with every request.
     */
    protected void initView() {
        filterBar = (ConditionFilterBar) view.findViewById(R.id.activity_see_work_lib_filterbar);
        pageListView = (PageListView)view.findViewById(R.id.page_list_view);

        classBtn = new ClassConditionBtn(getContext(),null);
        screenBtn = new ConditionBtn(getContext(),null);
        sortBtn = new ConditionBtn(getContext(),null);

        filterBar.addView(classBtn);
        filterBar.addView(screenBtn);
        filterBar.addView(sortBtn);

        classBtn.showBtn();
        screenBtn.show(new ConditionBtnFactory().getWorkDayScreenBtnBean());
        sortBtn.show(new ConditionBtnFactory().getWorkDaySortBtnBean());

        // setUserVisibleHint may run before this view exists, so the value it stored in
        // conditionVisibleHint is copied onto the new bar here.
        filterBar.visibleHint = conditionVisibleHint;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching, as a fragment view must be; the container attaches it.
        view = inflater.inflate(R.layout.fragment_exe_book_lib,container,false);

        // Order matters: views must exist before listeners are set, and initData must fill student
        // before initClassDataToFilter reads its id. The list itself is requested in onStart, not
        // here.
        initView();
        initData();
        initClassDataToFilter();
        initListener();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start sends a fresh request, so returning to the fragment reloads the list with the
        // current filter condition.
        setDataToView();
    }

    /**
     *
     * @param classgrounp
     * null 加载所有的班级内容
     * not null 加载对应班级的内容
     * @param student
     * not null
     */
    public static ExerciseBookFragment getInstance(Classgrounp classgrounp,Student student,boolean hidefilerbar,User user){
        // All four values go in as arguments so they survive fragment recreation; hidefilerbar is
        // always stored, and initData relies on that when it unboxes it.
        ExerciseBookFragment fragment = new ExerciseBookFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("classgrounp",classgrounp);
        bundle.putSerializable("student",student);
        bundle.putBoolean("hidefilterbar",hidefilerbar);
        bundle.putSerializable("user",user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        classgrounp =(Classgrounp) getArguments().get("classgrounp");
        student = (Student)getArguments().get("student");
        // The argument comes back as a boxed Boolean and is unboxed by the cast; getInstance
        // always puts it.
        hidefilterbar = (boolean)getArguments().get("hidefilterbar");
        user = (User) getArguments().get("user");
    }

    private void setDataToView(){
        // Also called on refresh, load-more and filter change, so each of these re-sends the
        // request for the same scope.
        if(classgrounp!=null){
            showOneClass();
            classBtn.setVisibility(View.GONE);
        }else {
            showAllClass();
            classBtn.setVisibility(View.VISIBLE);
        }
        // Only hides the bar; nothing here makes it visible again, so the flag is fixed for the
        // fragment's life.
        if(hidefilterbar){
            filterBar.setVisibility(View.GONE);
        }
    }

    private void showOneClass(){
        // The dialog is closed either by showExeData after the rows are applied or by
        // missLoadingOnUi on failure.
        loadingDialog.show();
        // Builds a path of classgrounp/{class id}/student/{student id}/days with type=exercise,
        // the user key and the filter bar's current condition; page() hands paging to the
        // PageCallback below.
        OkHttpHandler.get()
                .url("http://service.example/ApiService")
                .tier("classgrounp")
                .tier(String.valueOf(classgrounp.getId()))
                .tier("student")
                .tier(String.valueOf(student.getId()))
                .tier("days")
                .addParam("type","exercise")
                .addParam("key",StuInfoUserData.getKey())
                .addParam("condition",filterBar.getCondition())
                .page()
                .build()
                .execute(new PageCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A null call is the "no more pages" signal; NoMoreEvent has already closed the dialog.
                        if(call!=null){
                            missLoadingOnUi("获取数据失败");
                        }
                    }

                    @Override
                    public void onRefresh(Call call, Response response) throws IOException {
                        // Refresh passes 1 and load-more passes 2; showExeData gives this code to
                        // Page.isDataClear to decide whether to drop the rows already loaded.
                        showExeData(response,1);
                    }

                    @Override
                    public void onLoadMore(Call call, Response response) throws IOException {
                        showExeData(response,2);
                    }
                });
    }
    /**
     * Same as showOneClass but without the class segments in the path, so days from every class of
     * the student come back.
     */
    private void showAllClass(){
        loadingDialog.show();
        OkHttpHandler.get()
                .url("http://service.example/ApiService")
                .tier("student")
                .tier(student.getId())
                .tier("days")
                .addParam("type","exercise")
                .addParam("key", StuInfoUserData.getKey())
                .addParam("condition",filterBar.getCondition())
                .page()
                .build()
                .execute(new PageCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Logged for every failure, including the null-call case that skips the
                        // toast below.
                        LogUtil.log("获取数据失败");
                        if(call!=null){
                            missLoadingOnUi("获取数据失败");
                        }
                    }

                    @Override
                    public void onRefresh(Call call, Response response) throws IOException {
                        showExeData(response,1);
                    }

                    @Override
                    public void onLoadMore(Call call, Response response) throws IOException {
                        showExeData(response,2);
                    }
                });
    }
    //以下筛选条件界面

    /**
     * 临时班级数据
     */
    public ArrayList<StudentWorkDay> studentWorkDays = new ArrayList<>();
    /**
     * Every row loaded so far, unfiltered; the class and completion/book filters always rebuild
     * studentWorkDays from this list, so a new filter replaces an earlier one instead of narrowing
     * it.
     */
    private ArrayList<StudentWorkDay> allData = new ArrayList<>();
    /**
     * Rows with submitstate 1 are added here and rows with submitstate 0 go to unCompleteWorks;
     * rows with any other state go to neither list but still reach allData.
     */
    public ArrayList<StudentWorkDay> completeWorks = new ArrayList<>();
    public ArrayList<StudentWorkDay> unCompleteWorks = new ArrayList<>();
    /**
     * Fetches the student's classes for the class picker. The button is filled on the UI thread
     * only while canGetContext() holds, so a result that arrives after the fragment has detached
     * is dropped.
     */
    private void initClassDataToFilter(){
        DataNetUtil.classes(new DataNetUtil.onClasses() {
            @Override
            public void onSucces(final ArrayList<Classgrounp> classgrounps) {
                if(canGetContext()){
                    ((Activity)(getContext())).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            classBtn.showClassGroup(classgrounps);
                        }
                    });
                }
            }
        },student.getId());
    }

    /**
     * Runs on the callback's thread: the response body is read and parsed there, and only the list
     * changes move to the UI thread, because the adapter's data must change there. A null parse
     * result counts as a failure, but an empty list does not: a refresh that returns no rows
     * clears the list.
     */
    private void showExeData(Response response, final int type) throws IOException {
        String json = response.body().string();
        final ArrayList<StudentWorkDay> workDays = JsonResponseUtil.studentWorkDay(json);
        if(workDays!=null) {
            final Activity activity = (Activity) getContext();
            // No Activity means the fragment has detached; the parsed rows are dropped.
            if(activity==null){
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For a refresh code, all four lists are cleared before the new page is added;
                    // for load-more they grow. For example, a 20-row first page followed by a
                    // 20-row second page leaves 40 rows.
                    if(Page.isDataClear(type)){
                        allData.clear();
                        unCompleteWorks.clear();
                        completeWorks.clear();
                    }
                    allData.addAll(workDays);
                    for (StudentWorkDay studentWorkDay : workDays) {
                        if (studentWorkDay.getSubmitstate() == 0) {
                            unCompleteWorks.add(studentWorkDay);
                        } else if (studentWorkDay.getSubmitstate() == 1) {
                            completeWorks.add(studentWorkDay);
                        }
                    }
                    // studentWorkDays is reset from the new page and not rebuilt from allData, so
                    // a class or completion filter applied earlier is lost once new data arrives.
                    if(Page.isDataClear(type)) {
                        studentWorkDays.clear();
                    }
                    studentWorkDays.addAll(workDays);
                    // The adapter is attached on the first successful response; later responses
                    // only notify it.
                    if(pageListView.getAdapter()==null) {
                        pageListView.setDividerHeight(-1);
                        pageListView.setAdapter(workBookAdapter);
                    }else {
                        workBookAdapter.notifyDataSetChanged();
                    }
                    loadingDialog.miss();
                }
            });
        }else {
            missLoadingOnUi("获取数据失败");
        }
    }

    /**
     * Hides the loading dialog and shows msg on the UI thread; if the fragment has no Activity any
     * more, nothing is shown.
     */
    private void missLoadingOnUi(final String msg){
        final Activity activity = (Activity) getContext();
        if(activity!=null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.miss();
                    Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void initListener() {
        // A completed row (submitstate 1) opens the answer page. Otherwise a teacher gets the
        // remind dialog, a student, or a viewer looking at their own record, starts the work, and
        // anyone else gets a "not submitted" toast. The row is read from studentWorkDays, the list
        // the adapter shows.
        pageListView.setOnItemClickListener(new PageSuperListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(user!=null){
                    StudentWorkDay studentWorkDay = studentWorkDays.get(position);
                    if(studentWorkDay.getSubmitstate()==1){
                        if(StuInfoUserData.getEntryType()==EntryType.STUDENT||(StuInfoUserData.getEntryType()==EntryType.STUDENT_SEE
                                &&StuInfoUserData.isStudentSelf(student))) {
                            seeSelfWorkAnswer(studentWorkDay);
                        }else {
                            seeOtherWorkAnswer(studentWorkDay);
                        }
                    }else {
                        if(StuInfoUserData.getEntryType()==EntryType.TEACHER){
                            showRemindDialog(studentWorkDay);
                        }else if(StuInfoUserData.getEntryType()==EntryType.STUDENT){
                            doingWork(studentWorkDay);
                        }else if(StuInfoUserData.getEntryType()==EntryType.STUDENT_SEE
                                &&StuInfoUserData.isStudentSelf(student)){
                            doingWork(studentWorkDay);
                        }else {
                            Toast.makeText(getContext(),"该学生未提交作业",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Refresh, load-more and a change of filter condition all go through setDataToView, which
        // re-sends the request with the bar's current condition.
        pageListView.setOnPageRefreshListener(new PageSuperListView.OnPageRefreshListener() {
            @Override
            public void onPageRefresh() {
                setDataToView();
            }
        });
        pageListView.setOnPageLoadListener(new PageSuperListView.OnPageLoadListener() {
            @Override
            public void onPageLoadMore() {
                setDataToView();
            }
        });

        filterBar.setOnConditionListener(new ConditionFilterBar.OnConditionListener() {
            @Override
            public void condition(String condition) {
                setDataToView();
            }
        });
    }

    /**
     * Navigation is done by posting an event with the context and row; whoever subscribes opens
     * the work screen.
     */
    private void doingWork(StudentWorkDay studentWorkDay) {
        EventBus.getDefault().post(new PageSkipEvent.WorkDoingWorkActivity(getContext(),studentWorkDay));
    }

    /**
     * Reads studentWorkDays directly, so every change to that list must be made on the UI thread
     * and followed by notifyDataSetChanged, as the handlers below do.
     */
    public BaseAdapter workBookAdapter = new BaseAdapter() {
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
            return studentWorkDays.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // All five drawables are loaded on every getView call, whether the row ends up
            // completed or not.
            Drawable completedrawble = getResources().getDrawable(R.drawable.work_book_complete_start);
            Drawable uncompletedrawable = getResources().getDrawable(msgapp.privanor.R.drawable.work_book_uncomplete_star);
            Drawable redbackground = getResources().getDrawable(msgapp.privanor.R.drawable.textview_bg_red_middlecorner_smallspace);
            Drawable greenbackground = getResources().getDrawable(msgapp.privanor.R.drawable.textview_bg_green_middlecorner_smallspace);
            Drawable bluebackground = getResources().getDrawable(msgapp.privanor.R.drawable.textview_bg_blue_middlecorner_smallspace);
            Holder holder;
            // Recycled rows reuse the Holder stored in the view's tag, so findViewById runs only
            // when a row view is first inflated.
            if(convertView==null){
                holder = new Holder();

                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_workbook,null);

                holder.className = (TextView) convertView.findViewById(R.id.item_day_classname);
                holder.workcontent = (TextView) convertView.findViewById(R.id.item_work_workcontent);
                holder.daycontent = (TextView) convertView.findViewById(R.id.item_day_guanqia);
                holder.spentTime = (TextView) convertView.findViewById(R.id.item_work_spendtime);
                holder.accurancy = (TextView) convertView.findViewById(R.id.item_work_accurancy);
                holder.submitstate = (TextView) convertView.findViewById(R.id.item_work_submitstate);
                holder.submitday = (TextView) convertView.findViewById(R.id.item_work_submmitday);
                holder.submithour = (TextView) convertView.findViewById(R.id.item_work_submmithour);
                holder.point = convertView.findViewById(R.id.item_work_point);
                holder.bookname = (TextView)convertView.findViewById(R.id.item_workbook_bookname);

                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }

            // The row's work, its class and its day must be non-null, because their fields are
            // read without checks.
            StudentWorkDay studentWorkDay = studentWorkDays.get(position);
            Work work = studentWorkDay.getWork();

            holder.className.setText(work.getClassgrounp().getClassname());
            holder.workcontent.setText(work.getWorktitle());
            holder.daycontent.setText(studentWorkDay.getDay().getContent());
            // The publish time is split into a month-day text and an hour-minute text.
            holder.submitday.setText(DateFormat.monthDay(work.getPublishtime()));
            holder.submithour.setText(DateFormat.hourMinute(work.getPublishtime()));
            holder.bookname.setText(studentWorkDay.getWork().getBookname());

            // Only state 1 counts as done. States 0 and 2 both show the "not done" label, red
            // background and "无" in the time and accuracy fields.
            if(studentWorkDay.getSubmitstate()==1){
                holder.submitstate.setText("已完成");
                holder.submitstate.setBackground(greenbackground);
                // Spend time is divided by 1000 for display in seconds, so 65000 shows as 65.
                holder.spentTime.setText(studentWorkDay.getSpendtime()/1000+"秒");
                holder.accurancy.setText(studentWorkDay.getAccuracy()+"%");
                holder.point.setBackground(completedrawble);
            }else {
                holder.submitstate.setText("未完成");
                holder.point.setBackground(uncompletedrawable);
                holder.submitstate.setBackground(redbackground);

                holder.spentTime.setText("无");
                holder.accurancy.setText("无");
            }
            return convertView;
        }
    };

    /**
     * Caches a row's child views so a recycled row can be refilled without looking them up again.
     */
    class Holder{
        TextView className;
        TextView workcontent;
        TextView daycontent;
        TextView spentTime;
        TextView accurancy;
        TextView submitstate;
        TextView submitday;
        TextView submithour;
        TextView essayTitle,essayScore,essaySubmitDay,essaySubmitHour,essayState,essayWorkName;
        TextView bookname;
        View point;
    }


    /**
     * Posts the answer-page event with the row and this fragment's student.
     */
    private void seeSelfWorkAnswer(StudentWorkDay studentWorkDay) {
        EventBus.getDefault().post(new PageSkipEvent.StudentWorkAnswerActivityEvent(getContext(),studentWorkDay,student));
    }
    private void seeOtherWorkAnswer(StudentWorkDay studentWorkDay) {
        EventBus.getDefault().post(new PageSkipEvent.StudentWorkAnswerActivityEvent(getContext(),studentWorkDay,student));
    }
    /**
     * Posts the remind-dialog event with the row, the student, the context and the work's id.
     */
    private void showRemindDialog(StudentWorkDay studentWorkDay) {
        EventBus.getDefault().post(new PageSkipEvent.WorkRemindDialog(studentWorkDay,student,getContext(),studentWorkDay.getWork().getId()));
    }

    //监听排序
    @Subscribe
    public void onSort(SortEvent sortEvent){
        // Sorts studentWorkDays in place, so only the rows currently shown are reordered; allData
        // keeps its load order, and a later filter rebuilds rows in that order. Sort values not
        // matched here leave the list unchanged.
        switch (sortEvent){
            case STUDENT_WORK_RECENT:{
                SortCollection.time_desc_student_article(studentWorkDays);
                workBookAdapter.notifyDataSetChanged();
                break;
            }
            case CORRECT_DESC:{
                SortCollection.correct_desc(studentWorkDays);
                workBookAdapter.notifyDataSetChanged();
                break;
            }
            case CORRECT_ASC:{
                SortCollection.correct_asc(studentWorkDays);
                workBookAdapter.notifyDataSetChanged();
                break;
            }
            case TIME_DESC:{
                SortCollection.waste_time_desc_work(studentWorkDays);
                workBookAdapter.notifyDataSetChanged();
                break;
            }
            case TIME_ASC:{
                SortCollection.waste_time_asc_work(studentWorkDays);
                workBookAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void onClassSortEvent(ClassSortEvent classSortEvent){
        // "All" restores every loaded row. Otherwise rows are kept when their work's class name
        // equals the event's class name, so classes are matched by name and not by id.
        if(classSortEvent.isAll()){
            studentWorkDays.clear();
            studentWorkDays.addAll(allData);
            workBookAdapter.notifyDataSetChanged();
        }else {
            ArrayList<StudentWorkDay> tempData = new ArrayList<>();
            Classgrounp eventGroup = classSortEvent.getClassgrounp();
            // A null event class leaves the current list as it is; rows with no work or no class
            // are skipped rather than matched.
            if(eventGroup!=null){
                for(StudentWorkDay day:allData){
                    Work work = day.getWork();
                    if(work!=null){
                        Classgrounp group = work.getClassgrounp();
                        if(group!=null){
                            String classname = group.getClassname();
                            if(classname.equals(eventGroup.getClassname())){
                                tempData.add(day);
                            }
                        }
                    }
                }
                studentWorkDays.clear();
                studentWorkDays.addAll(tempData);
                workBookAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onWorkShaixuanEvent(WorkShaixuanEvent workShaixuanEvent){
        // Combines a completion-state choice and a book choice. Either choice may be null, and if
        // both are null nothing changes.
        ItemWorkWancheng wanchng = workShaixuanEvent.getWancheng();
        ItemCollectBook book = workShaixuanEvent.getBook();
        ArrayList<StudentWorkDay> tempWancheng = new ArrayList<>();
        ArrayList<StudentWorkDay> tempBook = new ArrayList<>();
        if(wanchng!=null||book!=null){
            if(wanchng==null&&book!=null){
                tempBook = getTempBook(book);
                studentWorkDays.clear();
                studentWorkDays.addAll(tempBook);
            }
            if(wanchng!=null&&book==null){
                tempWancheng = getTempWancheng(wanchng);
                studentWorkDays.clear();
                studentWorkDays.addAll(tempWancheng);
            }
            if(wanchng!=null&&book!=null){
                // State 3 means every state (see getTempWancheng), and the "全部教材" label means
                // every book, so the four branches below cover all-all, book-only, state-only and
                // both.
                if(wanchng.getState()==3&&book.getText().equals("全部教材")){
                    studentWorkDays.clear();
                    studentWorkDays.addAll(allData);
                }
                if(wanchng.getState()==3&&!book.getText().equals("全部教材")){
                    tempBook = getTempBook(book);
                    studentWorkDays.clear();
                    studentWorkDays.addAll(tempBook);
                }
                if(wanchng.getState()!=3&&book.getText().equals("全部教材")){
                    tempWancheng = getTempWancheng(wanchng);
                    studentWorkDays.clear();
                    studentWorkDays.addAll(tempWancheng);
                }
                if(wanchng.getState()!=3&&!book.getText().equals("全部教材")){
                   tempWancheng = getTempWancheng(wanchng);
                    tempBook = getTempBook(book);
                    // Both lists are drawn from allData, so retainAll leaves the rows that match
                    // the state and the book. For example, state 1 with a given book keeps only
                    // that book's submitted rows.
                    tempWancheng.retainAll(tempBook);
                    studentWorkDays.clear();
                    studentWorkDays.addAll(tempWancheng);
                }
            }
            // Runs once after whichever branch ran, including the single-choice cases.
            workBookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * States 0, 1 and 2 keep the rows whose submitstate equals the state; 3 copies all of allData;
     * any other state gives an empty list. For example, state 2 over submitstates [0,1,2,2] keeps
     * the last two rows.
     */
    private ArrayList<StudentWorkDay> getTempWancheng(ItemWorkWancheng wancheng) {
        ArrayList<StudentWorkDay> tempWancheng = new ArrayList<>();
        switch (wancheng.getState()){
            case 0:{
                for(StudentWorkDay studentWorkDay:allData){
                    if(studentWorkDay.getSubmitstate()==0){
                        tempWancheng.add(studentWorkDay);
                    }
                }
                break;
            }
            case 1:{
                for(StudentWorkDay studentWorkDay:allData){
                    if(studentWorkDay.getSubmitstate()==1){
                        tempWancheng.add(studentWorkDay);
                    }
                }
                break;
            }
            case 2:{
                for(StudentWorkDay studentWorkDay:allData){
                    if(studentWorkDay.getSubmitstate()==2){
                        tempWancheng.add(studentWorkDay);
                    }
                }
                break;
            }
            case 3:{
                tempWancheng.addAll(allData);
                break;
            }
        }
        return tempWancheng;
    }

    /**
     * Matches on the work's book name. For the all-books label it returns the allData list itself,
     * not a copy; callers only copy from it with addAll.
     */
    private ArrayList<StudentWorkDay> getTempBook(ItemCollectBook book) {
        String bookname;
        ArrayList<StudentWorkDay> tempBook = new ArrayList<>();
        bookname = book.getText();
        if(bookname.equals("全部教材")){
            tempBook = allData;
        }else {
            for(StudentWorkDay studentWorkDay:allData){
                if(bookname.equals(studentWorkDay.getWork().getBookname())){
                    tempBook.add(studentWorkDay);
                }
            }
        }
        return tempBook;
    }

    /**
     * Returns the plain ListView inside the paging wrapper.
     */
    public ListView getPageListView(){
        return pageListView.getListView();
    }

    /**
     * Stores the hint so initView can apply it to a bar created later; while the bar exists, it is
     * updated straight away.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        conditionVisibleHint = isVisibleToUser;
        if(filterBar!=null) {
            filterBar.visibleHint = isVisibleToUser;
        }
    }
}
