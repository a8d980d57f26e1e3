/*
 * Shows a student's paged task list with a class filter and a condition filter, and keeps the
 * shared new-task and reminder lists in step with it. onCreateView binds the views, builds the two
 * filter buttons and posts an InitDataEvent; the class-group reply comes back through actionSuc
 * and fills the class button. onStart, pull-to-refresh, load-more and every filter change call
 * TaskNetConnect with the filter bar's condition. Each reply runs through onSuccess on the UI
 * thread: initListData resets or extends the working lists, any saved class filter is applied
 * again, and dataIntersection rebuilds partyStudents, which the adapter displays. The class filter
 * can also arrive as a ClassSortEvent subscription, and the fragment keeps it for later replies.
 */
package org.syvaria.studentapp.Fragment.task;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.articlelibrary.event.ClassSortEvent;
import com.syvaria.articlelibrary.event.OkCondition;
import com.syvaria.tasklibrary.adapter.StudentPartyAdapter;
import com.syvaria.tasklibrary.util.TaskDataHandler;
import com.syvaria.tasklibrary.util.TaskNetConnect;
import com.syvaria.tasklibrary.util.event.NewTaskEvent;
import com.syvaria.viewutillibrary.condition.bean.ConditionBtnFactory;
import com.syvaria.viewutillibrary.condition.fragment.ConditionFragment;
import com.syvaria.viewutillibrary.condition.view.custombtn.ClassConditionBtn;
import com.syvaria.viewutillibrary.condition.view.superview.ConditionBtn;
import com.syvaria.viewutillibrary.condition.view.superview.ConditionFilterBar;
import com.syvaria.viewutillibrary.refresh.listener.OnPageListener;
import com.syvaria.viewutillibrary.refresh.view.PageListView;
import com.syvaria.viewutillibrary.refresh.view.PageSuperListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.Activity.HomeActivity;
import org.syvaria.studentapp.Activity.task.PartyIntroCalendarActivity;
import org.syvaria.studentapp.Activity.task.PartyJoinActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.Classgrounp;
import privanor.Bean.party.Party;
import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadpartyStudent;
import privanor.Event.ChangeDataEvent;
import privanor.Event.InitDataEvent;
import privanor.Interface.IUIhandler;
import privanor.Util.http.Page;

/**
 * postClassData passes this fragment inside the InitDataEvent, and the class-group reply is
 * handled in actionSuc.
 */
public class TaskFragment extends ConditionFragment implements IUIhandler {

    //任务栏提示信息
    @Bind(R.id.ll_task_hint)
    AutoLinearLayout llTaskHint;

    //列表分页的加载
    @Bind(R.id.page_list_view)
    PageListView pageListView;
    /**
     * Created on the first non-null reply and given partyStudents itself, so later in-place
     * changes to that list appear after notifyDataSetChanged.
     */
    private StudentPartyAdapter adapter;

    //班组
    private ArrayList<Classgrounp> classgrounps = new ArrayList<>();

    //选项卡
    @Bind(R.id.activity_task_filter_bar)
    ConditionFilterBar filterBar;
    ClassConditionBtn classConditionBtn;
    ConditionBtn conditionBtn;

    //数据
    private ArrayList<PartyStudent> partyStudents = new ArrayList<>();

    //数据处理
    private ArrayList<PartyStudent> allPartyStudents = new ArrayList<>();
    /**
     * allPartyStudents narrowed to the selected class group; it equals all loaded rows until a
     * class filter is applied.
     */
    private ArrayList<PartyStudent> classPartyStudents = new ArrayList<>();
    /**
     * Holds every loaded row and is intersected with classPartyStudents in dataIntersection.
     */
    private ArrayList<PartyStudent> screenPartyStudents = new ArrayList<>();
    private ArrayList<PartyStudent> statePartyStudents = new ArrayList<>();
    private ArrayList<PartyStudent> typePartyStudents = new ArrayList<>();
    private ArrayList<PartyStudent> timePartyStudents = new ArrayList<>();
    private OkCondition okCondition;
    /**
     * The last accepted class filter, kept so that onSuccess can apply it again to freshly loaded
     * rows; it stays null until a matching event arrives.
     */
    private ClassSortEvent classSortEvent;

    //全局数据
    private DataFactory dataFactory = DataFactory.getInstance();

    //只显示一次的遮罩
    private static boolean showMaskFlag = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the layout from being attached here; the fragment manager attaches
        // the returned view.
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        // Must run before initView and initListener, which both use the bound filterBar and
        // pageListView.
        ButterKnife.bind(this, view);
        initView();
        // The class-group reply fills classConditionBtn through setDataToFilterBar, so initView
        // must create that button before the request is posted.
        postClassData();
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        // conditionVisibleHint may have been set by setUserVisibleHint before the view existed, so
        // it is copied to the new filter bar here.
        filterBar.visibleHint = conditionVisibleHint;

        //创建选择项
        classConditionBtn = new ClassConditionBtn(getContext(),null);
        conditionBtn = new ConditionBtn(getContext(),null);
        filterBar.addView(classConditionBtn);
        filterBar.addView(conditionBtn);

        //为筛选器添加选择器
        classConditionBtn.showBtn();
        // The second button gets the party-student screen options built by ConditionBtnFactory.
        conditionBtn.show(new ConditionBtnFactory().getPartyStudentScreenBtnBean());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is requested again each time the fragment starts, for example on return from a
        // task page.
        setDataToView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, so a late network reply fails the pageListView
        // check in onSuccess and changes nothing.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public static TaskFragment getInstance() {
        // The fragment takes no arguments bundle; all of its state is built in onCreateView.
        TaskFragment fragment = new TaskFragment();
        return fragment;
    }

    //请求班组数据
    private void postClassData() {
        // The event carries this fragment as its second argument, and this fragment implements
        // IUIhandler.
        EventBus.getDefault().post(
                new InitDataEvent(
                        0,
                        TaskFragment.this,
                        3
                )
        );
    }


    @Override
    protected void initData() {
    }

    private void setDataToView() {
        //加载任务列表
        refreshListView();
    }

    private void refreshListView() {
        // The key and student id come from the DataFactory singleton, and the condition string is
        // read from filterBar at call time. One callback serves refresh and load-more, and
        // pageType tells onSuccess which one it was.
        TaskNetConnect.getStudentPartyList(
                DataFactory.getInstance().getKey(),
                DataFactory.getInstance().getStudentId(),
                getContext(),
                filterBar.getCondition(),
                new OnPageListener() {
                    @Override
                    public void onResponse(ArrayList list, int pageType) {
                        // The raw list from the listener is passed on as a list of PartyStudent
                        // without a check.
                        onSuccess(list, pageType);
                    }
                });
    }

    private void onSuccess(final ArrayList<PartyStudent> list, final int type) {
        // getContext is null after detach, which skips the update. The cast requires the host to
        // be HomeActivity, because showMaskView is called on it.
        final HomeActivity activity = (HomeActivity) getContext();
        if (activity != null) {
            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // otherwise, so views are only touched on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null list, or a view destroyed since the reply came, leaves every stored
                    // list and the view unchanged.
                    if (list != null && pageListView != null) {
                        // Later steps work on this copy, not on the list the callback delivered.
                        ArrayList<PartyStudent> temp = new ArrayList<PartyStudent>();
                        temp.addAll(list);

                        //显示遮罩
                        if(showMaskFlag){
                            // The flag is static, so the mask shows only for the first non-null
                            // reply in the process, not once per fragment instance.
                            activity.showMaskView(temp);
                            showMaskFlag = false;
                        }

                        //处理数据
                        initListData(temp, type);

                        //将数据替换到全局数据中
                        dataFactory.setPartyStudents(partyStudents);

                        //恢复之前的班组筛选
                        if (classSortEvent != null) {
                            // doClassSort runs its own intersection and hint update. The
                            // dataIntersection call below covers the case with no saved filter,
                            // where classPartyStudents equals every loaded row.
                            doClassSort(classSortEvent);
                        }

                        //合并班组和筛选器的结果
                        dataIntersection();

                        //初始化任务处理器
                        initTaskDataHandler(partyStudents);

                        //设置数据源
                        if (pageListView.getAdapter() == null) {
                            adapter = new StudentPartyAdapter(getContext(), partyStudents);
                            pageListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        //页面摘要
                        toggleShowHint();

                        //显示新任务数量
                        showNewTaskCount();
                    }
                }
            });
        }
    }

    /**
     * 任务处理器的初始化
     */
    private void initTaskDataHandler(ArrayList<PartyStudent> partyStudents) {
        //初始化最新数据信息
        if (partyStudents != null) {
            //数据源的保存
            ArrayList<Party> tempData = new ArrayList<>();

            // Collects the Party of each shown row so the shared lists can be cut down to those
            // parties.
            for (PartyStudent partyStudent : partyStudents) {
                tempData.add(partyStudent.getParty());
            }

            //新任务数据
            ArrayList<Party> newParties = new ArrayList<>();
            // retainAll keeps entries equal to a shown party. For example, DataFactory new parties
            // A, B, C and shown parties B, C, D give B, C. It works on a local copy, so
            // DataFactory's list is left intact.
            newParties.addAll(dataFactory.getNewParties());
            newParties.retainAll(tempData);

            // The TaskDataHandler list is cleared and refilled in place, so any holder of that
            // same object sees the new contents.
            ArrayList<Party> taskNewParties = TaskDataHandler.getNewParties();
            if (taskNewParties.size() > 0) {
                taskNewParties.clear();
            }
            taskNewParties.addAll(newParties);

            //提醒数据
            ArrayList<Party> remindParties = new ArrayList<>();
            remindParties.addAll(dataFactory.getRemindParties());
            remindParties.retainAll(tempData);

            // Reminder parties follow the same steps as the new parties above.
            ArrayList<Party> taskRemindParties = TaskDataHandler.getRemindParties();
            if (taskRemindParties.size() > 0) {
                taskRemindParties.clear();
            }
            taskRemindParties.addAll(remindParties);
        }
    }

    private void showNewTaskCount() {
        //新任务数量，首页的消息提示
        ArrayList<Party> newParties = TaskDataHandler.getNewParties();
        // Counts the parties that are in TaskDataHandler's new list and still in DataFactory's.
        // For example, handler B, C with DataFactory still holding only C posts 1, after B was
        // opened.
        ArrayList<Party> tempData = new ArrayList<>();
        tempData.addAll(newParties);
        tempData.retainAll(dataFactory.getNewParties());

        EventBus.getDefault().post(new NewTaskEvent(getContext(), tempData.size()));

    }

    /**
     * 数据的基本处理，添加数据源
     *
     * @param partyStudents
     * @param type
     */
    private void initListData(ArrayList<PartyStudent> partyStudents, int type) {
        //判断数据是否覆盖，如果是则，将数据全部移除
        if (Page.isDataClear(type)) {
            this.partyStudents.clear();
            allPartyStudents.clear();
            statePartyStudents.clear();
            typePartyStudents.clear();
            timePartyStudents.clear();
            classPartyStudents.clear();
            screenPartyStudents.clear();
        }

        //添加到全局变量中
        this.partyStudents.addAll(partyStudents);

        //分开处理数据
        this.allPartyStudents.addAll(partyStudents);
        // Every working list receives the same rows, and dataIntersection and doClassSort narrow
        // them afterwards.
        this.statePartyStudents.addAll(partyStudents);
        this.typePartyStudents.addAll(partyStudents);
        this.timePartyStudents.addAll(partyStudents);
        this.classPartyStudents.addAll(partyStudents);
        this.screenPartyStudents.addAll(partyStudents);
    }

    /**
     * 任务摘要的显示切换
     */
    private void toggleShowHint() {
        // An empty list shows the hint. The list view stays visible in both branches, and only the
        // hint changes.
        if (partyStudents == null || partyStudents.size() == 0) {
            pageListView.setVisibility(View.VISIBLE);
            llTaskHint.setVisibility(View.VISIBLE);
        } else {
            pageListView.setVisibility(View.VISIBLE);
            // INVISIBLE hides the hint but keeps the space it takes in the layout.
            llTaskHint.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void initListener() {
        //item点击事件
        pageListView.setOnItemClickListener(new PageSuperListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes partyStudents directly, which is the same object the adapter
                // shows.
                PartyStudent partyStudent = partyStudents.get(position);
                // Only ReadpartyStudent rows open a page or clear the new and reminder marks;
                // other rows ignore the click.
                if (partyStudent instanceof ReadpartyStudent) {
                    Party party = partyStudent.getParty();
                    //根据参与状态和任务状态打开对应页面
                    int joinType = partyStudent.getIsJoin();
                    int partyType = party.getIsOpen();
                    // isJoin 0 opens PartyJoinActivity with code 2, 3 or 4 for isOpen 0, 1 or 2.
                    // isJoin 1 with isOpen 0 opens PartyJoinActivity with code 5, and with isOpen
                    // 1 or 2 opens PartyIntroCalendarActivity with code 6 or 7. For example,
                    // isJoin 1 and isOpen 2 open the calendar activity with code 7. Other values
                    // open nothing, but the marks below are still removed.
                    if (joinType == 0) {
                        if (partyType == 0) {
                            PartyJoinActivity.actionStart(getContext(), partyStudent, 2);
                        } else if (partyType == 1) {
                            PartyJoinActivity.actionStart(getContext(), partyStudent, 3);
                        } else if (partyType == 2) {
                            PartyJoinActivity.actionStart(getContext(), partyStudent, 4);
                        }
                    } else if (joinType == 1) {
                        if (partyType == 0) {
                            PartyJoinActivity.actionStart(getContext(), partyStudent, 5);
                        } else if (partyType == 1) {
                            PartyIntroCalendarActivity.actionStart(getContext(), partyStudent, 6);
                        } else if (partyType == 2) {
                            PartyIntroCalendarActivity.actionStart(getContext(), partyStudent, 7);
                        }
                    }

                    //移除新任务
                    dataFactory.removeNewParty(party);
                    dataFactory.removeRemindParty(party);

                }
            }
        });

        //刷新
        pageListView.setOnPageRefreshListener(new PageSuperListView.OnPageRefreshListener() {
            @Override
            public void onPageRefresh() {
                // Refresh, load-more and the filter listener all issue the same request.
                refreshListView();
            }
        });

        //下一页
        pageListView.setOnPageLoadListener(new PageSuperListView.OnPageLoadListener() {
            @Override
            public void onPageLoadMore() {
                refreshListView();
            }
        });

        //选项卡
        filterBar.setOnConditionListener(new ConditionFilterBar.OnConditionListener() {
            @Override
            public void condition(String condition) {
                // The condition argument is not used here; refreshListView reads the current
                // condition from filterBar itself.
                refreshListView();
            }
        });
    }

    /**
     * 将班组选择和列表选择结果合并
     */
    private void dataIntersection() {
        //班组
        ArrayList<PartyStudent> tempClasses = new ArrayList<PartyStudent>();
        // Works on copies, so classPartyStudents and screenPartyStudents keep their contents for
        // later filter changes.
        tempClasses.addAll(classPartyStudents);

        //筛选器
        ArrayList<PartyStudent> tempScreen = new ArrayList<PartyStudent>();
        tempScreen.addAll(screenPartyStudents);

        //取交叉
        tempClasses.retainAll(tempScreen);
        // The list is cleared and refilled rather than replaced, so the adapter's reference stays
        // valid.
        partyStudents.clear();
        partyStudents.addAll(tempClasses);
    }

    /**
     * 接受来自分班筛选的消息
     *
     * @param event
     */
    @Subscribe
    public void onClassSortEvent(ClassSortEvent event) {
        doClassSort(event);
    }

    /**
     * 进行班组筛选处理
     *
     * @param event
     */
    private void doClassSort(ClassSortEvent event) {
        // Contexts are compared by reference, so events from another activity, or with a type
        // other than 2, leave the lists and the saved filter unchanged.
        if (event != null &&
                event.getContext() == getContext() &&
                event.getType() == 2) {
            // Saved before filtering so that onSuccess can apply the same class group to the next
            // reply.
            classSortEvent = event;
            classPartyStudents.clear();
            if (event.isAll()) {
                //为全部
                classPartyStudents.addAll(allPartyStudents);
            } else {
                //对班组进行检测
                for (PartyStudent partyStudent : allPartyStudents) {
                    // A row is kept when its party's classes contain the selected group's
                    // classname.
                    if (partyStudent.getParty().getClasses().contains(event.getClassgrounp().getClassname())) {
                        classPartyStudents.add(partyStudent);
                    }
                }
            }

            dataIntersection();

            // An event can arrive before the first reply has created the adapter; the lists are
            // still updated, and the first reply uses them.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            toggleShowHint();
        }
    }

    @Override
    protected void onDataChangeEvent(ChangeDataEvent event) {
        super.onDataChangeEvent(event);
    }


    private void setDataToFilterBar(ArrayList<Classgrounp> classgrounps) {
        classConditionBtn.showClassGroup(classgrounps);
    }

    @Override
    public void actionSuc(Object info) {
        if (info instanceof InitDataEvent) {
            InitDataEvent initDataEvent = (InitDataEvent) info;
            // The cast is unchecked; a list of any other element type fails only later, when its
            // elements are used as Classgrounp.
            ArrayList<Classgrounp> tempData = (ArrayList<Classgrounp>) initDataEvent.getData();

            //班组信息
            if (classgrounps.size() > 0) {
                // The list is replaced in place, and the filter bar is given this same object in
                // setDataToFilterBar.
                classgrounps.clear();
            }
            classgrounps.addAll(tempData);

            // getContext is null once the fragment is detached, and then the filter bar is not
            // filled.
            final Activity activity = (Activity) getContext();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread because the reply's calling thread is not known
                        // here and the class button is a view.
                        setDataToFilterBar(classgrounps);
                    }
                });
            }

        }
    }

    /**
     * Failures are ignored, and the class button is left without groups.
     */
    @Override
    public void actionFailed(Object info) {

    }

    //override selectedhint
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreateView, when filterBar is still null; the stored value is then
        // applied in initView.
        conditionVisibleHint = isVisibleToUser;
        if(filterBar != null){
            filterBar.visibleHint = isVisibleToUser;
        }
    }
}
