/*
 * Shows one class to a student: a header with the class photo, name, code, student count and
 * teacher, plus a statistics pager that lists the class's works and parties. The class arrives as
 * a fragment argument set by getInstance, and onCreate reads it together with the shared lists
 * from the DataFactory singleton. onCreateView binds the views, attaches click handlers that open
 * the join, student-info, work-card, party, workbook and register screens, and fills the header
 * and pager. On every onStart the fragment posts a class refresh over EventBus and fetches works
 * and parties asynchronously. Results are merged on the UI thread into the lists the pager already
 * holds, and a PageEvent from the same Context reloads one of the two lists.
 */
package org.syvaria.studentapp.Fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnykov.fab.FloatingActionButton;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.syvaria.statisticslibrary.util.StatisticsUserData;
import com.syvaria.statisticslibrary.util.StatisticsUserType;
import com.syvaria.statisticslibrary.view.StatisticsViewPager;
import com.syvaria.studentinfolibrary.activity.StudentInfoActivity;
import com.syvaria.studentinfolibrary.util.EntryType;
import com.syvaria.studentinfolibrary.util.StuInfoUserData;
import com.syvaria.tasklibrary.util.TaskNetConnect;
import com.syvaria.viewutillibrary.refresh.event.PageEvent;
import com.syvaria.viewutillibrary.refresh.listener.OnPageListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.Activity.ClassJoinClassActivity;
import org.syvaria.studentapp.Activity.WorkBookActivity;
import org.syvaria.studentapp.Activity.WorkStudyCardsActivity;
import org.syvaria.studentapp.Activity.task.PartyIntroCalendarActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.EventHandler.InitDataHanlder;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.util.ActionStart;

import privanor.Bean.ClassStudent;
import privanor.Bean.Classgrounp;
import privanor.Bean.Speech;
import privanor.Bean.WorkStudent;
import privanor.Bean.party.PartyStudent;
import privanor.Event.ChangeDataEvent;
import privanor.Event.InitDataEvent;
import privanor.Interface.BaseFragment;
import privanor.Util.http.Page;
import privanor.Util.view.LogUtil;
import privanor.customview.IconText;
import privanor.customview.PullDownListView;

public class ClassFragment extends BaseFragment {

    /**
     * The singleton supplies the session key, user, student and student id that every request and
     * screen launch below reads.
     */
    private DataFactory dataFactory = DataFactory.getInstance();
    private ArrayList<Classgrounp>          classgrounps;            //班级
    private ArrayList<ClassStudent>         classStudents;           //班级学生

    @Bind(R.id.find_fragment_addBtn)IconText addBtn;                            //添加按钮
    @Bind(R.id.fragment_find_class_img)SimpleDraweeView classPhotoView;         //班级头像
    @Bind(R.id.find_fragment_classname)TextView classNameTextView;              //班级名称
    @Bind(R.id.fragment_find_class_account)TextView classAccountTextView;       //班级账号
    @Bind(R.id.fragment_find_class_student_num)TextView studentNumTextView;     //班级学生数量
    @Bind(R.id.find_fragment_teachername)TextView teacherName;                  //班级老师名字
    @Bind(R.id.fragment_find_statisviewpager)StatisticsViewPager viewPager;
    @Bind(R.id.class_info_workbook)FloatingActionButton workBookBtn;            //班级作业列表

    @Bind(R.id.class_pull_list)PullDownListView classPullDownList;              //展示列表
    @Bind(R.id.fragment_class_top_bar)AutoRelativeLayout topBar;                //班级信息
    @Bind(R.id.fragment_class_top_invite_invite_btn)AutoLinearLayout inviteBtn; //邀请按钮

    private Classgrounp classgrounp;
    /**
     * The pager receives this exact list instance in initViewPager, and later responses clear and
     * refill it in place rather than replacing it. It starts out non-null because it is handed
     * over before any response arrives.
     */
    private ArrayList<WorkStudent> workStudents = new ArrayList<>();

    private ArrayList<PartyStudent> partyStudents = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here matters because onCreate runs before onCreateView, and
        // setDataToView needs classgrounp already set.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find,container,false);
        // Binding must come first, because initListener and setDataToView both dereference the
        // bound fields.
        ButterKnife.bind(this,view);
        initListener();
        setDataToView();
        return view;
    }

    public static ClassFragment getInstance(Classgrounp classgrounp){
        ClassFragment classFragment = new ClassFragment();
        Bundle bundle = new Bundle();
        // initData reads the class back under the same "classgrounp" key. Keeping it in the
        // arguments Bundle means it is still there when Android recreates the fragment.
        bundle.putSerializable("classgrounp",classgrounp);
        classFragment.setArguments(bundle);
        return classFragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, so the class data and both pager lists
        // are requested again each time.
        refreshClassData();
        refreshViewPagerWorkView();
        refreshViewPagerPartyView();
    }

    @Override
    protected void initData() {
        classgrounps      = dataFactory.getClassgrounps();         //班级
        classStudents     = dataFactory.getClassStudents();        //班级学生
        // If the fragment was built without getInstance, classgrounp stays null. The header and
        // pager are then left empty, and the workbook button only shows a toast.
        if (getArguments() != null){
            classgrounp = (Classgrounp) getArguments().get("classgrounp");
        }
    }

    @Override
    protected void initListener(){
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassJoinClassActivity.actionStart(getContext());
            }
        });
        viewPager.setOnClassStudentItemClickListener(new StatisticsViewPager.OnClassStudentItemClickListener() {
            @Override
            public void onItemClick(ClassStudent classStudent) {
                // The entry type is a static setting read by the student-info screen; the workbook
                // path sets STUDENT instead of STUDENT_SEE.
                StuInfoUserData.setEntryType(EntryType.STUDENT_SEE);
                StudentInfoActivity.actionStart(getContext(), classgrounp,
                        classStudent.getStudent(),
                        dataFactory.getUser(), dataFactory.getKey());
            }
        });
        viewPager.setOnClassWorkStudentItemClickListener(new StatisticsViewPager.OnClassWorkStudentItemClickListener() {
            @Override
            public void onItemClick(WorkStudent workStudent) {
                // While the student record has not loaded yet, the work is not opened and its new
                // and remind markers stay in place.
                if (dataFactory.getStudent() == null){
                    Toast.makeText(getContext(),"当前数据还没刷新，请稍候。",Toast.LENGTH_SHORT).show();
                }else {
                    WorkStudyCardsActivity.startAction(getActivity(), workStudent.getWork());
                    // The markers are cleared only after the launch call returns, so a launch that
                    // throws leaves them untouched.
                    dataFactory.removeNewWork(workStudent.getWork());
                    dataFactory.removeRemindWork(workStudent.getWork());
                }
            }
        });
        viewPager.setOnClassPartyStudentItemClickListener(new StatisticsViewPager.OnClassPartyStudentItemClickListener() {
            @Override
            public void onItemClick(PartyStudent partyStudent) {
                // Any exception from the launch or the marker removal is logged and swallowed, so
                // a bad party item cannot crash the click handler.
                try {
                    PartyIntroCalendarActivity.actionStart(getContext(),partyStudent);
                    dataFactory.removeNewParty(partyStudent.getParty());
                    dataFactory.removeRemindParty(partyStudent.getParty());
                }catch (Exception e){
                    LogUtil.log(Speech.methodCatchException("setOnClassPartyStudentItemClickListener"));
                }
            }
        });
        workBookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (classgrounp == null){
                    Toast.makeText(getContext(),"暂时还没有作业本数据哦",Toast.LENGTH_SHORT).show();
                }else {
                    StuInfoUserData.setEntryType(EntryType.STUDENT);
                    // The student-info library's static user data is initialised before the
                    // workbook opens, alongside the article library setup below.
                    StuInfoUserData.init(dataFactory.getKey(), dataFactory.getUser());
                    // the essay tab (EssayBookFragment) reads its key from the article library's UserData
                    com.syvaria.articlelibrary.util.UserData.init(dataFactory.getKey(), dataFactory.getUser(), dataFactory.getStudent());
                    WorkBookActivity.actionStart(getContext(),classgrounp,dataFactory.getStudent());
                }
            }
        });
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionStart.StudentRegisterActivity(getContext(),classgrounp);
            }
        });
    }

    protected void setDataToView(){
        // The top bar is hidden every time the view is filled, whether or not a class is present.
        topBar.setVisibility(View.GONE);
        if (classgrounp != null){
            refreshClassShow(classgrounp);
            initViewPager();
        }

    }

    private void initViewPager() {
        // The session key goes into the statistics library's static store before the pager is
        // initialised with the two shared lists.
        StatisticsUserData.setKey(dataFactory.getKey());
        viewPager.initDataAndShow(classgrounp,
                workStudents,
                null,
                partyStudents,
                null,
                StatisticsUserType.STUDENT);
    }


    private void refreshClassData(){
        //刷新班级数据
        InitDataEvent initDataEvent = new InitDataEvent(3);
        // The event goes to the default EventBus, so whichever subscriber handles type 3 does the
        // reload; the fragment itself waits for nothing here.
        EventBus.getDefault().post(initDataEvent);

    }

    private void refreshStudentData(Classgrounp classgrounp){
        if (classgrounp != null) {
            //刷新学生数据
            InitDataEvent initDataEvent = new InitDataEvent(6,classgrounp.getId());
            // A loading indicator is attached to the current activity before the class-id event is
            // posted. A null class posts nothing.
            initDataEvent.loading(getActivity());
            EventBus.getDefault().post(initDataEvent);
        }
    }

    /**
     * The parameter shadows the field, so falling back to the first cached class changes only this
     * local value and never the fragment's classgrounp.
     */
    private void refreshClassShow(Classgrounp classgrounp){
        //更新班级信息
        if (classgrounp == null){
            if (classgrounps != null && classgrounps.size() > 0){
                classgrounp = classgrounps.get(0);
            }
        }
        if (classgrounp != null) {
            classPhotoView.setImageURI(Uri.parse(classgrounp.getPhotoUrl()));
            classNameTextView.setText(classgrounp.getClassname());
            classAccountTextView.setText(String.valueOf(classgrounp.getClasscode()));
            studentNumTextView.setText(String.valueOf(classgrounp.getStudentnum()));
            teacherName.setText(classgrounp.getTeachername());
        }
    }

    private void refreshStudentShow(){
    }

    private void refreshViewPagerWorkView() {
        if (classgrounp != null) {
            // The callback may arrive off the main thread, so the list and pager are updated
            // inside runOnUiThread. If the fragment is detached and getActivity returns null, the
            // response is dropped.
            InitDataHanlder.initClassWorkData(classgrounp.getId(), new OnPageListener() {
                @Override
                public void onResponse(final ArrayList arrayList, final int pageType) {
                    // A null response leaves the current items in place.
                    if (arrayList != null) {
                        final Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //刷新数据
                                    if (Page.isDataClear(pageType)){
                                        workStudents.clear();
                                    }
                                    workStudents.addAll(arrayList);
                                    // The view may have been destroyed and unbound while the
                                    // request was in flight, which leaves viewPager null.
                                    if (viewPager != null) {
                                        viewPager.refreshStudentWorks(workStudents);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    private void refreshViewPagerPartyView() {
        if (classgrounp != null) {
            // Parties are fetched for this student within this class, using the session key, the
            // student id and the class id.
            TaskNetConnect.getStudentClassParty(dataFactory.getKey(),
                    dataFactory.getStudentId(),
                    classgrounp.getId(),
                    new OnPageListener() {
                        @Override
                        public void onResponse(final ArrayList arrayList, final int pageType) {
                            if (arrayList != null) {
                                final Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //刷新数据
                                            if (Page.isDataClear(pageType)){
                                                partyStudents.clear();
                                            }
                                            partyStudents.addAll(arrayList);
                                            // This uses the same guard as the work refresh,
                                            // because the response can outlive the bound views.
                                            if (viewPager != null) {
                                                viewPager.refreshStudentParties(partyStudents);
                                            }
                                        }
                                    });
                                }
                            }
        }
    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the asynchronous refreshes check before touching
        // the pager.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onDataChangeEvent(ChangeDataEvent changeDataEvent) {
        // Each type has its own if, but getType returns a single value, so at most one branch runs
        // per event.
        if (changeDataEvent.getType() == 2){
            //班级通知
            if (classgrounps.size() > 0){
            }
        }
        if (changeDataEvent.getType() == 6){
            //班级学生通知
            refreshStudentShow();
        }
        if (changeDataEvent.getType() == 3){
            //刷新班级数据

        }
    }

    /**
     * 作用：刷新学生相关信息
     */
    @Subscribe
    public void onPageEvent(PageEvent pageEvent){
        // The Context is compared by reference, so page events raised from other screens are
        // ignored. Type 1 reloads works, type 2 reloads parties, and any other type does nothing.
        if (pageEvent.getContext() == getContext()) {
            int type = pageEvent.getType();
            if (type == 1) {
                refreshViewPagerWorkView();
            } else if (type == 2) {
                refreshViewPagerPartyView();
            }
        }
    }

}
