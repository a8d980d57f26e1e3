/*
 * Shows the student's work items in a paged list that can be narrowed by class and by a screening
 * condition from the filter bar. On view creation it adds two condition buttons to the bar, posts
 * an InitDataEvent for class data, copies DataFactory's work students into several working lists,
 * and posts a second InitDataEvent carrying the bar's current condition. Class group results come
 * back through actionSuc and fill the class button. ClassSortEvent posts rebuild
 * classWorkStudents, and dataIntersection puts the items present in both the class and screen
 * lists into workStudents, the list the adapter shows. A ChangeDataEvent of type 3 reloads
 * everything from DataFactory and reapplies the last class choice.
 */
package org.syvaria.studentapp.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvaria.articlelibrary.event.ClassSortEvent;
import com.syvaria.articlelibrary.event.OkCondition;
import com.syvaria.statisticslibrary.adapter.StudentWorkAdapter;
import com.syvaria.statisticslibrary.util.DataFactoryHandler;
import com.syvaria.viewutillibrary.condition.bean.ConditionBtnFactory;
import com.syvaria.viewutillibrary.condition.fragment.ConditionFragment;
import com.syvaria.viewutillibrary.condition.view.custombtn.ClassConditionBtn;
import com.syvaria.viewutillibrary.condition.view.superview.ConditionBtn;
import com.syvaria.viewutillibrary.condition.view.superview.ConditionFilterBar;
import com.syvaria.viewutillibrary.refresh.view.PageListView;
import com.syvaria.viewutillibrary.refresh.view.PageSuperListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.Activity.WorkStudyCardsActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.WorkFragmentListHeadView;

import privanor.Bean.Classgrounp;
import privanor.Bean.Student;
import privanor.Bean.Work;
import privanor.Bean.WorkStudent;
import privanor.Event.ChangeDataEvent;
import privanor.Event.InitDataEvent;
import privanor.Interface.IUIhandler;

public class WorkFragment extends ConditionFragment implements IUIhandler {

    @Bind(R.id.page_list_view)  PageListView pageListView;
    @Bind(R.id.activity_work_filter_bar) ConditionFilterBar workFilterBar;

    private View view;
    private WorkFragmentListHeadView headView;
    private StudentWorkAdapter adapter;
    private ArrayList<WorkStudent> workStudents = new ArrayList<>();//加载到Adapter里的数据

    private ArrayList<WorkStudent> allWorkStudents = new ArrayList<>();//所有班级//包括全部
    private ArrayList<WorkStudent> classWorkStudents = new ArrayList<>();//班级筛选的数据
    private ArrayList<WorkStudent> screenWorkStudents = new ArrayList<>();//筛选条件更多的数据
    private ArrayList<WorkStudent> stateWorkStudents = new ArrayList<>();//状态
    private ArrayList<WorkStudent> typeWorkStudents = new ArrayList<>();//类型
    private ArrayList<WorkStudent> timeWorkStudents = new ArrayList<>();//时间

    private Student student;

    /**
     * Last accepted class choice, kept so setDataToView can reapply it after initData resets
     * classWorkStudents to every item.
     */
    private ClassSortEvent classSortEvent;
    private OkCondition okCondition;

    private DataFactory dataFactory = DataFactory.getInstance();//数据池
    ClassConditionBtn classConditionBtn;
    ConditionBtn screenBtn;
    private ArrayList<Classgrounp> classgrounps = new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: fields are bound before initView and refreshWorkData use the filter bar,
        // and listeners are attached last.
        view = inflater.inflate(R.layout.fragment_study,null);
        ButterKnife.bind(this,view);
        initView();
        postClassData();//post班级数据请求//更新班级条件bar
        initData();
        refreshWorkData();//数据请求
        initListener();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // setUserVisibleHint may run before the bar exists and then only stores the flag in
        // conditionVisibleHint, so it is copied onto the bar here.
        workFilterBar.visibleHint = conditionVisibleHint;
        classConditionBtn = new ClassConditionBtn(getContext(), null);
        screenBtn = new ClassConditionBtn(getContext(),null);
        classConditionBtn.showBtn();
        screenBtn.show(new ConditionBtnFactory().getWorkMainScreenBtnBean());
        workFilterBar.addView(classConditionBtn);
        workFilterBar.addView(screenBtn);
    }

    @Override
    public void onStart() {
        super.onStart();
        setDataToView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static WorkFragment getInstance(){
        WorkFragment workFragment = new WorkFragment();
        return workFragment;
    }

    private void postClassData() {
        //数据请求-班级。
        EventBus.getDefault().post(new InitDataEvent(0,WorkFragment.this,3));
    }

    @Override
    protected void initData() {
        workStudents.clear();
        allWorkStudents.clear();
        stateWorkStudents.clear();
        typeWorkStudents.clear();
        timeWorkStudents.clear();
        // Every working list restarts as the full DataFactory set, so any earlier class choice is
        // dropped until setDataToView reapplies classSortEvent.
        allWorkStudents.addAll(dataFactory.getWorkStudents());
        workStudents.addAll(dataFactory.getWorkStudents());
        stateWorkStudents.addAll(dataFactory.getWorkStudents());
        typeWorkStudents.addAll(dataFactory.getWorkStudents());
        timeWorkStudents.addAll(dataFactory.getWorkStudents());

        classWorkStudents.clear();
        classWorkStudents.addAll(dataFactory.getWorkStudents());

        screenWorkStudents.clear();
        screenWorkStudents.addAll(dataFactory.getWorkStudents());
    }

    private void setDataToView() {
        // Reapplying the stored class choice first means dataIntersection below works on the
        // narrowed class list.
        if (classSortEvent!=null)
        doClassSort(classSortEvent);
        dataIntersection();
        student = dataFactory.getStudent();

        DataFactoryHandler.refreshNewWorks(dataFactory.getNewWorks());
        /**
         * 为listview加载adapter
         */
        if (pageListView.getAdapter()==null) {
            // The adapter is created only while the list has none; later calls only notify it,
            // since workStudents is refilled in place.
            adapter = new StudentWorkAdapter(getContext(), workStudents);
            pageListView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Works on copies so classWorkStudents and screenWorkStudents keep their contents; retainAll
     * compares by equals, e.g. class list {A, B, C} and screen list {B, C, D} leave workStudents
     * holding {B, C}.
     */
    private void dataIntersection() {
        // 数据交集
        ArrayList<WorkStudent> tempClasses = new ArrayList<>();
        tempClasses.addAll(classWorkStudents);
        ArrayList<WorkStudent> tempScreen = new ArrayList<>();
        tempScreen.addAll(screenWorkStudents);
        tempClasses.retainAll(tempScreen);//交集
        // workStudents is cleared and refilled rather than replaced because that same list object
        // was handed to the adapter.
        workStudents.clear();
        workStudents.addAll(tempClasses);
    }

    /**
     * 请求数据
     */
    private void refreshWorkData(){
        //数据请求
        InitDataEvent event = new InitDataEvent(workFilterBar.getCondition(),WorkFragment.this,4);
        // Unlike refreshWorkData_Condition, this variant shows a loading indicator on the host
        // activity before posting.
        event.loading(getActivity());
        EventBus.getDefault().post(event);
    }

    private void refreshWorkData_Condition (){
        //数据请求
        InitDataEvent event = new InitDataEvent(workFilterBar.getCondition(),WorkFragment.this,4);
        EventBus.getDefault().post(event);
    }


    @Subscribe
    public void onClassSortEvent(ClassSortEvent event){
        doClassSort(event);
    }

    private void doClassSort(ClassSortEvent event) {
        // Events that are null, raised for another context, or not of type 1 are ignored, which
        // leaves classSortEvent unchanged.
        if (event==null||event.getContext()!=getContext()||event.getType()!=1)
            return;
        classSortEvent = event;
        classWorkStudents.clear();
        // Selecting all copies every item; otherwise only items whose work's class group equals
        // the event's group are kept.
        if (event.isAll()) {
            classWorkStudents.addAll(allWorkStudents);
        }else {
            for (WorkStudent workStudent:allWorkStudents){
                if (workStudent.getWork().getClassgrounp().equals(event.getClassgrounp()))
                    classWorkStudents.add(workStudent);
            }
        }
        dataIntersection();
        // The adapter may not exist yet when an event arrives before setDataToView has run, hence
        // the null check.
        if (adapter!=null)
        adapter.notifyDataSetChanged();
    }
    /**
     * 设置控件的监听
     */
    @Override
    public void initListener() {
        pageListView.setOnItemClickListener(new PageSuperListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose item is not a WorkStudent are ignored; a work row opens its card
                // screen and then removes the work from the new and remind sets.
                if (parent.getAdapter().getItem(position) instanceof WorkStudent){
                    WorkStudent workStudent = (WorkStudent) parent.getAdapter().getItem(position);
                    Work work = workStudent.getWork();
                    WorkStudyCardsActivity.startAction(getActivity(),work);
                    dataFactory.removeNewWork(work);//去除小红点
                    dataFactory.removeRemindWork(work);//去除小红点
                }
            }
        });
        // Pull-to-refresh and load-more both rerun the full request with its loading indicator.
        pageListView.setOnPageRefreshListener(new PageSuperListView.OnPageRefreshListener() {
            @Override
            public void onPageRefresh() {
                refreshWorkData();
            }
        });
        pageListView.setOnPageLoadListener(new PageSuperListView.OnPageLoadListener() {
            @Override
            public void onPageLoadMore() {
                refreshWorkData();
            }
        });

        // A condition change reposts the request without the loading indicator, reading the
        // condition from the bar again.
        workFilterBar.setOnConditionListener(new ConditionFilterBar.OnConditionListener() {
            @Override
            public void condition(String condition) {
                refreshWorkData_Condition();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls both view fields, which is why setUserVisibleHint checks the bar for
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onDataChangeEvent(ChangeDataEvent event) {
        //刷新事件
        if (event.getType()== 3) {
            initData();
            setDataToView();
        }
    }

    private void setDataToFilterBar(ArrayList<Classgrounp> data) {
        classConditionBtn.showClassGroup(data);
    }


    @Override
    public void actionSuc(Object info) {
        if (info instanceof InitDataEvent){
            InitDataEvent initDataEvent = (InitDataEvent)info;
            // Any InitDataEvent result is treated as a list of class groups; classgrounps is
            // refilled in place because the posted runnable reads that field later.
            ArrayList<Classgrounp> tempData = (ArrayList<Classgrounp>) initDataEvent.getData();
            if (classgrounps.size()>0)
                classgrounps.clear();
            classgrounps.addAll(tempData);
            // getContext is null once the fragment is detached, and then the filter bar is not
            // filled.
            final Activity activity = (Activity)getContext();
            if (activity!=null) {
                // The filter bar update is posted to the UI thread, whatever thread delivered the
                // result.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setDataToFilterBar(classgrounps);
                    }
                });
            }
        }
    }

    @Override
    public void actionFailed(Object info) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the bar is already bound the flag is also forwarded to it directly, so a later
        // visibility change takes effect at once.
        conditionVisibleHint = isVisibleToUser;
        if (workFilterBar!=null)
            workFilterBar.visibleHint = isVisibleToUser;
    }
}
